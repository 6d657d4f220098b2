/*
 * Serializable wrapper for one boolean; Gson fills it from the key "result" or "flag", and it
 * stays false if neither is present.
 */
package com.torneza.newlink.ui.shangji.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrueOrFalse implements Serializable{

    /**
     * result : true
     */

    @SerializedName(value = "result", alternate = {"flag"})
    public boolean result;
}
