/*
 * Serializable subway entry with a name and two id fields.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;

public class NewHouseSubwayVo implements Serializable {

    public String id;
    public String name;
    public String baiduId;
}
