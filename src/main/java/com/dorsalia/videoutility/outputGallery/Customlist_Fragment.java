package com.dorsalia.videoutility.outputGallery;

/**
 * One row of an output gallery list: a video (url and type, "V" for video) or, when flag is true,
 * a native ad object.
 */
public class Customlist_Fragment {
    public String url;
    String type;
    boolean flag;
    Object obj;

    public Customlist_Fragment(String url, String type, boolean flag) {
        this.url = url;
        this.type = type;
        this.flag = flag;
    }

    public Customlist_Fragment(Object ad, boolean flag) {
        this.obj = ad;
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public Object getObj() {
        return obj;
    }
}
