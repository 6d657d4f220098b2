/*
 * Builds a web page fragment on the common web fragment, with one extra right-side title button.
 * Tapping that button asks the bus to open an official account profile under a fixed key. The
 * button is added in initView, after the base view setup has run.
 */
package com.torneza.newlink.ui.house.feed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.ui.utils.UIUtil;

/**
 * 楼盘动态-官微
 */
public class HouseDynamicOfficialFragment extends CommonWebFragment {
    @Override
    protected void initView(View view) {
        super.initView(view);
        addButton();
    }

    /**
     * The bundle becomes the fragment arguments, so the common web fragment reads its page data
     * from the caller's intent extras.
     */
    public static HouseDynamicOfficialFragment newInstance(@NonNull Bundle intentData) {
        HouseDynamicOfficialFragment fragment = new HouseDynamicOfficialFragment();
        fragment.setArguments(intentData);
        return fragment;

    }

    /**
     * The button shows the home icon, and its action runs on tap. addRightButton takes the bean
     * and a true flag.
     */
    public void addButton() {
        BaseRightButtonBean buttonBean = new BaseRightButtonBean();
        buttonBean.drawable = UIUtil.getDrawable(LibConfig.getContext(), R.drawable.icon_zhuye);
        buttonBean.action= new Runnable() {
            @Override
            public void run() {
                BusUtil.askOfficialAccountProfile("NEWH_BUILD_DYNAMIC");
            }
        };
        addRightButton(buttonBean,true);
    }
}
