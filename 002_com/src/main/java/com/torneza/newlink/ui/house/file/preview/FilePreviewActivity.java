/*
 * Builds a single full-screen web fragment from the launch data. onCreate turns fileUrl, fileName
 * and forwardPermission into the URL, the title and a "forward" flag among the fragment's
 * arguments. The fragment reads them back in initView, where the forward button is created.
 */
package com.torneza.newlink.ui.house.file.preview;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.browser.model.BaseShareEntity;
import com.cydetec.router2.annotation.Route;

/**
 * 楼盘资料-文件预览：在网页里打开文件的预览地址；可转发的文件在标题栏有"转发"，把文件作为链接卡片发到聊天
 */
@Route("lianjialink://xinxuan/datum/file/preview")
public class FilePreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());
        // After a recreation the fragment manager already holds the fragment, so a new one is
        // added only when none exists.
        if (!fragmentHelp.checkFragmentExist(FilePreviewFragment.class)) {
            // The list sends typed values, a route sends strings: both are read as text.
            Bundle args = new Bundle(mIntentData);
            args.putString(CommonWebFragment.URL, text("fileUrl"));
            args.putString(CommonWebFragment.TITLE, text("fileName"));
            // The number 1 and the text "1" both become "1" here and allow forwarding. A missing
            // value gives null, and so false.
            args.putBoolean("forward", "1".equals(text("forwardPermission")));
            fragmentHelp.addFragment(android.R.id.content, FilePreviewFragment.newInstance(args), true);
        }
    }

    private String text(String key) {
        Object value = mIntentData.get(key);
        // A missing value stays null instead of turning into the text "null".
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the fragments first; the activity closes only when none of them handled it.
        if (!FragmentBackHelper.handleBackPress(getSupportFragmentManager())) {
            finish();
        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }

    public static class FilePreviewFragment extends CommonWebFragment {

        public static FilePreviewFragment newInstance(Bundle args) {
            FilePreviewFragment fragment = new FilePreviewFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            final Bundle args = getArguments();
            // This is the flag set in onCreate; without it, no button is added.
            if (args.getBoolean("forward")) {
                BaseRightButtonBean buttonBean = new BaseRightButtonBean();
                buttonBean.name = getString(R.string.forward);
                buttonBean.action = new Runnable() {
                    @Override
                    public void run() {
                        // The shared link is fileDownloadUrl, or the preview URL when that key is
                        // absent. args is final so the Runnable can still read it when the button
                        // is tapped.
                        IMHandler.chooseToShare(new BaseShareEntity(args.getString(TITLE), args.getString("fileType"),
                                null, args.getString("fileDownloadUrl", args.getString(URL))));
                    }
                };
                addRightButton(buttonBean, true);
            }
        }
    }
}
