/*
 * Launch screen that prepares local state and then routes the user. onCreate refreshes the session
 * id, picks a layout, starts location, unpacks the bundled sticker zip and clears the voice cache.
 * It then either opens the guide on first run or posts goToMain after a one-second delay. goToMain
 * sends a logged-in user to one of two main screens after opening IM and fetching remote UI
 * config, and anyone else to the login screen, then queues the daily statistics message for
 * logged-in users.
 */
package com.torneza.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.config.UIConfig;
import com.torneza.crashhandle.util.LogManager;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.SessionLifeCallback;
import com.torneza.im.sdk.chat.IM;
import com.torneza.im.sdk.chat.MsgStatisticsTask;
import com.torneza.io.service.LinkApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.ConfigInfoVo;
import com.torneza.model.event.ConfigUpdateEvent;
import com.torneza.model.response.Result;
import com.torneza.newhouse.utils.NewHouseLocationUtils;
import com.torneza.ui.app.guide.GuideActivity;
import com.torneza.ui.app.rushi.RuShiMainActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.util.FileUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.VoiceCacheManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit2.Response;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SplashScreenActivity extends BaseActivity {

    private static final String TAG = SplashScreenActivity.class.getSimpleName();

    private static int DELAY_MILLIS = 1000;

    private LinkCall<Result<ConfigInfoVo>> mConfigInfoCall;
    private NewHouseLocationUtils locationUtils;

    public static void navigateToSplash(Activity startingActivity) {
        Intent intent = new Intent(startingActivity, SplashScreenActivity.class);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SessionLifeCallback.INSTANCE.updateSSID();
        super.onCreate(savedInstanceState);
        setContentView();
        locationUtils = new NewHouseLocationUtils();
        locationUtils.initLocation(this);
        // Clears the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        unzipSticker();
        VoiceCacheManager.cleanVoiceCache();
        // The guide shows only while the first-guide flag is set and this is not the new-house
        // build; that path posts nothing, so goToMain does not run.
        if (mSharedPreferencesFactory.getFirstGuideFlag() && !MyApplication.getInstance().isNewHouseApp()) {
            GuideActivity.navigateToGuide(this);
            finish();
            overridePendingTransition(0, 0);
        } else {
            // onDestroy removes pending callbacks, so leaving within the one-second delay cancels
            // this routing.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMain();
                }
            }, DELAY_MILLIS);
        }
    }

    private void unzipSticker() {
        InputStream istr;
        int READ_BUFFER = 1024;
        String STICKER_DIR = "CydetecSticker.zip";
        // Copies the asset into the files directory under the same name in 1024-byte chunks, then
        // unzips it there; this repeats on every create and overwrites the earlier copy, and an
        // IOException is only printed so startup continues.
        try {
            istr = getAssets().open(STICKER_DIR);
            File zip = new File(getFilesDir(), STICKER_DIR);
            FileOutputStream ostr = new FileOutputStream(zip);
            byte[] b = new byte[READ_BUFFER];
            int len;
            while (true) {
                len = istr.read(b);
                if (len == -1) {
                    break;
                }
                ostr.write(b, 0, len);
            }
            istr.close();
            ostr.close();
            FileUtils.unZipFile(zip, getFilesDir().getPath(), this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void goToMain() {

        AgentInfoVo agent = mSharedPreferencesFactory.getLoginResultInfo();
        if (MyApplication.getInstance().isLogin()) {
            // Uses the last eight characters of the agent id; an id of 15 characters gives
            // substring(7, 15).
            LogManager.setUcId(this, agent.id.substring(agent.id.length() - 8, agent.id.length()));
            // 连接IM
            IM chat = IM.getInstance(getApplicationContext());
            // Opens the IM connection only when none is active, so repeated launches don't open it
            // again.
            if (!chat.isConnect()) {
                chat.open(agent.id);
            }


            // Navigation and the config fetch are skipped while a prompt dialog is showing; the
            // statistics message below is still queued.
            if (mPromptDialog == null || !mPromptDialog.isShowing()) {
                // Position code 1510 routes to RuShiMainActivity, any other code to MainActivity.
                if ("1510".equals(agent.positionCode)) {
                    goToOthersF(RuShiMainActivity.class);
                } else {
                    goToOthersF(MainActivity.class);
                }

                loadConfigInfo();
            }
        } else {
            //检测是否是入户宝, 如不是入户宝，则会跳转首页
            Bundle bundle = new Bundle();
            // For a stored agent with position code 1510, the login screen receives
            // RuShiMainActivity's class name under activityName; otherwise the bundle stays empty.
            if (agent != null && agent.positionCode.equals("1510")) {
                bundle.putString("activityName", RuShiMainActivity.class.getName());
            }
            goToOthersF(UserLoginActivity.class, bundle);
        }

        sendDaysStatisticMessage();
    }

    protected void setContentView() {
        if (MyApplication.getInstance().isNewHouseApp()) {
            setContentView(R.layout.activity_newhouse_splash);
        } else {
            setContentView(R.layout.activity_splash);
        }

    }

    /**
     * 拉取动态配置信息
     */
    private void loadConfigInfo() {
        mConfigInfoCall = ServiceGenerator.createService(LinkApi.class).getConfigInfo(null);
        mConfigInfoCall.enqueue(new LinkCallbackAdapter<Result<ConfigInfoVo>>() {
            @Override
            public void onResponse(Result<ConfigInfoVo> response, Response<?> httpResponse, Throwable t) {
                super.onResponse(response, httpResponse, t);
                // dataCorrect is the adapter's flag as left by super.onResponse; when it is false
                // nothing happens here.
                if (dataCorrect) {
                    if (response.data != null) {

                        UIConfig.getInstance().saveUIConfig(response.data);

                        // A sticky post keeps the event, so subscribers that register after this
                        // response still receive it.
                        EventBus.getDefault().postSticky(new ConfigUpdateEvent());
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void sendDaysStatisticMessage() {
        // 在goToMain时已经连接IM
        if (MyApplication.getInstance().isLogin()) {
            // Runs the send on an RxJava io worker, off the main thread, and only for a logged-in
            // user, whose IM was opened in goToMain.
            Schedulers.io().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    MsgStatisticsTask.getInstance(MyApplication.getInstance()).sendDaysStatisticMessage();
                }
            });
        }
    }
}
