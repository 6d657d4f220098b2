/*
 * Sends HTTP GET and POST requests with the Apache HttpClient and returns the response body as a
 * string, and also downloads single files and zip archives over HttpURLConnection. Each public
 * httpGet and httpPost builds a fresh client with initHttpClient, turns its parameters into a
 * query string or a request entity, and hands off to the private httpGet executor or the
 * HttpEntity httpPost executor. GET requests and form-parameter POSTs first get a request_ts
 * timestamp in seconds, then an Authorization header from getSignString, which is put into the
 * caller's headers map in place. Errors inside the executors are printed and give a null result
 * instead of being thrown.
 */
package com.ke.base.deviceinfo.utils;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ProgressBar;

import com.homelinkndk.lib.JniClient;
import com.ke.base.deviceinfo.config.APPConfigHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    private static final String TAG = "HttpUtil";
    /**
     * Created eagerly; the class keeps no mutable state, so the one instance only groups the
     * methods.
     */
    private static HttpUtil instance = new HttpUtil();
    /**
     * Both timeouts are in milliseconds: 60 * 1000 = 60000 ms, one minute.
     */
    private static final int SO_TIMEOUT = 60 * 1000;
    private static final int CONNECT_TIMEOUT = 60 * 1000;

    public static HttpUtil getInstance() {
        return instance;
    }

    private HttpUtil() {
    }

    /**
     * initHttpClient has the static type HttpClient, so this call resolves to the private executor
     * and not to the Object overload; the URL goes out as given, plus request_ts.
     */
    public String httpGet(String url, Map<String, String> headers) throws Exception {
        return httpGet(url, headers, initHttpClient());
    }

    /**
     * Builds the query from the public fields of queryString through getBodyParams. Pairs with
     * empty values are dropped and only values are passed through Uri.encode. For example, fields
     * city="bj", page=2 and q=null give "?city=bj&page=2".
     */
    public String httpGet(String url, Map<String, String> headers, Object queryString) throws Exception {
        List<NameValuePair> params = getBodyParams(queryString);
        StringBuilder sb = new StringBuilder();
        if(params != null && params.size() > 0) {
            for (NameValuePair param : params) {
                if (TextUtils.isEmpty(param.getValue())) {
                    continue;
                }
                // Checking whether the builder is still empty keeps a leading & off the first
                // pair.
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append("&");
                }
                sb.append(param.getName());
                sb.append("=");
                sb.append(Uri.encode(param.getValue()));
            }
        }

        final String paramsLog = sb.toString();

        if (paramsLog != null && paramsLog.length() > 0) {
            url += "?" + paramsLog;
        }
        return httpGet(url, headers, initHttpClient());
    }

    /**
     * request_ts is appended with & when the URL already has a query and with ? otherwise. It is
     * added before signing so that the timestamp is part of the signed query. headers must be a
     * non-null, mutable map because Authorization is put into it.
     */
    @SuppressLint("UseValueOf") private String httpGet(String url, Map<String, String> headers, HttpClient httpClient) {
        url += (url.contains("?") ? "&" : "?") + "request_ts=" + System.currentTimeMillis() / 1000;
        HttpGet get = new HttpGet(url);
        // Only the URL's own query parameters are signed here (with is null).
        headers.put("Authorization", getSignString(url, null));
        for (Entry<String, String> header : headers.entrySet()) {
            get.addHeader(header.getKey(), header.getValue());
        }
        String result = null;
        // The body is read whatever the status, so error pages are returned too. Only 2xx
        // responses reach authAccessToken. If execute throws, the result stays null.
        try {
            HttpResponse response = httpClient.execute(get);
            int status = response.getStatusLine().getStatusCode();
            result = retrieveInputStream(response.getEntity());
            if (status >= 200 && status < 300) {
                authAccessToken(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure and releases the request's connection.
            get.abort();
        }
        return result;
    }

    /**
     * The string is sent as a UTF-8 StringEntity with the headers as given. This path adds neither
     * request_ts nor Authorization.
     */
    public String httpPost(String url, Map<String, String> headers, String params) throws Exception {
        return httpPost(url, headers, initHttpClient(), params);
    }

    /**
     * request_ts is appended to the caller's list and the pairs are signed before they are
     * form-encoded.
     */
    public String httpPost(String url, Map<String, String> headers, List<NameValuePair> params) throws Exception {
        return httpPost(url, headers, initHttpClient(), params);
    }

    /**
     * Builds the query the same way as the Object overload, but from ready-made pairs. The list
     * itself is not changed.
     */
    public String httpGet(String url, Map<String, String> headers, List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        if(params != null && params.size() > 0) {
            for (NameValuePair param : params) {
                if (TextUtils.isEmpty(param.getValue())) {
                    continue;
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append("&");
                }
                sb.append(param.getName());
                sb.append("=");
                sb.append(Uri.encode(param.getValue()));
            }
        }

        final String paramsLog = sb.toString();

        if (paramsLog != null && paramsLog.length() > 0) {
            url += "?" + paramsLog;
        }
        return httpGet(url, headers, initHttpClient());
    }

    /**
     * http post方法封装.
     *
     * @param url
     * @param headers
     * @param body
     */
    public String httpPost(String url, Map<String, String> headers, byte[] body) throws Exception {
        // The bytes are posted as a ByteArrayEntity, unsigned and without request_ts.
        return httpPost(url, headers, initHttpClient(), body);
    }

    /**
     * Joins the pairs as name=value& without encoding and with a trailing &, e.g. a=1&b=2&.
     */
    private String getParamsLog(List<NameValuePair> params) {
        StringBuffer sb = new StringBuffer();
        for (NameValuePair param : params) {
            sb.append(param.getName() + "=" + param.getValue() + "&");
        }
        return sb.toString();
    }
    private String httpPost(String url, Map<String, String> headers, HttpClient httpClient, List<NameValuePair> params) throws Exception {
        // Must run before the entity is built, so that request_ts ends up both in the body and in
        // the signature.
        addCommonParams(url, headers, params);
        return httpPost(url, headers, httpClient, new UrlEncodedFormEntity(params, "UTF-8"));
    }
    private void addCommonParams(String url, Map<String, String> headers, List<NameValuePair> params) {
        // Form pairs are merged into a map for signing. If a name repeats, the later value wins,
        // so only one value per name is signed.
        params.add(new BasicNameValuePair("request_ts", "" + System.currentTimeMillis() / 1000));
        Map<String, String> with = new HashMap<>();
        for (NameValuePair pair : params) {
            with.put(pair.getName(), pair.getValue());
        }
        headers.put("Authorization", getSignString(url, with));
    }

    @SuppressLint("UseValueOf")
    private String httpPost(String url, Map<String, String> headers, HttpClient httpClient, String params) throws Exception {
        return httpPost(url, headers, httpClient, new StringEntity(params, "UTF-8"));

    }

    @SuppressLint("UseValueOf")
    private String httpPost(String url, Map<String, String> headers, HttpClient httpClient, byte[] body) throws Exception {
        return httpPost(url, headers, httpClient, new ByteArrayEntity(body));

    }

    /**
     * Unlike GET, this executor accepts a null headers map.
     */
    private String httpPost(String url, Map<String, String> headers, HttpClient httpClient, HttpEntity httpEntity) {
        HttpPost post = new HttpPost(url);
        if (headers != null) {
            for (Entry<String, String> header : headers.entrySet()) {
                post.addHeader(header.getKey(), header.getValue());
            }
        }
        String result = null;
        try {
            post.setEntity(httpEntity);
            HttpResponse response = httpClient.execute(post);
            int status = response.getStatusLine().getStatusCode();
            result = retrieveInputStream(response.getEntity());
            if (status >= 200 && status < 300) {
                authAccessToken(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            post.abort();
        }
        return result;
    }

    /**
     * Returns the entity text prefixed with "httpPost params:", or only the prefix if reading
     * fails.
     */
    private String getEntryContent(HttpEntity httpEntity) {
        String result = "httpPost params:";
        try {
            result= "httpPost params:" + EntityUtils.toString(httpEntity);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    public void authAccessToken(String result) {
        if (result == null) {
            return;
        }
    }

    /**
     * Merges the URL query and with into one map, with with overriding equal keys. Entries are
     * sorted by key using String.compareTo, which is case-sensitive, so uppercase letters sort
     * first. The string secret+k1=v1k2=v2 is built with no separators and hashed with
     * DeviceUtil.SHA1ToString. The result is appId:hash, Base64-encoded without line breaks.
     * Example: {b=2, a=1} gives secret + "a=1b=2".
     */
    public String getSignString(String url, Map<String, String> with) {
        Map<String, String> urlParams = getUrlParams(url);
        Map<String, String> params = new HashMap<>();
        if (urlParams != null) {
            params.putAll(urlParams);
        }
        if (with != null) {
            params.putAll(with);
        }

        List<Entry<String, String>> entries = new ArrayList<>(params.entrySet());

        Collections.sort(entries, new Comparator<Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                //升序
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        // The secret and the app id both come from JniClient, using the context held by
        // APPConfigHelper.
        String apikey = JniClient.GetAppSecret(APPConfigHelper.getContext());
        StringBuilder result = new StringBuilder(apikey);

        for (int i = 0; i < entries.size(); i++) {
            Entry<String, String> enty = entries.get(i);
            result.append(enty.getKey() + "=" + enty.getValue());
        }

        String key = JniClient.GetAppId(APPConfigHelper.getContext());
        // appId:SHA1(secret + 排序后的参数) 再 BASE64
        String sign = DeviceUtil.SHA1ToString(result.toString());
        String string = key + ":" + sign;
        String encodedString = Base64.encodeToString(string.getBytes(), Base64.NO_WRAP);
        return encodedString;

    }
    /**
     * Returns null for a null or empty URL. Android's Uri decodes the names and values, and
     * getQueryParameter returns the first value of a repeated name, so one value is kept per key.
     */
    private Map<String, String> getUrlParams(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        Map<String, String> with = new HashMap<>();
        Uri uri = Uri.parse(url);
        Set<String> names = uri.getQueryParameterNames();
        for (String key : names) {
            String name = key.toString();
            with.put(name, uri.getQueryParameter(name));
        }
        return with;
    }

    public String retrieveInputStream(HttpEntity entity) {
        // The content length only sizes the buffer. An unknown length (-1) or one over 10000 is
        // clamped to 10000. A length of 0 gives a zero-length buffer: read then returns 0, the
        // loop stops, and the result is an empty string.
        final int length = (int) entity.getContentLength();

        int bufferLength = (length < 0 || length > 10000) ? 10000 : length;
        final StringBuffer out = new StringBuffer(bufferLength);
        try {
            // The body is always decoded as UTF-8, whatever charset the response declares. Read
            // errors return null.
            final InputStreamReader reader = new InputStreamReader(entity.getContent(), "UTF-8");
            final char[] buffer = new char[bufferLength];
            int count;

            while ((count = reader.read(buffer, 0, buffer.length)) > 0) {
                out.append(buffer, 0, count);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return out.toString();
    }

    /**
     * Reads only public fields, inherited ones included, as getFields returns them. Null values
     * are skipped and List values are expanded by addListFromParams; anything else becomes
     * value.toString(). A field that throws is printed and skipped, and a null bean gives an empty
     * list.
     */
    private List<NameValuePair> getBodyParams(Object bean) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (bean != null) {
            Class<? extends Object> clazz = bean.getClass();

            for (int i = 0; i < clazz.getFields().length; i++) {
                try {
                    Field field = clazz.getFields()[i];
                    Object value = field.get(bean);
                    if (value != null) {
                        if (value instanceof List) {
                            addListFromParams(params, field.getName(), value);
                        } else {
                            params.add(new BasicNameValuePair(field.getName(), value.toString()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }


    /**
     * Names each item field as fieldName[index].field. Nested lists recurse, so
     * items[0].tags[1].name can occur. Only each item's public fields are read.
     */
    private void addListFromParams(List<NameValuePair> params, String fieldName, Object value) {
        List<Object> list = (List<Object>) value;
        for (int j = 0; j < list.size(); j++) {
            Object item = list.get(j);
            Class<? extends Object> clazz = item.getClass();

            for (int i = 0; i < clazz.getFields().length; i++) {

                try {
                    Field field = clazz.getFields()[i];
                    Object value2 = field.get(item);
                    if (value2 != null) {
                        if (value2 instanceof List) {
                            addListFromParams(params, fieldName + "[" + j + "]." + field.getName(), value2);
                        } else {
                            params.add(new BasicNameValuePair(fieldName + "[" + j + "]." + field.getName(), value2.toString()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only 2xx responses are saved; any other status returns null. The file takes its name from
     * the text after the URL's last slash and is written to the root of external storage. A
     * 1024-byte buffer is used, and every chunk updates the bar and, if a handler is given, sends
     * message what=3 with percent, currentLength and totalLength.
     */
    public File downfile(String url, ProgressBar bar, Handler progressHandler) throws Exception {
        File file = null;
        //创建一个url对象
        URL url1 = new URL(url);
        //打开url连接
        HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
        //设置超时的时间
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        //设置获取的方式
        conn.setRequestMethod("GET");

        int length = conn.getContentLength();

        //如果返回值正常，数据在网络中是以流的形式得到服务端返回的数据
        if (conn.getResponseCode() >= 200 && conn.getResponseCode() < 300) {
            if(bar !=null){
                bar.setMax(length);
            }
            InputStream is = conn.getInputStream();
            String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
            file = new File(Environment.getExternalStorageDirectory(), filename);
            FileOutputStream fos = new FileOutputStream(file);
            byte[] bs = new byte[1024];
            //每次读取的字节长度
            int len;
            //已读取的总长度
            int size = 0;
            double apkSize = Double.valueOf(length);
            String apkSizeStr = String.valueOf(apkSize / 1024 / 1024);

            // Keeps one digit after the decimal point: 2.5678 becomes "2.5".
            apkSizeStr = apkSizeStr.substring(0, apkSizeStr.indexOf(".") + 2);

            while ((len = is.read(bs)) != -1) {
                fos.write(bs, 0, len);
                size += len;
                if(bar !=null){
                    bar.setProgress(size);
                }
                double progressSize = Double.valueOf(size);
                // Example: with length 2097152 and 1048576 bytes read, floor(0.5 * 100) gives
                // "50%".
                int progress = (int) Math.floor(progressSize / apkSize * 100);
                if (progressHandler != null) {
                    Message msg = Message.obtain();
                    Bundle data = new Bundle();
                    data.putString("percent", progress + "%");
                    data.putInt("currentLength", size);
                    data.putInt("totalLength", length);
                    msg.what = 3;
                    msg.setData(data);
                    progressHandler.sendMessage(msg);
                }
            }

            fos.flush();
            // 关闭流
            fos.close();
            is.close();
        }
        return file;
    }

    /**
     * Streams the zip straight from the connection without saving it first. File entries are
     * written under serverpicture_root; an entry whose canonical path falls outside root is
     * skipped. The method returns the last file written, the file that failed to write, or null if
     * the archive has no file entries.
     */
    public File downloadAndUnZipFile(String urlStr, String serverpicture_root)
            throws MalformedURLException {
        File serverpicture_dir = null;
        //定义URL对象
        URL url = new URL(urlStr);
        //定义HttpURLConnection对象
        HttpURLConnection connection = null;
        byte[] buffer = new byte[1024];

        try {
            //创建HttpURLConnection对象
            connection = (HttpURLConnection) url.openConnection();
            //创建ZipInputStream对象
            ZipInputStream zis = new ZipInputStream(connection.getInputStream());
            File root = new File(serverpicture_root);
            // mkdir creates only the last level, so the parent of serverpicture_root must already
            // exist.
            if (!root.exists() && !root.isDirectory()) {
                root.mkdir();
            }
            ZipEntry zipEntry;
            // 循环读取文件
            while ((zipEntry = zis.getNextEntry()) != null) {
                final String entryName = zipEntry.getName();
                boolean entry = zipEntry.isDirectory();
                if (!entry) {
                    String filePath = serverpicture_root + File.separator + entryName;
                    File file = new File(filePath);
                    // 跳过解压到目标目录之外的条目
                    if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                        zis.closeEntry();
                        continue;
                    }
                    try {
                        // Parent directories are not created here. Files in subfolders need their
                        // directory entries to come earlier in the archive; otherwise opening the
                        // stream fails and the method returns.
                        file.createNewFile();
                        // 获取文件输出流
                        FileOutputStream fos = new FileOutputStream(file);
                        int count;
                        while ((count = zis.read(buffer)) > 0) {
                            //一次读取数据
                            fos.write(buffer, 0, count);
                        }
                        //关闭流
                        fos.close();
                        serverpicture_dir = file;
                    } catch (IOException e) {
                        serverpicture_dir = file;
                        e.printStackTrace();
                        return serverpicture_dir;
                    }

                } else {
                    // Drops the last character, the trailing slash of a directory entry name,
                    // before creating the directories.
                    String mDirPath = entryName.substring(0, entryName.length() - 1);
                    File dircetory = new File(serverpicture_root + File.separator + mDirPath);
                    dircetory.mkdirs();
                }
                //关闭当前ZipEntry
                zis.closeEntry();
            }
            //关闭zis
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return serverpicture_dir;
    }

    /**
     * Sets HTTP/1.1, UTF-8 content, and connection-manager, connect and socket timeouts. A
     * thread-safe connection manager serves http on port 80 and https on 443 with the default
     * socket factories. If that setup throws, a DefaultHttpClient is built with the same params
     * and its default connection manager.
     */
    public static HttpClient initHttpClient() {
            HttpParams params = new BasicHttpParams();
        try{
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            ConnManagerParams.setTimeout(params, CONNECT_TIMEOUT);
            HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
            return new DefaultHttpClient(conMgr, params);
        } catch (Exception e) {
            e.printStackTrace();
            return new DefaultHttpClient(params);

        }
    }



    /**
     * ? and param are always appended, even when param is empty. Response lines are joined without
     * line breaks and decoded with the platform default charset. Errors are not reported to the
     * caller.
     */
    public static String sendGet(String url, String param)
    {
        String result = "";
        BufferedReader in = null;
        try
        {
            String urlNameString = url+"?"+param;
            URL realUrl = new URL(urlNameString);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 建立实际的连接
            connection.connect();
            connection.getHeaderFields();
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ( (line = in.readLine()) != null)
            {
                result += line;
            }
        }
        catch(Exception e){
            // 出现异常时返回已读取的内容
        }
        // 使用finally块来关闭输入流
        finally{
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch(Exception e2)
            {
                e2.printStackTrace();

            }
        }
        return result;
    }

}
