/*
 * Holds a house layout as four counts stored as strings, for rooms, living rooms, kitchens and
 * toilets, with plain getters and setters and no parsing or checks.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class HouseTypeBean implements Serializable {

    /**
     * A new bean defaults to "1", "0", "0", "0", so an unset layout reads as one room and nothing
     * else; the four-argument constructor replaces all four values, null included.
     */
    private String roomString = "1";
    private String livingString = "0";
    private String kitchenString = "0";
    private String toiletString = "0";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseTypeBean() {
    }

    public HouseTypeBean(String roomString, String livingString, String kitchenString, String toiletString) {
        this.roomString = roomString;
        this.livingString = livingString;
        this.kitchenString = kitchenString;
        this.toiletString = toiletString;
    }
    public String getRoomString() {
        return roomString;
    }

    public void setRoomString(String roomString) {
        this.roomString = roomString;
    }

    public String getLivingString() {
        return livingString;
    }

    public void setLivingString(String livingString) {
        this.livingString = livingString;
    }

    public String getKitchenString() {
        return kitchenString;
    }

    public void setKitchenString(String kitchenString) {
        this.kitchenString = kitchenString;
    }

    public String getToiletString() {
        return toiletString;
    }

    public void setToiletString(String toiletString) {
        this.toiletString = toiletString;
    }
}
