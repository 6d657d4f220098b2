/*
 * Describes one album image by its id, the id and name of its image type, and its URL.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseAlbumImageBean implements Serializable {

    public String id;
    public String typeId;
    public String typeName;
    public String imageUrl;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
