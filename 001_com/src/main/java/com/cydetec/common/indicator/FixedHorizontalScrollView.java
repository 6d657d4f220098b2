/*
 * A HorizontalScrollView whose user dragging can be switched off: a touch listener installed at
 * construction consumes every touch while enableScroll is true. Scrolling from code with scrollTo
 * or smoothScrollTo works either way, and that is how CommonNavigator moves it.
 */
package com.cydetec.common.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FixedHorizontalScrollView extends HorizontalScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 为true时拦截触摸事件，禁止用户手动拖拽左右滑动
     */
    private boolean enableScroll;

    public FixedHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public FixedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixedHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //防止用户手动拖拽左右滑动
        setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4508, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Returning true consumes the event before HorizontalScrollView's onTouchEvent
                // sees it, so no drag or fling starts.
                return enableScroll;
            }
        });
    }

    public void setEnableScroll(boolean scrollable) {
        this.enableScroll = scrollable;
    }
}
