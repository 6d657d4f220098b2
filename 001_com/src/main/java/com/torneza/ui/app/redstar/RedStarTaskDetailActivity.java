/*
 * Opens the red star task detail screen by placing a RedStarTaskDetailFragment into an otherwise
 * empty layout, after logging a load event to analytics. The task id passed to startActivity
 * travels as an intent extra and reaches the fragment as its arguments.
 */
package com.torneza.ui.app.redstar;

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
 * 任务详情
 */
public class RedStarTaskDetailActivity extends BaseActivity {

    /**
     * Package-private so the fragment in this package can read the same key from its arguments.
     */
    static final String TASK_ID = "task_id";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The task id may be null; it is stored as given and only the fragment reads it.
     */
    public static void startActivity(Context context, String taskId) {
        Intent intent = new Intent(context,RedStarTaskDetailActivity.class);
        intent.putExtra(TASK_ID,taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsHasContainer = false;
        setContentView(R.layout.activity_empty);
        MobclickAgent.onEvent(MyApplication.getInstance(),"hx_taskdetails_load");
        // The whole extras bundle becomes the fragment's arguments, so the fragment receives
        // TASK_ID under the same key.
        getSupportFragmentManager().beginTransaction().add(R.id.container,
                Fragment.instantiate(this,RedStarTaskDetailFragment.class.getName(),getIntent().getExtras())).commit();
    }
}
