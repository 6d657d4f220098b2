/*
 * Response envelope whose errno and error feed the DefaultFolioParser error hook.
 */
package com.torneza.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Result<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    @Expose
    public T data;
    @Expose
    public int errno;
    @Expose
    public String error;
}
