package com.cydetec.crashhandle.model;

import com.cydetec.crashhandle.service.Response;

import java.io.File;

/**
 * The server's answer to one uploaded file, with the file.
 */
public class ResponseWrapper {
    private final Response response;
    private final File file;

    public ResponseWrapper(Response response, File file) {
        this.response = response;
        this.file = file;
    }

    public Response getResponse() {
        return response;
    }

    public File getFile() {
        return file;
    }
}
