/*
 * Gson-mapped config that reads the JSON key "switch", a Java keyword that cannot be a field name,
 * into a list of strings.
 */
package com.torneza.newlink.libcore.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigInfoVo implements Serializable {
    private static final long serialVersionUID = 6235139760711819121L;

    @SerializedName("switch")
    public List<String> switchVoList;
}
