/*
 * Contract for turning an HttpResponse into a typed result, failing with JSON, remote or I/O
 * exceptions.
 */
package com.torneza.model.parser;

import android.os.RemoteException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.json.JSONException;

public interface IApiResultParseable<T> {
    T parse(HttpResponse response) throws JSONException, RemoteException, IOException;
}
