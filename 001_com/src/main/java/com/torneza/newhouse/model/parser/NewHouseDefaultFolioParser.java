/*
 * Reads an HTTP response body as UTF-8 text and maps it with Gson onto the class given to the
 * constructor. A result that extends BaseResultInfo then passes its error number and message to
 * handErrorCode, which does nothing here unless a subclass overrides it. Gson failures are
 * rethrown as JSONException or IOException, so callers handle only the checked exceptions the
 * interface declares.
 */
package com.torneza.newhouse.model.parser;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.torneza.im.util.ConstantUtil;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.util.LogUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * 通用的解析， 采用google gson的解析方式
 */
public class NewHouseDefaultFolioParser<T> implements IApiResultParseable<T>, ConstantUtil.IErrorCode {
    private final static String TAG = "DefaultFolioParser";
    /**
     * Gson target type; for generic results pass a subclass that fixes the type argument, such as
     * BaseStateResponse.class, so the data field gets a concrete type.
     */
    private Class<T> cls;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseDefaultFolioParser(Class<T> cls) {
        this.cls = cls;
    }

    @Override
    public T parse(HttpResponse response) throws JSONException, RemoteException, IOException {
        T entity = null;
        String val = null;
        try {
            // Consumes the entity stream, so the body cannot be read again from this response
            // afterwards.
            val = EntityUtils.toString(response.getEntity(), "UTF-8");
            // An empty body makes Gson return null, so the method then returns null and logs
            // nothing.
            entity = new Gson().fromJson(val, cls);
            // Only BaseResultInfo results carry errorno and error, so other result types skip the
            // hook.
            if (entity != null && entity instanceof BaseResultInfo) {
                BaseResultInfo info = (BaseResultInfo) entity;
                // 针对HttpResponse的http响应码加错误码的处理
                handErrorCode(info.errorno, info.error);
            }
        } catch (JsonSyntaxException e) {
            LogUtil.e("OkHttp", "解析失败:" + val);

            // The raw body is logged first so the failing text can be seen; the Gson cause is
            // reduced to its message.
            throw new JSONException(e.getMessage());
        } catch (JsonIOException e) {
            // Reading the JSON stream failed, not its syntax, so this surfaces as an I/O error.
            throw new IOException(e.getMessage());
        } catch (JsonParseException e) {
            // Catches any other JsonParseException; it must follow the two catches above because
            // both exception types extend it.
            throw new JSONException(e.getMessage());
        } finally {
            // Logs the body on success only; after a parse failure entity is still null.
            if (entity != null)
                LogUtil.e("OkHttp", val);
        }

        return entity;
    }

    /**
     * 处理errorNo
     */
    protected void handErrorCode(int errorno, String error) {
    }
}
