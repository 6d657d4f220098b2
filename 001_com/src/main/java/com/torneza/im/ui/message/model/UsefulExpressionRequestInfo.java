/*
 * Serializable request carrying a phrase. The three-argument constructor sets uc_id, id and
 * phrase, the two-argument one leaves id null, and the list constructor sets only ids.
 */
package com.torneza.im.ui.message.model;

import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class UsefulExpressionRequestInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uc_id;
    public String id;
    public String phrase;

    public String ids;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UsefulExpressionRequestInfo(String uc_id, String phrase_id, String content) {
        this.uc_id = uc_id;
        this.id = phrase_id;
        this.phrase = content;
    }

    public UsefulExpressionRequestInfo(String uc_id, String content) {
        this.uc_id = uc_id;
        this.phrase = content;
    }

    public UsefulExpressionRequestInfo(List<String> phraseIDs) {
        // Joins the phrase ids into one string with StringUtil.stringListToString, while uc_id, id
        // and phrase stay null.
        this.ids = StringUtil.stringListToString(phraseIDs);
    }
}
