/*
 * Picks a bar color resource from a bar's max and min flags and resolves it against the library
 * context.
 */
package com.torneza.newlink.libcore.view.hbar;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.UIUtil;

public class HBarHandler {

    private HBarHandler() {

    }

    public static int getBarColor(boolean isMax, boolean isMin) {
        // A bar flagged both max and min gets the max color, since isMax is tested first.
        if (isMax) {
            return UIUtil.getColor(LibConfig.getContext(), R.color.color_bar_max);
        } else if (isMin) {
            return UIUtil.getColor(LibConfig.getContext(), R.color.color_bar_min);
        } else {
            return UIUtil.getColor(LibConfig.getContext(), R.color.color_bar_normal);
        }
    }

}
