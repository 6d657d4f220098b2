/*
 * Serializable pair of text content and a list of image strings; nothing here sets a default, so
 * either may be null.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 业主说点啥模型
 */
public class OwnerSpeakInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String content; // 内容
    public List<String> imageList; // 图片列表

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
