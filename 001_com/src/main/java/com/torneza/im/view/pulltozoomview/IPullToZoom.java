/*
 * Declares a pull-to-zoom view: it exposes header, zoom and root views, flags for header hiding,
 * parallax, enablement and zooming, and reads its settings from styled attributes.
 */
package com.torneza.im.view.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

import com.cydetec.nuwa.Hack;

public interface IPullToZoom<T extends View> {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    public View getHeaderView();

    public View getZoomView();

    public T getPullRootView();

    public boolean isHideHeader();

    public boolean isParallax();

    public boolean isPullToZoomEnabled();

    public void handleStyledAttributes(TypedArray paramTypedArray);

    boolean isZooming();
}
