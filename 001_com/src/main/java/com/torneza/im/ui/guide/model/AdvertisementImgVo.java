/*
 * Holds one ad image's URL and its size string; MATRIX_1080 is the 1080x1920 size value.
 */
package com.torneza.im.ui.guide.model;

import com.cydetec.nuwa.Hack;

public class AdvertisementImgVo {
    public static final String MATRIX_1080 = "1080x1920";
    public String matrix;
    public String url;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
