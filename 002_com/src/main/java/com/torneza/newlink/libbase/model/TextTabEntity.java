/*
 * Supplies a title-only tab to the tab layout.
 */
package com.torneza.newlink.libbase.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of text only.
 */
public class TextTabEntity implements CustomTabEntity {
    private final String mTitle;

    public TextTabEntity(String title) {
        mTitle = title;
    }

    @Override
    public String getTabTitle() {
        return mTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        // Both icon getters return 0, so the tab carries no icon resource and only its title is
        // used.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
