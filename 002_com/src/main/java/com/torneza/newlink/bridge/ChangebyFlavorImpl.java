/*
 * Supplies the link theme style resource as the flavor's customized theme.
 */
package com.torneza.newlink.bridge;

import com.torneza.newlink.libcore.R;

public class ChangebyFlavorImpl implements IChangeByFlavor {

    @Override
    public int getCustomizeTheme() {
        return R.style.AppTheme_Link;
    }
}
