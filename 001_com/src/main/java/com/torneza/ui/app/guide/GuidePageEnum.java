/*
 * Lists the guide pages in display order, each holding the layout to inflate; the adapter's page
 * count and every last-page check use values().length.
 */
package com.torneza.ui.app.guide;

import com.torneza.im.R;

public enum GuidePageEnum {
    GUIDE_1(R.layout.activity_guide_1),
    GUIDE_2(R.layout.activity_guide_2),
    GUIDE_3(R.layout.activity_guide_3),
    GUIDE_4(R.layout.activity_guide_4),
    GUIDE_5(R.layout.activity_guide_5),
    GUIDE_6(R.layout.activity_guide_end),
    ;

    private int layoutResId;

    private GuidePageEnum(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
