/*
 * Holds a store mark: a status flag for oneself, its display text and its label content.
 * AgentInfoVo carries it in markInfo.
 */
package com.torneza.im.ui.self.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class MarkInfo implements Serializable {
    public boolean selfMarkStatus;
    public String text; //显示文本
    public String name; //标签内容

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
