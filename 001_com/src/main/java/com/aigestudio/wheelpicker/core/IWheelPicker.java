package com.aigestudio.wheelpicker.core;

import java.util.List;

/**
 * A wheel of text items, one of which is selected.
 */
public interface IWheelPicker {
    void setData(List<String> data);

    void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener listener);

    /** Selects the item (without telling the listener). */
    void setItemIndex(int index);

    /** Space between items, in pixels. */
    void setItemSpace(int space);

    /** How many items show at once. */
    void setItemCount(int count);

    void setTextSize(int size);

    void setTextColor(int color);

    /** Colour of the selected item's text. */
    void setCurrentTextColor(int color);

    /** Colour of the selected item's labels (its non-digit parts, such as "月"). */
    void setLabelColor(int color);

    /** Draws the decor behind the selected item; with ignorePadding over the whole width. */
    void setWheelDecor(boolean ignorePadding, AbstractWheelDecor decor);
}
