/*
 * One option in a multi-select list: its position, label and selected state, all set through the
 * constructor.
 */
package com.torneza.newlink.ui.agent.model;

import android.support.annotation.Keep;

/**
 * 功    能：多选单
 */

@Keep
public class PerformanceSelectBean {
    public int index;
    public String text;
    public boolean isSelect;

    public PerformanceSelectBean(int index, String text, boolean isSelect) {
        this.index = index;
        this.text = text;
        this.isSelect = isSelect;
    }
}
