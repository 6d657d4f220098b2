/*
 * Builds Retrofit service proxies from one OkHttpClient.Builder that the static block sets up with
 * timeouts, a header interceptor, a traffic interceptor, body logging and the shared parallel
 * executor. createService and createMobileService each cache a Retrofit and rebuild it when
 * BaseConfig's matching base URL changes. Progress services get a new Retrofit on every call, with
 * 45-second timeouts and a dispatcher capped at maxRequests. BaseConfig.setLibConfigCallback must
 * be called before this class loads, because the static block reads BaseConfig.
 */
package com.prinono.libbusiness.service;

import android.support.annotation.Nullable;

import com.cydetec.commont.traffic.TrafficAPIInterceptor;
import com.cydetec.httpservice.HttpService;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallAdapterFactory;
import com.cydetec.httpservice.adapter.rxadapter.RxJavaCallAdapterFactory;
import com.cydetec.httpservice.converter.GsonConverterFactory;
import com.cydetec.httpservice.interceptor.HttpLoggingInterceptor;
import com.prinono.libbusiness.config.BaseConfig;
import com.prinono.libbusiness.service.interceptor.LinkHeaderInterceptor;
import com.prinono.libbusiness.service.progress.DownloadProgressInterceptor;
import com.prinono.libbusiness.service.progress.ProgressListener;
import com.prinono.libbusiness.service.progress.UploadProgressInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ServiceGenerator
{
	private static Retrofit linkRetrofit;
	private static Retrofit mobileRetrofit;
	/**
	 * This builder is shared; the static block configures it and createProgressService changes it
	 * again on each call.
	 */
	private static OkHttpClient.Builder httpClientBuilder = null;
	private static final Retrofit.Builder linkRetrofitBuilder;
	private static final Retrofit.Builder mobileRetrofitBuilder;

	private ServiceGenerator()
	{
		throw new AssertionError("No instance");
	}

	static
	{
		httpClientBuilder = new OkHttpClient.Builder();
		// The Stetho network interceptor is added only in the log environment and only when the
		// interceptor class is present.
		if (BaseConfig.isLogEnv() && Platform.HAS_STETHO_INTERCEPTOR)
		{
			httpClientBuilder.addNetworkInterceptor(StethoGenerator.generatorStethoInterceptor());
		}

		TrafficAPIInterceptor trafficInterceptor = new TrafficAPIInterceptor.Builder().goodNetTimeout(300)
				.badNetTimeout(600).build();

		HttpService.loggable(BaseConfig.isLogEnv());

		httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(20, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.addInterceptor(new LinkHeaderInterceptor())
				.addNetworkInterceptor(trafficInterceptor)
				.addInterceptor(HttpLoggingInterceptor.createLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
				.dispatcher(new Dispatcher(ParallelExecutorFactory.parallelExecutor));

		linkRetrofitBuilder = new Retrofit.Builder()
				.addCallAdapterFactory(HttpCallAdapterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClientBuilder.build());

		mobileRetrofitBuilder = new Retrofit.Builder()
				.addCallAdapterFactory(HttpCallAdapterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClientBuilder.build());
	}

	public static <S> S createService(Class<S> serviceClass)
	{
		// The cached Retrofit is compared with the parsed current base URL; if the app switches
		// the link base, the next call rebuilds it on the shared builder.
		if (linkRetrofit == null || !linkRetrofit.baseUrl().equals(HttpUrl.parse(BaseConfig.getLinkUriBase())))
		{
			linkRetrofit = linkRetrofitBuilder.baseUrl(BaseConfig.getLinkUriBase()).build();
		}
		return linkRetrofit.create(serviceClass);
	}

	/**
	 * 生成可获取下载进度的Api 单独Retrofit 配置独立的Dispatcher 单线程
	 */
	public static <S> S createDownProgressService(Class<S> serviceClass, ProgressListener progressListener)
	{
		Interceptor interceptor = new DownloadProgressInterceptor(progressListener);
		return createProgressService(serviceClass, interceptor);
	}

	/**
	 * 生成可获取上传进度的Api 单独Retrofit 配置独立的Dispatcher 单线程
	 */
	public static <S> S createUpProgressService(Class<S> serviceClass, ProgressListener progressListener)
	{
		Interceptor interceptor = new UploadProgressInterceptor(progressListener);
		return createProgressService(serviceClass, interceptor);
	}

	public static <S> S createProgressService(Class<S> serviceClass, @Nullable Interceptor interceptor)
	{
		// One request at a time by default, so a second progress call waits until the first
		// completes.
		return createProgressService(serviceClass, interceptor, 1);
	}

	public static <S> S createProgressService(Class<S> serviceClass, @Nullable Interceptor interceptor, int maxRequests)
	{
		Dispatcher dispatcher = new Dispatcher(ParallelExecutorFactory.parallelExecutor);
		dispatcher.setMaxRequests(maxRequests);
		// These setters change the shared builder itself, so the 45-second timeouts and this
		// dispatcher stay on it for later progress clients.
		OkHttpClient.Builder timeout = httpClientBuilder
				.connectTimeout(45, TimeUnit.SECONDS)
				.readTimeout(45, TimeUnit.SECONDS)
				.writeTimeout(45, TimeUnit.SECONDS)
				.dispatcher(dispatcher);
		OkHttpClient.Builder progressAble;
		if (interceptor != null)
		{
			// addNetworkInterceptor returns the same builder, so progressAble and timeout refer to
			// one object.
			progressAble = timeout.addNetworkInterceptor(interceptor);
		}
		else
		{
			progressAble = timeout;
		}

		Retrofit linkRetrofit = new Retrofit.Builder()
				.addCallAdapterFactory(HttpCallAdapterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.client(progressAble.build()).baseUrl(BaseConfig.getLinkUriBase()).build();
		if (interceptor != null)
		{
			// The interceptor is removed after the client is built so it doesn't carry into the
			// next progress service; the built client keeps its own interceptor list.
			httpClientBuilder.networkInterceptors().remove(interceptor);
		}

		return linkRetrofit.create(serviceClass);
	}

	public static <S> S createMobileService(Class<S> serviceClass)
	{
		// The same rebuild rule as createService applies, but keyed on the mobile base URL and
		// using the mobile builder.
		if (mobileRetrofit == null || !mobileRetrofit.baseUrl().equals(HttpUrl.parse(BaseConfig.getMobileUriBase())))
		{
			mobileRetrofit = mobileRetrofitBuilder.baseUrl(BaseConfig.getMobileUriBase()).build();
		}
		return mobileRetrofit.create(serviceClass);
	}
}
