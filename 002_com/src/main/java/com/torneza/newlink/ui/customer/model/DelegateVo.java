/*
 * Parent picker option whose sub-level is its childDelegateList of DelegateInfoVo, so the two
 * classes give a two-level choice. It shows name and returns id. The text constructor leaves both
 * id and children null.
 */
package com.torneza.newlink.ui.customer.model;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

/**
 * @Description: 委托
 */
public class DelegateVo implements OptionDataSet {
    private static final String TAG = "DelegateVo";
    public String id;
    public String name;
    public ArrayList<DelegateInfoVo> childDelegateList;
    public int idDel;
    public String cityCode;
    public String parentId;

    public DelegateVo(String txt) {
        this.name = txt;
    }

    public DelegateVo() {
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
        return childDelegateList;
    }

    @Override
    public String getValue() {
        return id;
    }

    @Override
    public CharSequence getCharSequence() {
        return name;
    }
}
