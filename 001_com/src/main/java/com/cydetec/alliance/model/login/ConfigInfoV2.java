package com.cydetec.alliance.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's configuration for the logged-in agent: the switches that are on.
 */
public class ConfigInfoV2 {
    @SerializedName("switch")
    public List<String> switchVoList;
}
