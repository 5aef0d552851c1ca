package com.brabevel.yychosesdk.models.album.entity;

/** Replacement (stubs/): a picked picture, path a readable file. */
public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
