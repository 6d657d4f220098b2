/*
 * Contract for a view with a zoomable header: it exposes the root, header and zoom views, flags
 * for header hiding, parallax, enablement and zoom state, and a hook that reads styled attributes.
 */
package com.torneza.ui.view.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    public T getPullRootView();

    public boolean isHideHeader();

    public boolean isParallax();

    public boolean isPullToZoomEnabled();

    public boolean isZooming();

    public View getHeaderView();

    public View getZoomView();

    public void handleStyledAttributes(TypedArray a);
}
