/*
 * Scroller variant for API 14 and up that keeps the parent's setup and answers offset queries
 * directly from the inherited scroller.
 */
package com.torneza.ui.view.photoview.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class IcsScroller extends GingerScroller {

    public IcsScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

}
