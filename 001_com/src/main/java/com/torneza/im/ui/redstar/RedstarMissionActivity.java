/*
 * Opens the "my tasks" screen by adding the mission fragment to an empty container and passing the
 * intent extras as its arguments. It logs the start time and an analytics event on each create,
 * and adds the fragment only when there is no saved state, so a recreated screen keeps its
 * restored fragment.
 */
package com.torneza.im.ui.redstar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.redstar.fragment.RedstarMissionFragment;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.umeng.analytics.MobclickAgent;

public class RedstarMissionActivity extends BaseActivity {

    /**
     * Sends no extras, so the fragment gets no arguments when started from here.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RedstarMissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(getClass().getSimpleName());
        setContentView(R.layout.activity_empty);
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mytask_load");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, Fragment.instantiate(this, RedstarMissionFragment.class.getName(), getIntent().getExtras())).commit();
        }
    }
}
