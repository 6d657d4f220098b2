/*
 * Contract for one bar row: title, fill amount, color int, value label and agent status.
 */
package com.torneza.newlink.libcore.view.hbar;

import android.support.annotation.ColorInt;

public interface IHBarDataSet {

    String getTitle();

    float getPercent();

    @ColorInt
    int getColor();

    String getValueText();

    int getAgentStatus();

    String getAgentStatusText();
}
