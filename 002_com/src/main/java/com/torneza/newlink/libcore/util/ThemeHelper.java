/*
 * Resolves the app's colours and drawables against one of two theme styles, for screens or for
 * dialogs, chosen by AppConfig.IS_LINK. Every helper builds a fresh ContextThemeWrapper around the
 * caller's context with the screen style. Attributes read and layouts inflated through that
 * wrapper see that theme, whatever theme the caller's context has.
 */
package com.torneza.newlink.libcore.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.AppConfig;

/**
 * The plug-in's theme: Link or DeYou, by AppConfig.IS_LINK. Its colours and drawables are
 * theme attributes (R.attr.theme_*), read through a context that carries the theme.
 */
public class ThemeHelper {

    public static int getCurrentAppTheme() {
        return AppConfig.IS_LINK ? R.style.AppTheme_Link : R.style.AppTheme_DeYou;
    }

    public static int getCurrentAppDialogTheme() {
        return AppConfig.IS_LINK ? R.style.AppDialogTheme_Link : R.style.AppDialogTheme_DeYou;
    }

    public static Context getPluginThemeWrappedContext(Context context) {
        return new ContextThemeWrapper(context, getCurrentAppTheme());
    }

    public static LayoutInflater getPluginThemeWrappedInflater(Context context) {
        // The clone inflates against the wrapped context, so ?attr references in layouts resolve
        // in the app theme.
        return LayoutInflater.from(context).cloneInContext(getPluginThemeWrappedContext(context));
    }

    public static int getColor(Context context, int attr) {
        TypedArray array = getPluginThemeWrappedContext(context).obtainStyledAttributes(new int[]{attr});
        // An attribute the theme does not define gives 0. The value is read before recycle()
        // because the TypedArray must not be touched after it goes back to the pool.
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }

    public static Drawable getDrawable(Context context, int attr) {
        TypedArray array = getPluginThemeWrappedContext(context).obtainStyledAttributes(new int[]{attr});
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        return drawable;
    }
}
