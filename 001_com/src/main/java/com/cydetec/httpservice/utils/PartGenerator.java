package com.cydetec.httpservice.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Multipart parts for file uploads.
 */
public class PartGenerator {

    private PartGenerator() {
    }

    /** The file as a form-data part named {@code partName}, sent under the file's own name. */
    public static MultipartBody.Part createPartFromFile(String partName, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }
}
