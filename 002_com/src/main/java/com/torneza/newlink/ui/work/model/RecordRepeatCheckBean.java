package com.torneza.newlink.ui.work.model;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：签到电话号码是否重复接口bean
 */

public class RecordRepeatCheckBean {
    // 0合法，1非法
    @SerializedName("flag")
    public int status;
    /**
     * Text returned alongside the flag; null when the response omits it.
     */
    @SerializedName("msg")
    public String text;
}
