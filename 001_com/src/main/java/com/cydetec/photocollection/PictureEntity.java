package com.cydetec.photocollection;

import java.io.Serializable;

/**
 * A picture of a form: its local or uploaded path, its thumbnail, and its id once uploaded.
 */
public class PictureEntity implements Serializable {
    private String id;
    private String path;
    private String scalePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getScalePath() {
        return scalePath;
    }

    public void setScalePath(String scalePath) {
        this.scalePath = scalePath;
    }
}
