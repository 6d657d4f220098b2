/*
 * Wraps Apache HttpClient for GET, URL-encoded form POST, string POST, byte POST and multipart
 * upload, plus a download over HttpURLConnection. Each public request method builds a fresh client
 * with initHttpClient and hands it to a private overload. That overload adds the headers, sends
 * the request and reads the body as UTF-8 through retrieveInputStream. Its finally block then
 * aborts the request and passes the body to authAccessToken, which can broadcast a logout. Form
 * POSTs turn an object's public fields, including fields of list elements, into name/value pairs.
 * The singleton keeps no mutable state.
 */
package com.torneza.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.torneza.im.MyApplication;
import com.torneza.model.response.Result;
import com.cydetec.nuwa.Hack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	private final static String TAG = HttpUtil.class.getSimpleName();
	/**
	 * Created eagerly when the class loads; the private constructor keeps this as the only
	 * instance.
	 */
	private static HttpUtil instance = new HttpUtil();

	static {
		// Boolean.FALSE unboxes to false, so the print never runs; the block only puts a reference
		// to Hack into this class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private HttpUtil() {
	}

	public static HttpUtil getInstance() {
		return instance;
	}

	/**
	 * Builds a new client on every call: HTTP/1.1, UTF-8 content charset, a 10 s wait for a pooled
	 * connection, a 10 s connect timeout and a 30 s read timeout, with http on port 80 and https
	 * on port 443. The key store is empty, loaded from null and passed to the SSLSocketFactoryImp
	 * constructor; the sockets come from that factory's own TLS context.
	 */
	public static HttpClient initHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpClient client;

		try {
			final KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());

			trustStore.load(null, null);

			SSLSocketFactory sslSocketFactory = new SSLSocketFactoryImp(
					trustStore);

			sslSocketFactory
					.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params,
			"UTF-8");

			ConnManagerParams.setTimeout(params, 10 * 1000);
			HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
			HttpConnectionParams.setSoTimeout(params, 30 * 1000);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sslSocketFactory, 443));
			ClientConnectionManager connManager = new ThreadSafeClientConnManager(
					params, registry);
			client = new DefaultHttpClient(connManager, params);

		} catch (Exception e) {
			// We use default httpclient if SSL anything errors.
			e.printStackTrace();
			// Fallback with the library's default scheme registry and connection manager; params
			// may hold none, some or all of the settings above, depending on which step threw.
			client = new DefaultHttpClient(params);
		}
		return client;
	}

	/**
	 * HTTP(S) get请求
	 * 
	 * @param url
	 * @param map
	 *            请求头
	 * @return
	 * @throws Exception
	 */
	public String httpGet(String url, Map<String, String> map)
			throws Exception {
		// map must not be null, because the private overload iterates it without a check.
		return httpGet(url, map, initHttpClient());
	}

	/**
	 * HTTP(S) post请求
	 * 
	 * @param url
	 * @param map
	 *            请求头
	 * @param obj
	 *            公有字段作为表单参数
	 * @return
	 * @throws Exception
	 */
	public String httpPost(String url, Map<String, String> map,
			Object obj) throws Exception {
		// A null obj sends an empty form, since getBodyParams returns an empty list for it.
		return httpPost(url, map, initHttpClient(), obj);
	}
	
	public String httpPost(String url, Map<String, String> header,
			String entryString) throws Exception{
		return httpPost(url, header, initHttpClient(), entryString);
	}
	
	public String httpPost(String url, Map<String, String> header,
			byte[] b) throws Exception{
		// header must not be null here, because the private overload iterates it unguarded.
		return httpPost(url, header, initHttpClient(), b);
	}
	
	public String httpPost(String url,Map<String,String> header,
			Map<String,String> body,String filePath) throws Exception{
		// header and body must both be non-null; filePath decides whether a file part is added.
		return httpPost(url, header, body, initHttpClient(), filePath);
	}

	/**
	 * 检查access_token是否远程有效 通过结果判断
	 * 
	 * @param result
	 *            判断errno的值 如果=50202或=50203 说明access_token已经失效
	 */
	private void authAccessToken(String result) {
		// Runs from each request's finally block, so it also receives null when the request failed
		// before any body was read. A match sends the logout action as a broadcast through the
		// application instance.
		DataUtil dataUtil = new DataUtil();
		Result info = (Result) dataUtil.getData(result,
				Result.class);
		if (info != null) {
			if (info.errno == 50202 || info.errno == 50203) {
				Intent intent = new Intent();
				intent.setAction("com.torneza.im.logout");
				MyApplication.getInstance().sendBroadcast(intent);
			}
		}
	}

	/**
	 * HTTP(S) get请求 子方法
	 * 
	 * @param url
	 * @param map
	 *            请求头
	 * @param httpClient
	 * @return
	 * @throws Exception
	 */
	@SuppressLint("UseValueOf")
	private String httpGet(String url, Map<String,String> map,
			HttpClient httpClient) throws Exception {
		String result = null;
		// Headers are added exactly as given, and each one is also logged.
		HttpGet httpGet = new HttpGet(url);
		for(Map.Entry<String, String> entry: map.entrySet()){
			httpGet.addHeader(entry.getKey(), entry.getValue());
			LogUtil.e(TAG, entry.getKey()+"="+entry.getValue());
		}
		try {
			// Both status branches read the body the same way, so a non-2xx response still returns
			// the server's text instead of throwing.
			HttpResponse response = httpClient.execute(httpGet);

			// 请求成功
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode >= HttpStatus.SC_OK
					&& statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {
				// 返回响应消息
				result = retrieveInputStream(response.getEntity());
			} else {
				result = retrieveInputStream(response.getEntity());
			}
			LogUtil.e(TAG, "url="+url+"\nresult="+result);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, execute included, is rethrown wrapped in a plain Exception; the finally
			// block still aborts the request, which frees its connection, and still runs the token
			// check.
			throw new Exception(e);
		} finally {
			httpGet.abort();
			authAccessToken(result);
		}
		return result;
	}
	
	/**
	 * InputStream 转 String
	 * 
	 * @param is
	 * @return
	 */
	public String convertStreamToString(InputStream is) {
		// Decodes with the platform default charset and appends "\n" after every line, so "a\nb"
		// comes back as "a\nb\n". On a read error the text gathered so far is returned, and both
		// the stream and the reader are closed either way.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * HTTP(S) post请求 子方法
	 * 
	 * @param url
	 * @param header
	 * @param httpClient
	 * @param obj
	 *            : 其公有字段作为表单参数提交
	 * @return
	 * @throws Exception
	 */
	@SuppressLint("UseValueOf")
	private String httpPost(String url, Map<String, String> header,
			HttpClient httpClient, Object obj) throws Exception {
		String result = null;
		HttpPost httpPost = new HttpPost(url);
		if (header != null) {
			for (Map.Entry<String, String> entry : header.entrySet()) {
				httpPost.addHeader(entry.getKey(), entry.getValue());
				LogUtil.e(TAG, entry.getKey() + "=" + entry.getValue());
			}
		}
		try {
			// Encodes the public fields of obj as an application/x-www-form-urlencoded body in
			// UTF-8.
			HttpEntity entity = new UrlEncodedFormEntity(getBodyParams(obj), HTTP.UTF_8);
			httpPost.setEntity(entity);
			// The form entity is held as bytes in memory, so reading it here for the log still
			// leaves it intact for sending.
			LogUtil.e(TAG, "entity=" + EntityUtils.toString(entity));
			HttpResponse response = httpClient.execute(httpPost);

			// 请求成功
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode >= HttpStatus.SC_OK
					&& statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {
				// 返回响应消息
				result = retrieveInputStream(response.getEntity());
			} else {
				result = retrieveInputStream(response.getEntity());
			}
			// getContent gives a fresh stream over the same bytes, so the logged form matches what
			// was sent.
			LogUtil.e(TAG, "url=" + url + "\nentity=" + convertStreamToString(entity.getContent()) 
						+ "\nresult="
					+ result);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		} finally {
			httpPost.abort();
			authAccessToken(result);
		}
		return result;
	}
	
	@SuppressLint("UseValueOf")
	private String httpPost(String url, Map<String, String> header,
			HttpClient httpClient, String entryString) throws Exception {
		String result = null;
		HttpPost httpPost = new HttpPost(url);
		if (header != null) {
			for (Map.Entry<String, String> entry : header.entrySet()) {
				LogUtil.e(TAG, entry.getKey() + "=" + entry.getValue());
				httpPost.addHeader(entry.getKey(), entry.getValue());
			}
		}
		try {
			// Sends entryString as-is in UTF-8, so the caller must set any Content-Type other than
			// the entity's default through header.
			StringEntity entity = new StringEntity(entryString, HTTP.UTF_8);
			httpPost.setEntity(entity);
			LogUtil.e("-----", "---entity--"+convertStreamToString(entity.getContent()));
			HttpResponse response = httpClient.execute(httpPost);

			// 请求成功
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode >= HttpStatus.SC_OK
					&& statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {
				// 返回响应消息
				result = retrieveInputStream(response.getEntity());
			} else {
				result = retrieveInputStream(response.getEntity());
			}
			LogUtil.e("---", "-status="+statusCode);
		
				LogUtil.e(TAG, "url=" + url + "\nresult=" + result);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		} finally {
			httpPost.abort();
			authAccessToken(result);
		}
		return result;
	}

	@SuppressLint("UseValueOf")
	private String httpPost(String url,Map<String,String> header,
			HttpClient httpClient,byte[] b) throws Exception{
		String result = null;
		HttpPost httpPost = new HttpPost(url);
		// Unlike the form and string overloads, this one has no null check on header.
		for(Map.Entry<String, String> entry : header.entrySet()){
			LogUtil.e(TAG, entry.getKey()+"="+entry.getValue());
			httpPost.addHeader(entry.getKey(), entry.getValue());
		}
		try{
			// The byte array is sent raw as the request body.
			ByteArrayEntity entity1 = new ByteArrayEntity(b);
			httpPost.setEntity(entity1);
			HttpResponse response = httpClient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			if(statusCode>=HttpStatus.SC_OK && statusCode<HttpStatus.SC_MULTIPLE_CHOICES){
				result = retrieveInputStream(response.getEntity());
			}else{
				result = retrieveInputStream(response.getEntity());
			}
			LogUtil.e(TAG, "url="+url+"\nresult="+result);
		}catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		}finally{
			httpPost.abort();
			authAccessToken(result);
		}
		return result;
	}
	
	@SuppressLint("UseValueOf")
	private String httpPost(String url,Map<String,String> header,Map<String,String> body,
			HttpClient httpClient,String filePath) throws Exception{
		String result = null;
		HttpPost httpPost = new HttpPost(url);
		for(Map.Entry<String, String> entry : header.entrySet()){
			LogUtil.e(TAG, entry.getKey()+"="+entry.getValue());
			httpPost.addHeader(entry.getKey(), entry.getValue());
		}
		try{
			// Each body entry becomes a text part named by its key.
			MultipartEntity multipartEntity = new MultipartEntity();
			for(Map.Entry<String, String> entry: body.entrySet()){
				LogUtil.e(TAG, entry.getKey()+"="+entry.getValue());
				multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue()));
			}
			File file = new File(filePath);
			// The file goes under part name "file" only when the path exists; otherwise just the
			// text parts are sent. A null filePath makes new File throw, and that reaches the
			// caller as the wrapped Exception.
			if(file.exists()){
				multipartEntity.addPart("file", new FileBody(file));
			}
			httpPost.setEntity(multipartEntity);
			HttpResponse response = httpClient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			if(statusCode>=HttpStatus.SC_OK && statusCode<HttpStatus.SC_MULTIPLE_CHOICES){
				result = retrieveInputStream(response.getEntity());
			}else{
				result = retrieveInputStream(response.getEntity());
			}
			LogUtil.e(TAG, "url="+url+"\nresult="+result);
		}catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		}finally{
			httpPost.abort();
			authAccessToken(result);
		}
		return result;
	}
	
	/**
	 * 将返回结果转化为String 的方法
	 * 
	 * @param httpEntity
	 * @return
	 */
	protected String retrieveInputStream(HttpEntity httpEntity) {
		String result = null;
		// 返回长度
		int length = (int) httpEntity.getContentLength();
		// 如果内容长度＜0，则将其设计为10000
		if (length < 0)
			length = 10000;
		StringBuffer stringBuffer = new StringBuffer(length);
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(httpEntity.getContent(),
					HTTP.UTF_8);
			char buffer[] = new char[length];

			int count;
			while ((count = inputStreamReader.read(buffer, 0, length)) > 0) {
				stringBuffer.append(buffer, 0, count);
			}
			result = stringBuffer.toString();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
					inputStreamReader = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return result;
	}

	/**
	 * Collects public fields, inherited ones included, and skips any field whose value is null.
	 * List values are expanded by addListFromParams, and every other value is sent as its
	 * toString(). Example: name="a" plus items=[x], where x has id=5, yields name=a and
	 * items[0].id=5. A field that throws on read is printed and skipped.
	 */
	private List<NameValuePair> getBodyParams(Object obj){
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if(obj==null){
			return list;
		}
		Class<?> cls = obj.getClass();
		Field[] fields = cls.getFields();
		Field f = null;
		Object value = null;
		for (int i = 0; i < fields.length; i++) {
			f = cls.getFields()[i];
			try {
				value = f.get(obj);
				if (value != null) {
					if(value instanceof List<?>){
						addListFromParams(list, f.getName(), value);
					}else{
						NameValuePair nameValuePair = new BasicNameValuePair(
								f.getName(), value.toString());
						list.add(nameValuePair);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Each element's public fields are named prefix[index].field. A nested list recurses with the
	 * longer prefix, giving names like items[0].tags[1].v. Null field values are skipped, and a
	 * field that throws is printed and skipped.
	 */
	private void addListFromParams(List<NameValuePair> list,
			String listFeildName, Object listData) {
		List<Object> listValue = (List<Object>) listData;
		for (int j = 0; j < listValue.size(); j++) {
			Object listObj = listValue.get(j);
			Class<?> listCls = listObj.getClass();
			for (int z = 0; z < listCls.getFields().length; z++) {
				try {
					Field listField = listCls.getFields()[z];
					Object listFeildValue = listField.get(listObj);
					if (listFeildValue != null) {
						if(listFeildValue instanceof List<?>){
							addListFromParams(list, listFeildName+ "[" + j
									+ "]." + listField.getName(), listFeildValue);
						}else{
							NameValuePair nameValuePair = new BasicNameValuePair(
									listFeildName + "[" + j + "]."
											+ listField.getName(), listFeildValue
											.toString());
							list.add(nameValuePair);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends a GET with a 30 s connect timeout and returns null, without creating a file, when the
	 * status is outside 200–299. Otherwise it streams the body into a file and returns that file.
	 */
	public File downfile(String filePath, ProgressBar progressBar,
			Handler handler) throws Exception {
		File file = null;
		URL url = new URL(filePath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setRequestMethod("GET");
		int length = conn.getContentLength();// 获取文件大小
		int code = conn.getResponseCode();
		if (code < HttpStatus.SC_OK || code >= HttpStatus.SC_MULTIPLE_CHOICES) {
			return file;
		}
		// The progress bar's scale is the byte count, so setProgress(total) below maps straight
		// onto it.
		progressBar.setMax(length);// 设置进度条的最大刻度-文件大小
		InputStream is = conn.getInputStream();// 返回下载资源
		// The file name is the text after the last "/", so ".../app/v2.apk" is saved as v2.apk in
		// the external storage root.
		int pos = filePath.lastIndexOf("/") + 1;
		String filename = filePath.substring(pos, filePath.length());
		file = new File(Environment.getExternalStorageDirectory(), filename);
		FileOutputStream fos = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int total = 0;
		int len = -1;
		double filesize1 = length / 1024.0 / 1024.0;
		String total_size1 = String.valueOf(filesize1);
		total_size1 = total_size1.substring(0, total_size1.indexOf(".") + 2);
		// Writes up to 1024 bytes per read. After each chunk it updates the bar and posts a what=3
		// message to handler.
		while ((len = is.read(buffer)) != -1) {
			fos.write(buffer, 0, len);
			total += len;
			progressBar.setProgress(total);
			// Example: 512 bytes of 2048 gives floor(25.0), sent as "25%".
			int rate = (int) Math.floor(((double) total / length) * 100);

			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("percent", rate + "%");
			bundle.putInt("currentLength", total);
			bundle.putInt("totalLength", length);
			msg.what = 3;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		// Flushes and closes the output file before the input stream; these closes run only when
		// the loop ends without an exception.
		fos.flush();
		fos.close();
		is.close();
		return file;
	}

	// 自定义SSLSocketFactoryImp，并继承org.apache.http.conn.ssl.SSLSocketFactory类
	public static class SSLSocketFactoryImp extends SSLSocketFactory {
		/**
		 * This initializer runs before the constructor body and can throw
		 * NoSuchAlgorithmException, which is why the constructor declares it.
		 */
		final SSLContext sslContext = SSLContext.getInstance("TLS");

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public SSLSocketFactoryImp(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// 使用系统默认的信任管理器校验服务端证书
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
			// verify throws SSLException on a name mismatch, so a mismatched socket is never
			// returned.
			getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

}
