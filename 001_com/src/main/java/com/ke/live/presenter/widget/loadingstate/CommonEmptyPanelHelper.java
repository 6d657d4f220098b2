/*
 * Static factories that return ready-made CommonEmptyPanel instances for the no-network, no-data
 * and no-content states. Each one calls a CommonEmptyPanel.getView factory to set the state and
 * any titles, then may swap in a state-specific drawable and attach a click listener to the whole
 * panel. They are declared to return View, so callers must cast to CommonEmptyPanel to use its
 * setters. Like CommonEmptyPanel, each method first lets PatchProxy.proxy supply its result.
 */
package com.ke.live.presenter.widget.loadingstate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ke.live.basic.utils.UIUtils;
import com.ke.live.presenter.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonEmptyPanelHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 无网缺省页
     */
    public static View getNoNetView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20764, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // This form keeps the default icon from the CommonEmptyPanel constructor rather than the
        // no-network drawable used by the overload below.
        return CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_NET);
    }

    public static View getNoNetView(Context context, View.OnClickListener clickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, clickListener}, null, changeQuickRedirect, true, 20765, new Class[]{Context.class, View.OnClickListener.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        CommonEmptyPanel panel = CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_NET);
        // The listener goes on the whole panel, not on the sub-title, so a tap anywhere on it is
        // handled. It replaces any listener set on the panel before.
        panel.setOnClickListener(clickListener);
        panel.setCenterImageView(UIUtils.getDrawable(context, R.drawable.net_lib_core_no_net));
        return panel;
    }

    /**
     * 数据缺省页
     */
    public static View getNoDataView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20766, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The panel shows the preset no-data title and the constructor's default icon, and it has
        // no click listener.
        return CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_DATA);
    }

    public static View getNoDataView(Context context, View.OnClickListener clickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, clickListener}, null, changeQuickRedirect, true, 20768, new Class[]{Context.class, View.OnClickListener.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        CommonEmptyPanel panel = CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_DATA);
        // This overrides the default icon set by initView, so the no-data image here comes from
        // UIUtils.getDrawable.
        panel.setCenterImageView(UIUtils.getDrawable(context, R.drawable.lib_core_no_data));
        panel.setOnClickListener(clickListener);
        return panel;
    }

    public static View getNoDataView(Context context, String mainTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, mainTitle}, null, changeQuickRedirect, true, 20769, new Class[]{Context.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A null mainTitle keeps the preset no-data title, because getView only overrides with
        // titles that are not null.
        CommonEmptyPanel panel = CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_DATA, null, mainTitle, null);
        panel.setCenterImageView(UIUtils.getDrawable(context, R.drawable.lib_core_no_data));
        return panel;
    }

    public static View getNoDataView(Context context, String mainTitle, String subTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, mainTitle, subTitle}, null, changeQuickRedirect, true, 20770, new Class[]{Context.class, String.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The sub-title text is stored but stays GONE, because NO_DATA hides it and setting the
        // text does not change visibility.
        CommonEmptyPanel panel = CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_DATA, null, mainTitle, subTitle);
        panel.setCenterImageView(UIUtils.getDrawable(context, R.drawable.lib_core_no_data));
        return panel;
    }

    public static View getNoDataView(Context context, Drawable icon, String mainTitle, String subTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, icon, mainTitle, subTitle}, null, changeQuickRedirect, true, 20771, new Class[]{Context.class, Drawable.class, String.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A null icon keeps the constructor's default drawable; no state-specific icon is set in
        // this overload.
        CommonEmptyPanel panel = CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_DATA, icon, mainTitle, subTitle);
        return panel;
    }

    /**
     * 内容缺省页
     */
    public static View getNoContentView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20767, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // NO_CONTEXT clears both titles and hides the sub-title, so only the image is shown.
        CommonEmptyPanel emptyPanel = CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_CONTEXT);
        emptyPanel.setCenterImageView(UIUtils.getDrawable(context, R.drawable.net_lib_core_no_content));
        return emptyPanel;
    }

    public static View getNoContentView(Context context, String mainTitle, String subTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, mainTitle, subTitle}, null, changeQuickRedirect, true, 20772, new Class[]{Context.class, String.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The icon is passed through getView rather than set afterwards. As with NO_DATA, a
        // subTitle is stored but hidden, since NO_CONTEXT leaves the sub-title GONE.
        CommonEmptyPanel emptyPanel = CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_CONTEXT, UIUtils.getDrawable(context, R.drawable.net_lib_core_no_content), mainTitle, subTitle);
        return emptyPanel;
    }
}
