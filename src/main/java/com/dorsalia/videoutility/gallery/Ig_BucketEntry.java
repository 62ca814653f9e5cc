package com.dorsalia.videoutility.gallery;

/**
 * One row of the folder list: a folder (bucket) with its newest file, or an ad entry.
 */
public class Ig_BucketEntry {
    public int bucketId;
    public String bucketName;
    public String bucketUrl;
    Object ob;
    boolean flag = false;

    public Ig_BucketEntry(int bucketId, String bucketName, String bucketUrl, boolean flag) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.bucketUrl = bucketUrl;
        this.flag = flag;
    }

    /**
     * Ad entries carry the ad object, and the bucket fields stay empty.
     */
    public Ig_BucketEntry(Object ob, boolean flag) {
        this.ob = ob;
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public Object getObj() {
        return ob;
    }

    /**
     * Two folder entries are equal when they name the same bucket, so the folder list keeps one
     * entry per folder. An ad entry is equal only to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Ig_BucketEntry)) {
            return false;
        }
        Ig_BucketEntry other = (Ig_BucketEntry) o;
        return !flag && !other.flag && bucketId == other.bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }
}
