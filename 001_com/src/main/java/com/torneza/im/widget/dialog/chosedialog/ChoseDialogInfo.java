/*
 * Holds one choice with two flags, the committed isSelect and the displayed isHighlight, so that
 * an edit can be confirmed or reverted.
 */
package com.torneza.im.widget.dialog.chosedialog;

import java.io.Serializable;

public class ChoseDialogInfo implements Serializable {
    private static final long serialVersionUID = -7778833560483573130L;

    public String text;
    public String type;
    public boolean isSelect;
    //是否高亮
    public boolean isHighlight;


    public Object value;

    /**
     * @param type 类型
     */
    public ChoseDialogInfo(String type, boolean isSelect, String text, Object value) {
        this.type = type;
        this.isSelect = isSelect;
        // Both flags start out equal, so a new item shows its committed state.
        this.isHighlight = isSelect;
        this.text = text;
        this.value = value;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        this.isHighlight = isSelect;
    }

    public void toggle() {
        // Only the displayed flag changes here; the committed flag changes only when
        // updateSelect(true) is called.
        isHighlight = !isHighlight;
    }

    /**
     * true copies the displayed state into the committed flag, as confirm does; false restores the
     * displayed state from the committed flag.
     */
    public void updateSelect(boolean isConfirm) {
        if (isConfirm) {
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
