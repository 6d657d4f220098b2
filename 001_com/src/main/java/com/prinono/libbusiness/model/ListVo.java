/*
 * Gson-mapped page of results that holds the total count, whether more pages exist, and the items.
 * Each field also accepts an alternate JSON key, for example total_count, hasMore or voList.
 */
package com.prinono.libbusiness.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListVo<T> implements Serializable
{

	private static final long serialVersionUID = 8082497281248763142L;
	@SerializedName(value = "total", alternate = { "total_count" })
	public int total;
	@SerializedName(value = "more", alternate = { "hasMore" })
	public boolean more = false;
	@SerializedName(value = "list", alternate = { "voList" })
	public List<T> voList;
}
