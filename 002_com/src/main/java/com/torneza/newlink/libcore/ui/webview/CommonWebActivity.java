/*
 * Opens a web page in its own activity: startActivity puts the URL and title into the intent, and
 * onCreate adds a CommonWebFragment to the content view with the activity's intent data as its
 * arguments. Back presses go to the fragment back helper first.
 */
package com.torneza.newlink.libcore.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;

public class CommonWebActivity extends BaseActivity {

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(CommonWebFragment.URL, url);
        intent.putExtra(CommonWebFragment.TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentHelp fm = FragmentHelp.newInstance(getSupportFragmentManager());
        // Skips adding when the fragment manager already restored one after recreation, which
        // would otherwise stack two copies of the page.
        if (!fm.checkFragmentExist(CommonWebFragment.class)) {
            CommonWebFragment mCommonWebFragment = CommonWebFragment.newInstance(mIntentData);
            fm.addFragment(android.R.id.content, mCommonWebFragment, false);
        }
    }

    @Override
    protected void initSoftStyle() {
        // ADJUST_RESIZE shrinks the window for the keyboard so page inputs stay visible, and
        // ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus.
        int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        getWindow().setSoftInputMode(softInputMode);
    }

    @Override
    public void onBackPressed() {
        // Finishes only when the helper reports that no fragment handled the back press.
        if (!FragmentBackHelper.handleBackPress(getSupportFragmentManager())) {
            finish();
        }
    }
}
