/*
 * Turns an HTTP response into an object of the type bound to T. The body is read as text and
 * mapped by Gson, and a Result envelope has its errno and error passed to an overridable hook.
 * Gson failures are rethrown as the JSONException or IOException that IApiResultParseable
 * declares.
 */
package com.torneza.model.parser;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.torneza.model.response.Result;
import com.prinono.libbusiness.util.ConstantUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class DefaultFolioParser<T> implements IApiResultParseable<T>, ConstantUtil.IErrorCode {

    private static final String TAG = "DefaultFolioParser";

    /**
     * Called with errno and error only when the parsed object is a Result; it does nothing here,
     * so subclasses override it to react to error codes.
     */
    protected void handErrorCode(int errorno, String error) {

    }

    @Override
    public T parse(HttpResponse response) throws JSONException, RemoteException, IOException {

        // T is read from the generic superclass, so the parser must be a subclass that fixes T,
        // such as new DefaultFolioParser<Result<X>>() {}. A plain instance has Object as its
        // superclass, and this cast then throws ClassCastException outside the try.
        ParameterizedType parameterized = ((ParameterizedType) getClass().getGenericSuperclass());
        Type typeT = parameterized.getActualTypeArguments()[0];

        try {
            // UTF-8 is used only when the entity declares no charset; a null entity makes
            // EntityUtils throw IllegalArgumentException, which is caught below.
            String content = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

            T baseResultInfo = new Gson().fromJson(content, typeT);

            if (baseResultInfo != null && baseResultInfo instanceof Result) {
                handErrorCode(((Result) baseResultInfo).errno, ((Result) baseResultInfo).error);
            }

            return baseResultInfo;

        } catch (JsonSyntaxException e) {
            // JsonSyntaxException and JsonIOException extend JsonParseException, so they must be
            // caught before it; only the message is carried over, not the cause.
            throw new JSONException(e.getMessage());
        } catch (JsonIOException e) {
            throw new IOException(e.getMessage());
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
