/*
 * One row of the gallery grid: a media path with its id, or any object such as an ad. The grid
 * adapter treats a model whose flag is true as an ad row.
 */
package com.dorsalia.videoutility.gallery;

public class Ig_MediaModel {
    public String url = null;
    Object ob;
    boolean flag = false;
    /**
     * Stays "0" unless the three-argument constructor sets it.
     */
    public String imgId = "0";


    public Ig_MediaModel(Object ob, boolean flag) {
        this.ob = ob;
        this.flag = flag;
    }


    public Ig_MediaModel(String url, String imgId, boolean flag) {
        this.url = url;
        this.flag = flag;
        this.imgId = imgId;
    }

    public Ig_MediaModel(String url, boolean flag) {
        this.url = url;
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public Object getObj() {
        return ob;
    }

    public Ig_MediaModel(boolean flag) {
        this.flag = flag;
    }
}
