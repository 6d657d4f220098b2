/*
 * A Gson-mapped frame entry with display text, id and name, used in the check-in category list.
 */
package com.torneza.newlink.ui.work.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：签到分类列表bean
 */
@Keep
public class FrameBean implements Serializable {

    /**
     * It has no annotation, so it is matched by its own field name.
     */
    public boolean isChecked;

    @SerializedName("frame_text")
    public String frameText;
    @SerializedName("frame_id")
    public String frameId;
    @SerializedName("frame_name")
    public String frameName;

}
