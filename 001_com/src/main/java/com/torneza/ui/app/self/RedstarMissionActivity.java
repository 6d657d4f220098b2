/*
 * Hosts RedstarMissionFragment in the container of the empty layout, and records an analytics
 * event each time the screen is created. startActivity opens it without extras, in which case the
 * fragment gets null arguments.
 */
package com.torneza.ui.app.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.ui.base.BaseActivity;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页->我的任务
 */
public class RedstarMissionActivity extends BaseActivity {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startActivity(Context ctx) {
        Intent i = new Intent(ctx, RedstarMissionActivity.class);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsHasContainer = false;
        setContentView(R.layout.activity_empty);
        // Logged on every onCreate, including recreation after a configuration change.
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mytask_load");
        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container,
                            Fragment.instantiate(this, RedstarMissionFragment.class.getName(),
                                    getIntent().getExtras())).commit();
        }
    }
}
