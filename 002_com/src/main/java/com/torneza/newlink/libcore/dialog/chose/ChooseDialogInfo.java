/*
 * Holds one option of a choice dialog with two flags: isSelect is the committed choice and
 * isHighlight is what the view shows. The constructor and setSelect set both together, toggle
 * flips only the shown state, and updateSelect either commits that state or rolls it back.
 */
package com.torneza.newlink.libcore.dialog.chose;

import java.io.Serializable;

public class ChooseDialogInfo implements Serializable {

    private static final long serialVersionUID = -7778833560483573130L;

    public String type;
    public boolean isSelect;
    public boolean isHighlight;
    public String text;
    public Object value;

    public ChooseDialogInfo(String type, boolean isSelect, String text, Object value) {
        this.type = type;
        this.isSelect = isSelect;
        this.isHighlight = isSelect;
        this.text = text;
        this.value = value;
    }

    /**
     * 设置选中
     */
    public void setSelect(boolean select) {
        isSelect = select;
        isHighlight = select;
    }

    /**
     * 只会切换选中视图状态
     */
    public void toggle() {
        isHighlight = !isHighlight;
    }

    /**
     * 更新选中数据
     */
    public void updateSelect(boolean select) {
        // Passing true copies the shown state into the committed one. Passing false discards
        // pending toggles by restoring isHighlight from isSelect.
        if (select) {
            isSelect = isHighlight;
        } else {
            isHighlight = isSelect;
        }
    }

    @Override
    public String toString() {
        return "DialogInfo{" +
                "text='" + text + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
