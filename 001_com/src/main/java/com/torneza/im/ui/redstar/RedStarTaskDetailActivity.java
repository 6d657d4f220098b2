/*
 * Shows a task's detail page by hosting one of two fragments in an empty container: the
 * combined-detail fragment when is_combine is true, otherwise the single-task one. All intent
 * extras, including the task id, become the fragment's arguments. The fragment is added only on
 * first creation, because on recreation the fragment manager restores it.
 */
package com.torneza.im.ui.redstar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.redstar.fragment.RedStarCombineDetailFragment;
import com.torneza.im.ui.redstar.fragment.RedStarTaskDetailFragment;
import com.prinono.libbusiness.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class RedStarTaskDetailActivity extends BaseActivity {
    public static final String IS_COMBINE = "is_combine";
    public static final String TASK_ID = "task_id";

    /**
     * Both values travel as extras and reach the chosen fragment as its arguments.
     */
    public static void startActivity(Context context, String taskId, boolean isCombine) {
        Intent intent = new Intent(context, RedStarTaskDetailActivity.class);
        intent.putExtra(TASK_ID,taskId);
        intent.putExtra(IS_COMBINE,isCombine);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        // Logs an analytics event on every create, including recreation.
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_taskdetails_load");
        boolean isCombine = getIntent().getBooleanExtra(IS_COMBINE, false);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, Fragment.instantiate(this, isCombine ? RedStarCombineDetailFragment.class.getName() : RedStarTaskDetailFragment.class.getName(), getIntent().getExtras())).commit();
        }
    }
}
