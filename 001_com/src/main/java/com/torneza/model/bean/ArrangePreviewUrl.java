package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 安排预览实体类
 */
public class ArrangePreviewUrl {
    /**
     * Not Serializable; both fields start null.
     */
    public String id;
    public String url;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
