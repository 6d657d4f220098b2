/*
 * Static shortcuts that build CommonEmptyPanel instances for the no-network, no-data and
 * no-content states and return them as plain Views. Most variants load a state-specific drawable
 * through UIUtils and set it as the icon after getView has applied the mode and titles. Some
 * variants also attach a click listener to the whole panel. Variants that neither load nor receive
 * an icon keep the default drawable set while the panel is constructed.
 */
package com.ke.decorate.live.presentation.widget.loadingstate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ke.decorate.live.presentation.R;
import com.ke.live.basic.utils.UIUtils;

/**
 * 加载空页面的封装类：1.各种模式的空页面+2.快捷调用封装
 **/
public class CommonEmptyPanelHelper {
    //基础加载空页面

    public static View getNoNetView(Context context) {
        // No icon is loaded here, so the panel keeps its construction-time default drawable.
        return CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_NET);
    }

    public static View getNoNetView(Context context,View.OnClickListener onClickListener) {
        CommonEmptyPanel commonEmptyPanel= CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_NET);
        // The listener is set on the whole panel, so a tap anywhere on it fires the listener.
        commonEmptyPanel.setOnClickListener(onClickListener);
        Drawable drawable = UIUtils.getDrawable(context, R.drawable.decorate_net_lib_core_no_net);
        commonEmptyPanel.setCenterImageView(drawable);
        return commonEmptyPanel;
    }

    public static View getNoDataView(Context context) {
        return CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_DATA);
    }


    public static View getNoDataView(Context context,String mainTitle) {
        // A null subTitle is passed, so the subtitle stays cleared and hidden as NO_DATA leaves
        // it.
        CommonEmptyPanel commonEmptyPanel= CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_DATA,null,mainTitle,null);
        Drawable drawable = UIUtils.getDrawable(context, R.drawable.decorate_lib_core_no_data);
        commonEmptyPanel.setCenterImageView(drawable);
        return commonEmptyPanel;
    }

    public static View getNoDataView(Context context,String mainTitle, String subTitle) {
        // NO_DATA hides the subtitle, so a non-null subTitle is stored but not shown until
        // setSubTitleVisiable(true) is called.
        CommonEmptyPanel commonEmptyPanel= CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_DATA,null,mainTitle,subTitle);
        Drawable drawable = UIUtils.getDrawable(context, R.drawable.decorate_lib_core_no_data);
        commonEmptyPanel.setCenterImageView(drawable);
        return commonEmptyPanel;
    }

    public static View getNoDataView(Context context,View.OnClickListener onClickListener) {
        CommonEmptyPanel commonEmptyPanel= CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_DATA);
        Drawable drawable = UIUtils.getDrawable(context, R.drawable.decorate_lib_core_no_data);
        commonEmptyPanel.setCenterImageView(drawable);
        commonEmptyPanel.setOnClickListener(onClickListener);
        return commonEmptyPanel;
    }

    public static View getNoDataView(Context context, Drawable icon, String mainTitle, String subTitle) {
        // A null icon keeps the construction-time default instead of the no-data drawable the
        // other overloads load.
        return CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_DATA, icon,mainTitle,subTitle);
    }

    /**
     * 无内容
     */
    public static View getNoContentView(Context context) {
        CommonEmptyPanel commonEmptyPanel= CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_CONTEXT);
        Drawable drawable = UIUtils.getDrawable(context, R.drawable.decorate_net_lib_core_no_content);
        commonEmptyPanel.setCenterImageView(drawable);
        return commonEmptyPanel;
    }

    public static View getNoContentView(Context context,String mainTitle, String subTitle) {
        // Here the icon is applied inside getView, before the titles. NO_CONTEXT also leaves the
        // subtitle hidden, so the subTitle text needs setSubTitleVisiable(true) to appear.
        return CommonEmptyPanel.getView(context, CommonEmptyPanel.StateType.NO_CONTEXT,
                UIUtils.getDrawable(context, R.drawable.decorate_net_lib_core_no_content), mainTitle, subTitle);
    }
}
