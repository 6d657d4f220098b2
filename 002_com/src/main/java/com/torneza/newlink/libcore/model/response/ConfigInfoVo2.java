/*
 * Gson-mapped config that pairs the "switch" object, split into three string lists by
 * SwitchVoList, with a string-to-boolean map, an H5 URL and a sign string.
 */
package com.torneza.newlink.libcore.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class ConfigInfoVo2 implements Serializable {
    private static final long serialVersionUID = 6235139760711819121L;

    @SerializedName("switch")
    public SwitchVoList switchVoList;

    public Map<String, Boolean> switchView;

    public String activityH5Url;

    public String sign;
}
