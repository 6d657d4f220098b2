package com.torneza.newlink.libbase.common.uploadimage;

import java.io.Serializable;

/**
 * An image of an UploadImageAdapter: a picked file (path) on its way to the server, or one the
 * server has (id and url).
 */
public class UploadImageBean implements Serializable {
    public static final int STATE_WAIT = 1;
    public static final int STATE_UPLOADING = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAIL = 4;

    public String path;
    public String url;
    public String id;
    public int state;
    public float progress;
    /** An image that can't be taken away. */
    public boolean readOnly;

    public UploadImageBean() {
    }

    public UploadImageBean(String path) {
        this.path = path;
        this.state = STATE_WAIT;
    }

    public UploadImageBean fromServer(String id, String url) {
        return fromServer(id, url, false);
    }

    public UploadImageBean fromServer(String id, String url, boolean readOnly) {
        this.id = id;
        this.url = url;
        this.state = STATE_SUCCESS;
        this.progress = 100F;
        this.readOnly = readOnly;
        return this;
    }
}
