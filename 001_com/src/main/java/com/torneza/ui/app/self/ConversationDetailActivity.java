/*
 * Opens the Umeng feedback conversation for the logged-in user, or the default conversation when
 * no login info is stored. Before the feedback fragment is shown, it attaches a contact entry
 * built from the user code, city and mobile number. That entry is synced on a background task with
 * up to three attempts. The fragment is created only in onPostExecute, so onNewIntent can refresh
 * it only after that point.
 */
package com.torneza.ui.app.self;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.torneza.im.R;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.ui.base.BaseActivity;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户反馈详情界面
 */
public class ConversationDetailActivity extends BaseActivity {
    private Conversation mConversation;
    private AsyncTask mUpdateUserTask;
    private FeedbackFragment mFeedbackFragment;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.btn_back).setOnClickListener(this);
        initFeedbackContact();
    }

    /**
     * 初始化意见反馈联系人
     */
    private void initFeedbackContact() {
        final FeedbackAgent mAgent = new FeedbackAgent(this);
        // 设置联系方式
        AgentInfoVo loginInfo = mSharedPreferencesFactory.getLoginResultInfo();
        // With no login a default conversation is used. Otherwise the conversation keyed by the
        // user id is looked up, and created when absent.
        if (loginInfo == null) {
            mConversation = mAgent.getDefaultConversation();
        } else {
            mConversation = mAgent.getConversationById(loginInfo.id);
            if (mConversation == null) {
                mConversation = Conversation.newInstance(this, loginInfo.id);
            }
        }
        UserInfo userInfo = new UserInfo();
        Map<String, String> contact = new HashMap<String, String>();
        // The phone entry carries the whole text from addDeviceInfo, which is empty when no one is
        // logged in.
        contact.put("phone", addDeviceInfo());
        userInfo.setContact(contact);
        mAgent.setUserInfo(userInfo);
        mUpdateUserTask = new AsyncTask<Object, Object, Object>() {
            @Override
            public Void doInBackground(Object... param) {
                // 同步失败重试三次
                for (int i = 0; i < 3; i++) {
                    // Stops at the first successful sync. After three failures the fragment is
                    // still shown.
                    if (mAgent.updateUserInfo()) {
                        break;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // Skips the fragment transaction if the activity is already finishing.
                if (isFinishing())
                    return;
                mProgressBar.dismiss();
                mFeedbackFragment = FeedbackFragment.newInstance(mConversation.getId());
                replaceFragment(R.id.simple_fragment, mFeedbackFragment, false);
            }
        };
        mProgressBar.show();
        mUpdateUserTask.execute();
    }

    /**
     * 增加设备信息
     */
    private String addDeviceInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        AgentInfoVo agentInfo = mSharedPreferencesFactory.getLoginResultInfo();
        if (agentInfo != null) {
            // Each label string is followed by its value, giving label and value pairs in the
            // order user code, city, mobile.
            stringBuilder.append(getString(R.string.user_code_prompt)).append(Tools.trim(agentInfo.usercode));
            stringBuilder.append(getString(R.string.user_city_name)).append(mSharedPreferencesFactory.getCityCode().name);
            stringBuilder.append(getString(R.string.user_tel)).append(agentInfo.mobile);
        }
        return stringBuilder.toString();

    }

    protected void onNewIntent(Intent intent) {
        // Null until the background task finishes, so an intent that arrives earlier is ignored.
        if (mFeedbackFragment != null) {
            mFeedbackFragment.refresh();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

}
