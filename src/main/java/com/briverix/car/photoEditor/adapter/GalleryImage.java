package com.briverix.car.photoEditor.adapter;

/**
 * One saved image of the gallery: its listing id, its name and its absolute path.
 */
public class GalleryImage {

    private String id;
    private String name;
    private String path;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
