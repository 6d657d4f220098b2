/*
 * Base activity that passes the launch Intent's extras to subclasses and, on KitKat and later,
 * wraps every layout given to setContentView in a container with a spacer sized to the status bar.
 */
package com.torneza.im.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.util.UIUtils;

/**
 * 此类为了兼容老版UI，快速适配状态栏
 *
 */

public class BaseOldActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Missing extras become an empty Bundle, so initIntentData never receives null.
        initIntentData(bundle == null ? new Bundle() : bundle);
    }

    /**
     * 获取Intent中返回的值
     */
    protected void initIntentData(@NonNull Bundle bundle) {

    }

    @Override
    public void setContentView(int layoutResID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup container = (ViewGroup) getLayoutInflater().inflate(R.layout.old_base_container, null);
            View statusbar = container.findViewById(R.id.statusbar);
            statusbar.getLayoutParams().height = UIUtils.getStatusBarHeight();
            // Inflating with the container as root appends the subclass layout after the status
            // bar spacer inside it.
            getLayoutInflater().inflate(layoutResID, container);
            super.setContentView(container);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByIdExt(@IdRes int viewId) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(viewId);
    }
}
