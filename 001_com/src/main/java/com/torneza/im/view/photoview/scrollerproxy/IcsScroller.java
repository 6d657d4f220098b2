/*
 * Scroller for Ice Cream Sandwich and later that keeps everything inherited from GingerScroller
 * except the offset step.
 */
package com.torneza.im.view.photoview.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.cydetec.nuwa.Hack;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IcsScroller extends GingerScroller {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IcsScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // The result of mScroller's computeScrollOffset is passed straight through, with no extra
        // check or step.
        return mScroller.computeScrollOffset();
    }

}
