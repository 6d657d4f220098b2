/*
 * Provides a plain common web fragment for housing-project dynamic pages, with arguments taken
 * from the caller's bundle.
 */
package com.torneza.newlink.ui.house.feed;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;

/**
 * 楼盘动态通用web
 */
public class HouseDynamicWebFragment extends CommonWebFragment  {

    /**
     * Adds nothing beyond the base web view setup.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    public static HouseDynamicWebFragment newInstance(Bundle data){
        HouseDynamicWebFragment fragment=new HouseDynamicWebFragment();
        fragment.setArguments(data);
        return fragment;
    }
}
