/*
 * Gson-mapped summary of a user's orders: the total, serviced and cancelled counts plus the list
 * of CameramanOrderVo entries.
 */
package com.torneza.im.ui.rushi.model;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class RuShiOrderMyOrdersVo implements Serializable {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * The JSON key totalOrders fills the field named totodalCount.
     */
    @SerializedName("totalOrders")
    public int totodalCount;

    @SerializedName("servicedOrders")
    public int completeCount;

    @SerializedName("cancelOrders")
    public int cancelCount;

    @SerializedName("cameramanOrderVos")
    public List<CameramanOrderVo> orders;
}
