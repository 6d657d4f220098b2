/*
 * Folds several official account items under one entry that has its own name, avatar and key.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.login.model.OfficialAccountConfigVo;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class FoldItem implements Serializable {

    public String name;
    public String avatar;
    public String key;

    public List<OfficialAccountConfigVo.AccountItem> list;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
