package com.cydetec.common.browser.model;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A button at the right of a web page's title bar: a view of its own, a picture (imageUrl or
 * drawable) or a name; on a tap it runs its action and, with a clickUrl, goes there.
 */
public class BaseRightButtonBean {
    public String name;
    public String imageUrl;
    public String clickUrl;
    public transient Drawable drawable;
    public transient View view;
    public transient Runnable action;
}
