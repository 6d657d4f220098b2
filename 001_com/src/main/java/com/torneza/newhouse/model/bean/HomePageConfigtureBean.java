/*
 * Describes one configured home-page item by id, image URL, title and action URL. Its
 * serialVersionUID is fixed at 1L.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class HomePageConfigtureBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String image_url;
    public String title;
    public String action_url;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
