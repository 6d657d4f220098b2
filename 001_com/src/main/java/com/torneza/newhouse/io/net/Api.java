/*
 * Subclasses supply the headers through the two setHeader overloads, and every builder ends in
 * buildGetRequest(url) or buildPostRequest(url, list), so each request gets its headers applied
 * once. toFields turns a request object into name-value pairs through Gson's JSON tree. GET puts
 * those pairs in the query string and POST puts them in a form body. buildHttpsClient only makes
 * the client, and building a request does not send it.
 */
package com.torneza.newhouse.io.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The new-house module's requests (Apache HttpClient): GETs and form POSTs, each carrying the
 * headers of setHeader. A request object's fields become the query or form fields: each non-null
 * field under its (JSON) name, a nested value as its JSON text.
 */
public abstract class Api {

    /**
     * Used for both the connect timeout and the socket read timeout, in milliseconds (15 s each).
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Shared by every instance; toFields only reads a tree from it.
     */
    private static final Gson GSON = new Gson();

    protected HttpClient buildHttpsClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        return new DefaultHttpClient(params);
    }

    protected abstract void setHeader(HttpGet request);

    protected abstract void setHeader(HttpPost request);

    protected HttpUriRequest buildGetRequest(String url) {
        HttpGet request = new HttpGet(url);
        setHeader(request);
        return request;
    }

    /**
     * When there are no fields (null requestInfo, or every value null), the bare url is used with
     * no trailing "?". Example: "a/b?x=1" with {p:2} gives "a/b?x=1&p=2", and "a/b" gives
     * "a/b?p=2". Values are URL-encoded as UTF-8.
     */
    protected HttpUriRequest buildGetRequest(String url, Object requestInfo) {
        List<NameValuePair> fields = toFields(requestInfo);
        if (fields.isEmpty()) {
            return buildGetRequest(url);
        }
        return buildGetRequest(url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(fields, "UTF-8"));
    }

    /**
     * A null requestInfo gives an empty list, not null, so the POST still carries an empty form
     * entity.
     */
    protected HttpUriRequest buildPostRequest(String url, Object requestInfo) throws UnsupportedEncodingException {
        return buildPostRequest(url, toFields(requestInfo));
    }

    protected HttpUriRequest buildPostRequest(String url, List<NameValuePair> params) throws UnsupportedEncodingException {
        HttpPost request = new HttpPost(url);
        setHeader(request);
        // Only a caller of this list overload can pass null, and then the request has no body at
        // all.
        if (params != null) {
            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        }
        return request;
    }

    private static List<NameValuePair> toFields(Object requestInfo) {
        List<NameValuePair> fields = new ArrayList<NameValuePair>();
        if (requestInfo == null) {
            return fields;
        }
        // requestInfo must serialize to a JSON object; a bare string, number or array makes
        // getAsJsonObject throw IllegalStateException.
        for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(requestInfo).getAsJsonObject().entrySet()) {
            JsonElement value = field.getValue();
            if (!value.isJsonNull()) {
                // A primitive gives its plain text ("abc" without quotes, 3 as "3"), while an
                // object or array gives its JSON text, so a list field becomes the value
                // ["a","b"].
                fields.add(new BasicNameValuePair(field.getKey(),
                        value.isJsonPrimitive() ? value.getAsString() : value.toString()));
            }
        }
        return fields;
    }
}
