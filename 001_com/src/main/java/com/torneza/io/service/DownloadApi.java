/*
 * Downloads a file from a URL chosen per call through @Url. @Streaming hands back the ResponseBody
 * unbuffered, so the caller reads the stream and must close it.
 */
package com.torneza.io.service;

import com.torneza.Service.adapter.LinkCall;
import com.cydetec.nuwa.Hack;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载文件
 * <p/>
 */
public interface DownloadApi {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    @Streaming
    @GET
    public LinkCall<ResponseBody> downloadFile(@Url String url);
}
