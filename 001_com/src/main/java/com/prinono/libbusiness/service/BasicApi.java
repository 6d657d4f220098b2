/*
 * Retrofit interface for generic calls that take the full URL on each call through @Url. It covers
 * a GET returning the Result envelope, a multipart upload of one required part plus an optional
 * list of parts returning UploadResultVo, and a streamed download returning the raw body.
 */
package com.prinono.libbusiness.service;

import android.support.annotation.Nullable;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.model.UploadResultVo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface BasicApi
{
	/**
	 * 通过url调用后台接口
	 * 
	 * @param url 完整的请求地址
	 */
	@GET
	HttpCall<Result> requestUrl (@Url String url);

	/**
	 * 上传文件,返回id url
	 */
	@Multipart
	@POST
	HttpCall<Result<UploadResultVo>> uploadFile(@Url String url, @Part MultipartBody.Part bigFilePart,
			@Part @Nullable List<MultipartBody.Part> smallFileParts);

	/**
	 * 下载文件
	 */
	@Streaming
	@GET
	HttpCall<ResponseBody> downloadFile (@Url String url);
}
