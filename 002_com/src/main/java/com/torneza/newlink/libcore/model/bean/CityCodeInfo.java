/*
 * Serializable city record marked Keep so its fields survive shrinking; since starts with a fixed
 * default when the object is built through its constructor.
 */
package com.torneza.newlink.libcore.model.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CityCodeInfo implements Serializable {
    public String name;  // 城市
    public String code;  // 编码
    public String abbr;   //别名
    public String mWeb;
    public long since = 1456761600L;

    private static final long serialVersionUID = -891946579940934948L;
}
