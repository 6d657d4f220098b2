/*
 * Executes an Apache HttpClient request and turns the response into a typed result. A caller
 * passes either a parser or a result class, and for a class a NewHouseDefaultFolioParser is built
 * for it. Both paths meet in the parser-taking handleRequest, which sends the request through the
 * client given at construction, parses the response, then drains the entity and aborts the
 * request.
 */
package com.torneza.newhouse.io.net;

import android.os.RemoteException;

import com.torneza.newhouse.model.parser.IApiResultParseable;
import com.torneza.newhouse.model.parser.NewHouseDefaultFolioParser;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.util.LogUtil;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class NewHouseNetworkTask<T> {
    private static final String TAG = "NewHouseNetworkTask";


    private HttpClient mHttpClient;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseNetworkTask(HttpClient httpclient) {
        mHttpClient = httpclient;
    }

    public T handleRequest(final HttpUriRequest request, final Class<T> tClass) throws ClientProtocolException, IOException, RemoteException, JSONException {
        IApiResultParseable<T> parser = new NewHouseDefaultFolioParser<T>(tClass);
        return handleRequest(request,parser);
    }


    public T handleRequest(final HttpUriRequest request, IApiResultParseable<T> parser) throws ClientProtocolException, IOException, RemoteException, JSONException {
        T result = null;
        HttpResponse response = getResponse(request);
        // With a null parser the response is still fetched and drained, and null is returned.
        if (parser != null) {
            result = parser.parse(response);
        }


        // Draining the entity and aborting the request after parsing frees the connection held by
        // the client; without this step connections can stay tied up.
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            entity.consumeContent();
        }
        request.abort();

        return result;
    }

    private HttpResponse getResponse(HttpUriRequest request) throws ClientProtocolException, IOException {
        HttpResponse httpResponse = null;
        if (request == null) {
            return httpResponse;
        }
        // Logs the full URL and the request headers before sending, and the response headers and
        // status code after.
        LogUtil.d(TAG, "url:" + request.getURI().toURL());
        LogUtil.v(TAG, "Server request=" + Arrays.toString(request.getAllHeaders()));
        httpResponse = mHttpClient.execute(request);
        int httpStatusCode = httpResponse.getStatusLine().getStatusCode();
        LogUtil.v("NewHouseNetworkTask", "Server response=" + Arrays.toString(httpResponse.getAllHeaders()));

        LogUtil.v("NewHouseNetworkTask", "statusCode=" + httpStatusCode);

        HttpEntity entity = httpResponse.getEntity();

        // A non-200 status is only logged; the response is still returned and handed to the
        // parser.
        if (httpStatusCode != 200) {
            LogUtil.e("NewHouseNetworkTask", "server error statusCode=" + httpStatusCode);
        }

        return httpResponse;
    }

}
