package com.torneza.newlink.ui.work.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：签到添加项目结果bean
 */
public class ResultBean implements Serializable {
    // true or false
    @SerializedName("flag")
    public boolean status;
    // 失败时返回的文本信息
    @SerializedName("msg")
    public String text;
}
