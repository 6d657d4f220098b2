/*
 * Declares one parse step that turns a whole HTTP response into a typed result, leaving JSON,
 * remote and I/O exceptions to the caller.
 */
package com.torneza.newhouse.model.parser;

import android.os.RemoteException;

import com.cydetec.nuwa.Hack;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.json.JSONException;

/**
 * 解析接口请求回来的数据
 */
public interface IApiResultParseable<T> {
    /**
     * Interface fields are implicitly public static final, so begin$() runs once, when the
     * interface is initialized.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        // Boolean.FALSE unboxes to false, so this never prints and begin$ is always true.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    T parse(HttpResponse resp) throws JSONException, RemoteException, IOException;
}
