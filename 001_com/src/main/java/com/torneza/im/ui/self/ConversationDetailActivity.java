/*
 * Hosts the feedback screen supplied by FeedbackAPI. onCreate initialises the SDK and registers
 * two callbacks: one for a successful load and one for a failed load. On success the SDK's
 * fragment is placed into R.id.content and the boot-time measurement begun in onCreate is closed.
 * onDestroy releases the fragment and activity that the SDK holds.
 */
package com.torneza.im.ui.self;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.ToastUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.BootTimeUtil;

import java.util.concurrent.Callable;

/**
 * @Description:意见反馈
 */
public class ConversationDetailActivity extends BaseOldActivity implements View.OnClickListener {
    private static final String APP_KEY_ALIBABA = "YOUR_ALIBABA_APP_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        BootTimeUtil.logStartTime(getClass().getSimpleName());

        FeedbackAPI.init(getApplication(), APP_KEY_ALIBABA);
        final FragmentManager fm = getSupportFragmentManager();
        // The transaction is opened here but committed only inside the success callback, so
        // nothing is attached if initialisation fails.
        final FragmentTransaction transaction = fm.beginTransaction();
        final Fragment feedback = FeedbackAPI.getFeedbackFragment();
        FeedbackAPI.setFeedbackFragment(new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                transaction.replace(R.id.content, feedback);
                transaction.commit();
                // Ends the timing only once the fragment is committed, so the logged time includes
                // the SDK's load.
                BootTimeUtil.logEndTime(ConversationDetailActivity.class.getSimpleName());
                return null;
            }
        }, new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                // 初始化失败
                ToastUtil.toast("init faild");
                return null;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after super.onDestroy and clears both the fragment and the activity the SDK
        // holds.
        FeedbackAPI.cleanFeedbackFragment();
        FeedbackAPI.cleanActivity();
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        // Only btn_back has an action (finishing the screen); all other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

}
