package com.dorsalia.videoutility.gallery;

/**
 * One clip picked for merging: its file path and an id given when it was added.
 */
public class Ig_CustomListCutInfo {
    String segmentName;
    int id;

    public Ig_CustomListCutInfo(String segmentName, int id) {
        this.segmentName = segmentName;
        this.id = id;
    }

    public String getSegmentname() {
        return segmentName;
    }
}
