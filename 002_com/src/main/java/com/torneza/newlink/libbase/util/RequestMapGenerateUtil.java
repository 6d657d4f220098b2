package com.torneza.newlink.libbase.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Request objects into form fields: each non-null field of the object under its (json) name.
 */
public class RequestMapGenerateUtil {
    private static final Gson GSON = new Gson();

    public static Map<String, String> getBodyParams(Object request) {
        Map<String, String> params = new HashMap<>();
        if (request == null) {
            return params;
        }
        JsonObject json = GSON.toJsonTree(request).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return params;
    }

    /** The file at path as a multipart part named key. */
    public static Map<String, RequestBody> createUploadParams(String path, String key) {
        Map<String, RequestBody> params = new HashMap<>();
        File file = new File(path);
        params.put(key + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        return params;
    }

    /** A plain form field of a multipart request. */
    public static MultipartBody.Part createFormData(String key, String value) {
        return MultipartBody.Part.createFormData(key, value);
    }
}
