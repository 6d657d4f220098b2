/*
 * Holds a phrase with its id and an isSelected flag; the no-argument constructor leaves all three
 * at defaults, and the other sets id and phrase only.
 */
package com.torneza.im.ui.message.model;

import com.cydetec.nuwa.Hack;

public class UsefulExpressionInfo {
    public String id;
    public String phrase;

    public boolean isSelected;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UsefulExpressionInfo() {
    }

    public UsefulExpressionInfo(String phrase_id, String content) {
        this.id = phrase_id;
        this.phrase = content;
    }
}
