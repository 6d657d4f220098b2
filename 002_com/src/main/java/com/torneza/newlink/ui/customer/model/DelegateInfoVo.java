/*
 * Leaf picker option: name is shown and id is returned. getSubs returns null, so no further level
 * opens below it. The text constructor sets only name and leaves id null.
 */
package com.torneza.newlink.ui.customer.model;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

/**
 * @Description: 交易信息
 */
public class DelegateInfoVo implements OptionDataSet {
    private static final String TAG = "DelegateInfoVo";
    public String id;
    public String name;
    public String cityCode;
    public String parentId;
    public int idDel;

    public DelegateInfoVo(String txt) {
        this.name = txt;
    }

    public DelegateInfoVo() {
    }

    @Override
    public String getValue() {
        return id;
    }

    @Override
    public CharSequence getCharSequence() {
        return name;
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }

}
