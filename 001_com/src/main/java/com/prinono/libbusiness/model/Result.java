/*
 * Gson-mapped response envelope with an error number, an error message and a typed payload; errno
 * is also read from the JSON key errorno.
 */
package com.prinono.libbusiness.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Result<T> implements Serializable
{
	private static final long serialVersionUID = 1L;
	@SerializedName(value = "errno", alternate = { "errorno" })
	@Expose
	public int errno;
	@Expose
	public String error;
	@Expose
	public T data;
}
