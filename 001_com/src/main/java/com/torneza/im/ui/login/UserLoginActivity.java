/*
 * Runs the sign-in screen, from the typed credentials to the next screen once the session is set
 * up. onCreate first ends any current session and fills the fields with the saved username and
 * password. A login attempt then runs a chain of async calls: ucLogin gets a token, linkLogin gets
 * the agent profile, and then checkUpdate and loadConfigInfo run at the same time. Each of those
 * two sets its own bit in mCheckFlag, and onLoginSuccess moves on only when both bits are set.
 * Some server error codes show an auth-code row with a 60-second resend countdown, or open the
 * password-update screen.
 */
package com.torneza.im.ui.login;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.torneza.im.ForegroundService;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.guide.model.TemplateVo;
import com.torneza.im.ui.home.HomeApi;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.login.model.ConfigInfoVo;
import com.torneza.im.ui.login.model.OfficialAccountConfigVo;
import com.torneza.im.ui.login.model.TokenInfoVo;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.ImApi;
import com.torneza.im.ui.rushi.RuShiMainActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.upgrade.AppDownloadService;
import com.torneza.im.upgrade.AppUpdateListener;
import com.torneza.im.upgrade.AppUpdateUtil;
import com.torneza.im.util.ConstantUtil;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.FestivalTemplateUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyEditText;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.CityCodeBean;
import com.torneza.model.bean.SwitchModeItemVo;
import com.torneza.model.bean.VersionInfoVo;
import com.torneza.model.request.AppLoginRequest;
import com.torneza.newhouse.utils.CityDataHelper;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.io.FileUtil;
import com.cydetec.common.utils.io.ZipUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.BasicApi;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.soundplay.VoiceCacheManager;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.view.MyProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Acts as the click listener for the login button and the auth-code text links; each network call
 * is kept in a field so onDestroy can cancel it.
 */
public class UserLoginActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Built from the runtime class's simple name and used only as the tag for Logg debug lines.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Extra key for a message: startActivity(Context, String) stores it and onCreate shows it in a
     * dialog that cannot be cancelled.
     */
    private static final String EXTRA_DIALOG_MSG = "DIALOG_MSG";

    private EditText et_username;
    private EditText et_password;
    private LinearLayout ll_auth_code;
    private EditText et_auth_code;
    private TextView tv_auth_msg;
    private TextView tv_phone_wrong;
    private TextView tv_no_receive;
    private TextView tv_resend;
    private TextView mTvForgetPassword;

    private MyProgressBar mProgressBar;

    private static final int FLAG_UPDATE_CHECK = 1;
    private static final int FLAG_LOAD_CONFIG = 2;
    /**
     * Equals 1 | 2 = 3, the value mCheckFlag must reach before onLoginSuccess goes on.
     */
    private static final int FLAG_ALL = FLAG_UPDATE_CHECK | FLAG_LOAD_CONFIG;
    // 确保下面的操作都执行完整
    // 1. 检查升级情况
    // 2. 请求登录相关信息，并持久化
    private volatile int mCheckFlag = 0;

    private String mForwardActivityName;      // 转向的Activity name
    private Bundle mForwardActivityParams;    // 转向的Activity params

    private LoginApi loginApi;
    /**
     * Built by login() and null until then; the resend and voice-code actions reuse it so they
     * send the same username, password and code.
     */
    private AppLoginRequest mAppLoginRequest;

    /**
     * Handles to in-flight requests; onDestroy cancels each one that is non-null.
     */
    private HttpCall<Result<TokenInfoVo>> mUcLoginCall;
    private HttpCall<com.prinono.libbusiness.model.Result<AgentInfoVo>> mLinkLoginCall;
    private HttpCall<Result<ConfigInfoVo>> mConfigInfoCall;
    private HttpCall<Result<OfficialAccountConfigVo>> mOfficalMsgConfigCall;
    private HttpCall<Result> mSendSmsAuthCodeCall;
    private HttpCall<Result> mSendVoiceAuthCodeCall;

    /**
     * NEW_TASK | CLEAR_TASK clears the current task so this screen becomes its only activity,
     * which lets a non-Activity context start it; the message is shown as a dialog on arrival.
     */
    public static void startActivity(Context context, String msg) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_DIALOG_MSG, msg);
        context.startActivity(intent);
    }

    /**
     * Same task-clearing start as startActivity(Context, String), but with no dialog message.
     */
    public static void navigateToLogin(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // 手动切换至登录页
    public static void navigateToLogin(Activity startingActivity, Bundle bundle) {
        // Keeps the current back stack, unlike the other starters; the bundle may carry the
        // "activityName"/"data" keys that initIntentData reads for forwarding after login.
        Intent intent = new Intent(startingActivity, UserLoginActivity.class);
        intent.putExtras(bundle);
        startingActivity.startActivity(intent);
    }

    /**
     * onCreate calls this whenever the intent has extras; if the keys are absent the fields stay
     * null, so goBack falls back to the home screen.
     */
    protected void initIntentData(Bundle bundle) {
        // 取待转向的Activity
        mForwardActivityName = bundle.getString("activityName");
        mForwardActivityParams = bundle.getBundle("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProgressBar = new MyProgressBar(this);

        // Only intents built by startActivity(Context, String) carry this extra; the dialog is
        // shown on top of the login layout.
        String msg = getIntent().getStringExtra(EXTRA_DIALOG_MSG);
        if (msg != null) {
            showMessageDialog(msg);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            initIntentData(extras);
        }

        // Ends any previous session before the views are built. doLogout does not clear the stored
        // username or password, so setContentView can still fill them in.
        doLogout();
        setContentView();
        // This instance is built with createService and is used only by linkLogin; the UC login
        // and auth-code calls build their own with createMobileService.
        loginApi = ServiceGenerator.createService(LoginApi.class);
    }

    /**
     * Shows a dialog that cannot be cancelled; only its positive button closes it.
     */
    private void showMessageDialog(String msg) {
        MyAlertDialog mPromptDialog;
        mPromptDialog = new MyAlertDialog(this);
        mPromptDialog.setIcon(R.drawable.icon_alert_prompt);
        mPromptDialog.setMessage(msg);
        mPromptDialog.setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mPromptDialog.setCancelable(false);
        mPromptDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * set global layout.
     */
    protected void setContentView() {
        // The layout must be set before init() runs, because init looks up every view by id.
        setContentView(R.layout.activity_login);
        init();

        findViewById(R.id.btn_login).setOnClickListener(this);

        // Fills the fields from the credentials ucLogin saved after the last successful UC login.
        String username = BaseSharedPreferences.getUsername();
        String password = BaseSharedPreferences.getPassword();

        et_username.setText(StringUtil.trim(username));
        et_password.setText(StringUtil.trim(password));
        tv_phone_wrong.setOnClickListener(this);
        tv_no_receive.setOnClickListener(this);
        tv_resend.setOnClickListener(this);

        // 清空通知栏
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted.
        notificationManager.cancelAll();

        initEnvChange();
    }

    private void initEnvChange() {
        // The environment switch entry is shown only when UriUtil.isDebug() is true; otherwise it
        // is gone.
        findViewById(R.id.tv_env_change).setVisibility(UriUtil.isDebug() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_env_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.goToActivity(UserLoginActivity.this, EnvChangeActivity.class, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels each pending request so its callback does not touch views of a destroyed
        // activity; removeMessages(0) stops the countdown from posting again.
        if (mSendSmsAuthCodeCall != null) {
            mSendSmsAuthCodeCall.cancel();
        }
        if (mSendVoiceAuthCodeCall != null) {
            mSendVoiceAuthCodeCall.cancel();
        }
        if (mUcLoginCall != null) {
            mUcLoginCall.cancel();
        }
        if (mLinkLoginCall != null) {
            mLinkLoginCall.cancel();
        }
        if (mConfigInfoCall != null) {
            mConfigInfoCall.cancel();
        }
        if (mOfficalMsgConfigCall != null) {
            mOfficalMsgConfigCall.cancel();
        }
        handler.removeMessages(0);
        super.onDestroy();
    }

    private void init() {
        // These casts expect the layout to declare MyEditText for both ids; any other view type
        // there throws ClassCastException.
        et_username = (MyEditText) findViewById(R.id.et_username);
        et_password = (MyEditText) findViewById(R.id.et_password);
        ll_auth_code = (LinearLayout) findViewById(R.id.ll_auth_code);
        et_auth_code = (EditText) findViewById(R.id.et_auth_code);
        tv_auth_msg = (TextView) findViewById(R.id.tv_auth_msg);
        tv_phone_wrong = (TextView) findViewById(R.id.tv_phone_wrong);
        tv_no_receive = (TextView) findViewById(R.id.tv_no_receive);
        tv_resend = (TextView) findViewById(R.id.tv_resend);
        mTvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        mTvForgetPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Resend reuses mAppLoginRequest from the last login() call rather than reading the fields
        // again.
        switch (v.getId()) {
            case R.id.tv_forget_password:
                IntentUtils.goToActivity(this, ForgetPasswordActivity.class, null);
                break;
            case R.id.tv_phone_wrong:
                phoneWrong();
                break;
            case R.id.tv_no_receive:
                noReceiveAuthCode();
                break;
            case R.id.tv_resend:
                sendSmsAuthCode(mAppLoginRequest);
                break;
            case R.id.btn_login:
                login();
                break;
            default:
                break;
        }
    }

    /**
     * Shows an information dialog only; its button just closes it.
     */
    private void phoneWrong() {
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).setMessage(R.string.phone_wrong_prompt)
                .setPositiveButton(R.string.homepage_more_dialog_tips, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Asks first; only the positive button sends the voice code, with the same stored request.
     */
    private void noReceiveAuthCode() {
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).setMessage(R.string.voice_code_send_prompt)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendVoiceAuthCode(mAppLoginRequest);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Turns the request bean into a parameter map and keeps the call so onDestroy can cancel it;
     * the progress bar is hidden once any response arrives.
     */
    private void sendVoiceAuthCode(AppLoginRequest request) {
        mProgressBar.show();
        LoginApi ucApi = ServiceGenerator.createMobileService(LoginApi.class);
        mSendVoiceAuthCodeCall = ucApi.sendVoiceAuthCode(CollectionUtil.parseBean2Map(request));
        mSendVoiceAuthCodeCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (!dataCorrect) {

                }
            }
        });
    }

    /**
     * Same flow as sendVoiceAuthCode but calls the SMS endpoint; mSendSmsAuthCodeCall is the
     * handle onDestroy cancels.
     */
    private void sendSmsAuthCode(AppLoginRequest request) {
        mProgressBar.show();
        LoginApi ucApi = ServiceGenerator.createMobileService(LoginApi.class);
        mSendSmsAuthCodeCall = ucApi.sendSmsAuthCode(CollectionUtil.parseBean2Map(request));
        mSendSmsAuthCodeCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (!dataCorrect) {

                }
            }
        });
    }

    /*
         ***验证码控制************************************************************************************
          */
    private void startTimer() {
        // Hides the no-code link while counting down. Removing pending messages first keeps two
        // countdown chains from running at once if this is called again.
        tv_no_receive.setVisibility(View.GONE);
        limitTime = 60;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 0);
    }

    /**
     * Seconds left in the resend countdown; the handler decrements it and resets it to 60 at the
     * end.
     */
    private int limitTime = 60;

    /**
     * Created with the no-argument Handler constructor while the activity is built, so it uses the
     * main looper and may update views. Trace: the first message turns 60 into 59, shows "59" plus
     * the wait prompt and posts again after 1000 ms. When a message takes it to 0, about 59
     * seconds later, it re-enables resend, shows the no-code link and resets to 60.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            limitTime--;
            if (limitTime > 0) {
                tv_resend.setEnabled(false);
                tv_resend.setText(limitTime + getString(R.string.wait_auth_code_prompt));
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                tv_no_receive.setVisibility(View.VISIBLE);
                tv_resend.setEnabled(true);
                tv_resend.setText(R.string.message_verify);
                limitTime = 60;
            }
        }
    };

    /**
     * Checks are done in order and stop at the first failure: network, then trimmed username, then
     * trimmed password, then the auth code. The code is checked only while its row is visible.
     */
    private void login() {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.toast(R.string.error_no_net);
        } else {
            String username = StringUtil.trim(et_username.getText().toString());
            String password = StringUtil.trim(et_password.getText().toString());

            if (StringUtil.isEmpty(username)) {
                ToastUtil.toast(R.string.username_input_prompt);
            } else if (StringUtil.isEmpty(password)) {
                ToastUtil.toast(R.string.password_input_prompt);
            } else {
                String authCode = null;
                if (ll_auth_code.getVisibility() == View.VISIBLE) {
                    // An empty field gives null; otherwise the trimmed text is used, and the
                    // following check rejects it if trimming left nothing.
                    authCode = StringUtil.isEmpty(et_auth_code.getText().toString()) ? null : StringUtil.trim(et_auth_code
                            .getText().toString());
                    if (StringUtil.isEmpty(authCode)) {
                        ToastUtil.toast(R.string.auth_code_prompt);
                        return;
                    }
                }

                // A new request is built on every attempt and stored for the resend and voice-code
                // actions.
                mAppLoginRequest = new AppLoginRequest(username, password, authCode);

                ucLogin(mAppLoginRequest);
            }
        }
    }

    /**
     * 登陆UC
     */
    protected void ucLogin(final AppLoginRequest request) {
        // The token is cleared before the request, so a failed login leaves no earlier token
        // behind.
        mProgressBar.show();
        BaseSharedPreferences.setToken(null);

        LoginApi ucApi = ServiceGenerator.createMobileService(LoginApi.class);
        mUcLoginCall = ucApi.ucLogin(CollectionUtil.parseBean2Map(request));
        mUcLoginCall.enqueue(new LinkCallbackAdapter<Result<TokenInfoVo>>() {
            @Override
            public void onResponse(Result<TokenInfoVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // dataCorrect is inherited from LinkCallbackAdapter and read after
                // super.onResponse. On success the credentials and token are saved, and linkLogin
                // runs only when the request carries a channel.
                if (dataCorrect && result.data != null) {
                    BaseSharedPreferences.setUsername(request.userCode);
                    BaseSharedPreferences.setPassword(request.pwd);
                    // 取出Token
                    BaseSharedPreferences.setToken(result.data.token);
                    if (request.channel != null) {
                        // ---- 登录Link ----
                        linkLogin(request.channel);
                    }
                } else if (result != null && result.errno == 19001) {
                    ToastUtil.toast(R.string.auth_code_is_sending);
                    ll_auth_code.setVisibility(View.VISIBLE);
                    tv_auth_msg.setText(StringUtil.trim(result.error));
                    startTimer();
                    mProgressBar.dismiss();
                } else if (result != null && result.errno == 91008) {
                    if (result.error != null) {
                        ToastUtil.toast(result.error);
                    }
                    mProgressBar.dismiss();
                    BaseSharedPreferences.setUsername(request.userCode);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("passwordExpired", true);
                    IntentUtils.goToActivity(UserLoginActivity.this, UpdatePasswordActivity.class, bundle);
                } else {
                    if (result != null) {
                        ToastUtil.toast(StringUtil.trim(result.error));
                        mProgressBar.dismiss();
                    } else {
                        mProgressBar.dismiss();
                    }
                }
            }
        });
    }

    /**
     * The second login step. It counts as a success only when data and its id are both non-null;
     * that id later opens IM and tags crash reports.
     */
    private void linkLogin(String channel) {
        mLinkLoginCall = loginApi.login(channel);
        mLinkLoginCall.enqueue(new LinkCallbackAdapter<com.prinono.libbusiness.model.Result<AgentInfoVo>>() {
            @Override
            public void onResponse(Result<AgentInfoVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                if (dataCorrect && result.data != null && result.data.id != null) {
                    AgentInfoVo agentInfo = result.data;
                    // Sets the static fallback avatar from sex before the post-login work starts.
                    setDefaultAvator(agentInfo.sex);

                    // Link登录成功才做下面的事
                    // 1. 检查自动升级
                    mCheckFlag = 0;
                    checkUpdate();
                    // 2. 请求配置文件
                    loadConfigInfo(agentInfo);
                    ContactUtils.setCrashHandlerUcid(agentInfo.id);
                } else {

                    // Error 30002 shows the server text when present, or a fixed string otherwise;
                    // every other failure shows a generic no-data toast.
                    if (result != null && result.errno == 30002) {
                        if (!TextUtils.isEmpty(result.error)){
                            ToastUtil.toast(result.error);
                        }else{
                            ToastUtil.toast(R.string.not_supported_please_use_newhouse);
                        }
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                    mProgressBar.dismiss();
                }
            }

        });
    }


    /**
     * 检查自动升级
     */
    private void checkUpdate() {
        // A preview update starts AppDownloadService in the background and counts as checked, so
        // login goes on. Any other update opens the URL and finishes this activity, so
        // FLAG_UPDATE_CHECK is never set.
        AppUpdateUtil mAppUpdateUtil = new AppUpdateUtil(this, new AppUpdateListener() {
            @Override
            public void goToUpdate(VersionInfoVo updateInfo) {
                if (updateInfo.isPreview) {
                    Intent intent = new Intent(getApplicationContext(), AppDownloadService.class);
                    intent.putExtra("url", updateInfo.url);
                    startService(intent);
                    mCheckFlag = mCheckFlag | FLAG_UPDATE_CHECK;
                    onLoginSuccess();
                } else {
                    IntentUtils.startActivityFromUri(UserLoginActivity.this, Uri.parse(updateInfo.url));
                    UserLoginActivity.this.finish();
                }
            }

            @Override
            public void noNewVersion() {
                mCheckFlag = mCheckFlag | FLAG_UPDATE_CHECK;
                Logg.d(TAG, "noNewVersion >>mCheckFlag=" + mCheckFlag);
                onLoginSuccess();
            }
        });
        mAppUpdateUtil.checkAppVersion();
    }


    /**
     * 请求配置文件
     */
    private void loadImConfigInfo() {
        // Called from loadConfigInfo and not waited for: its result does not change mCheckFlag,
        // and a failure is silently ignored.
        ImApi userApi = ServiceGenerator.createService(ImApi.class);

        mOfficalMsgConfigCall = userApi.getAccountConfig();

        mOfficalMsgConfigCall.enqueue(new LinkCallbackAdapter<com.prinono.libbusiness.model.Result<OfficialAccountConfigVo>>() {
            @Override
            public void onResponse(Result<OfficialAccountConfigVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                if (dataCorrect && entity.data != null) {
                    //做持久化
                    BaseSharedPreferences.setOfficialAccountConfig(entity.data);
                    ChatUiSdk.notifyOfficialAccountConfigUpdated();
                    if (CollectionUtil.isNotEmpty(entity.data.topList)) {
                        for (OfficialAccountConfigVo.AccountItem item : entity.data.topList) {
                            // A one-member conversation is created for each top-list account with
                            // a non-null ucId; entries without one are skipped.
                            if (item.ucId != null) {
                                ArrayList<String> memberList = new ArrayList<String>();
                                memberList.add(item.ucId);
                                ChatUiSdk.createConv(memberList, 3, null);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 请求配置文件
     */
    private void loadConfigInfo(final AgentInfoVo agentInfo) {
        // The same agentInfo from linkLogin is captured so the callback can save it along with the
        // server config.
        HomeApi homeApi = ServiceGenerator.createService(HomeApi.class);

        // 1. 加载配置信息和app内部配置，用于初始化全局默认配置，
        //当前modelId,cityId,positionId
        mConfigInfoCall = homeApi.getConfigInfo(null);

        mConfigInfoCall.enqueue(new LinkCallbackAdapter<Result<ConfigInfoVo>>() {
            @Override
            public void onResponse(Result<ConfigInfoVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // The city, login flag and agent info must be saved here, before onLoginSuccess,
                // because onLoginSuccess and goBack read getLoginResultInfo.
                if (dataCorrect && result.data != null) {
                    // 保存登录信息
                    BaseSharedPreferences.setCityCode(new CityCodeBean(agentInfo.cityCode, agentInfo.cityName));
                    BaseSharedPreferences.setLogin(true);
                    BaseSharedPreferences.setLoginResultInfo(agentInfo);
                    List<SwitchModeItemVo> switchMode = result.data.switchMode;
                    // Defaults to 1; otherwise the key of the first switchMode entry is used, e.g.
                    // entries with keys [2, 1] give 2.
                    int globalMode = 1;
                    if (CollectionUtil.isNotEmpty(switchMode)) {
                        globalMode = switchMode.get(0).key;
                    }
                    BaseSharedPreferences.setModel(globalMode);

                    int buyOrRent = 1;

                    // 岗位784、764使用类型2
                    if ("784".equals(agentInfo.positionCode) || "764".equals(agentInfo.positionCode)) {
                        buyOrRent = 2;
                    }

                    BaseSharedPreferences.setBuyOrRent(buyOrRent);
                    // The UI config must be saved before loadFestivalTemplate, which reads its
                    // template list from UIConfig.
                    UIConfig.getInstance().saveUIConfig(result.data);
                    IMProxy.openIM(agentInfo.id);
                    CityDataHelper.loadData(agentInfo.cityCode);
                    loadImConfigInfo();

                    // 检查节庆属性
                    loadFestivalTemplate();

                    // This bit is set only on success. After a failure mCheckFlag never reaches 3,
                    // so the user stays on this screen and can log in again.
                    mCheckFlag = mCheckFlag | FLAG_LOAD_CONFIG;
                    Logg.d(TAG, "loadConfigInfo >>mCheckFlag=" + mCheckFlag);
                    onLoginSuccess();
                } else {
                    ToastUtil.toast(R.string.error_load_data_failed);
                    mProgressBar.dismiss();
                }

            }
        });
    }

    private void loadFestivalTemplate() {
        // Three cases. If both lists are non-empty, stale local templates are deleted and only the
        // needed ones are downloaded. If only the local list is non-empty, it is cleared and the
        // unzip directory is deleted. Otherwise every remote template is downloaded.
        List<TemplateVo> localTemplateList = BaseSharedPreferences.getFestivalListConfig();
        List<TemplateVo> remoteTemplateList = UIConfig.getInstance().getTemplateList();

        if (localTemplateList != null && localTemplateList.size() > 0 && remoteTemplateList != null && remoteTemplateList.size() > 0){
            FestivalTemplateUtils.deleteInvalidTemplate(localTemplateList,remoteTemplateList);
            List<TemplateVo> needDownTemplateList = FestivalTemplateUtils.getNeedDownTemplate(localTemplateList,remoteTemplateList);
            downloadFestivalZip(needDownTemplateList);
        }else if (localTemplateList != null && localTemplateList.size() != 0){
            if (remoteTemplateList == null || remoteTemplateList.size() == 0){
                BaseSharedPreferences.setFestivalListConfig(null);
                final File file = FestivalTemplateUtils.getUnZipDir();
                // The directory is deleted in an AsyncTask's doInBackground, off the main thread;
                // failures are only logged.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            FileUtil.deleteDirectory(file);
                        } catch (IOException e) {
                            LogUtil.e(e.toString());
                        }
                        return null;
                    }
                }.execute();
            }

        }else {
            downloadFestivalZip(remoteTemplateList);
        }

    }

    private void downloadFestivalZip(List<TemplateVo> downloadList){
        // A null list does nothing; an empty list loops zero times.
        if (downloadList == null) {
            return;
        }

        BasicApi service = ServiceGenerator.createService(BasicApi.class);

        for (final TemplateVo templateVo : downloadList) {
            // Templates with a blank zipUrl are skipped. Each of the others gets its own download
            // call with its own callback.
            if (!StringUtil.isBlanks(templateVo.zipUrl)) {

                HttpCall<ResponseBody> downTemplateZipCall = service.downloadFile(templateVo.zipUrl);
                downTemplateZipCall.enqueue(new LinkCallbackAdapter<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody entity, Response<?> response, Throwable throwable) {
                        // Writes the body to the template's zip path, then unzips it, records the
                        // unzip path and appends the template to the stored list. An IOException
                        // during unzip is logged, and that template is not added to the list.
                        boolean saveFile = VoiceCacheManager.saveFile(entity, FestivalTemplateUtils.getZipFile(templateVo).getPath());
                        if (saveFile) {
                            try {
                                ZipUtil.unZip(FestivalTemplateUtils.getZipFile(templateVo), FestivalTemplateUtils.getUnZipFile(templateVo));
                                templateVo.unZipFilePath = FestivalTemplateUtils.getUnZipFile(templateVo).getPath();

                                // Reads the stored list fresh in each callback, so templates that
                                // finish earlier stay in the list; null becomes a new empty list.
                                List<TemplateVo> localTemplateList = BaseSharedPreferences.getFestivalListConfig();
                                if (localTemplateList == null) {
                                    localTemplateList = new ArrayList<TemplateVo>();
                                }
                                localTemplateList.add(templateVo);

                                BaseSharedPreferences.setFestivalListConfig(localTemplateList);

                            } catch (IOException e) {
                                LogUtil.e(e.toString());
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * flag为3说明自动更新和加载配置异步请求都已经返回
     * 如果只有更新且在线更新的话则不进入主页
     */
    private void onLoginSuccess() {
        // Both checkUpdate and loadConfigInfo call this, and only the call that completes the pair
        // goes on. For example, noNewVersion first gives 1 and returns; the config callback then
        // gives 3 and navigates. Crash reports are tagged from the saved agent info before leaving
        // the screen.
        if (mCheckFlag == FLAG_ALL) {
            mProgressBar.dismiss();
            AgentInfoVo info = BaseSharedPreferences.getLoginResultInfo();
            Crashlytics.setUserIdentifier(info.id);
            Crashlytics.setUserName(info.name + ", " + info.mobile);
            Crashlytics.setUserEmail(info.positionCode);
            goBack();
            //登录上来之后,初始化流量
            MyApplication.getInstance().initTrafficFlow();
        }
    }

    /**
     * With no forward target, the saved positionCode chooses between the two home screens.
     * Otherwise the class is loaded by name and opened with the forwarded bundle; if the class is
     * not found, the stack trace is printed and this screen still finishes.
     */
    private void goBack() {
        if (StringUtil.isEmpty(mForwardActivityName)) {
            // 如： 普通主页、经纪人主页
            //如果是入市经纪人,直接跳转到首页
            if ("1510".equals(BaseSharedPreferences.getLoginResultInfo().positionCode)) {
                RuShiMainActivity.startActivity(this);
                finish();
            } else {
                MainActivity.startActivity(this);
                finish();
            }

        } else {
            Class c = null;
            try {
                c = Class.forName(mForwardActivityName);
                IntentUtils.goToActivity(this, c, mForwardActivityParams);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    /**
     * Does anything only when the application reports a logged-in state. The server logout is
     * queued and its response only prints errors; the local cleanup below runs right away without
     * waiting for it.
     */
    private void doLogout() {

        MyApplication application = MyApplication.getInstance();
        if(application.isLogin()) {
            /*清除之前的数据*/
            LoginApi service = ServiceGenerator.createService(LoginApi.class);
            HttpCall<com.prinono.libbusiness.model.Result> logoutCall = service.logout();
            logoutCall.enqueue(new LinkCallbackAdapter<com.prinono.libbusiness.model.Result>() {
                @Override
                public void onResponse(com.prinono.libbusiness.model.Result entity, Response<?> response, Throwable throwable) {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            });
            // The user id must be read before setLoginResultInfo(null) clears the saved info.
            String userID = BaseSharedPreferences.getLoginResultInfo().id;
            IMProxy.close(userID);
            UIConfig.getInstance().clear();
            BaseSharedPreferences.setToken(null);
            BaseSharedPreferences.setLoginResultInfo(null);
            BaseSharedPreferences.setLogin(false);
            // 清空城市数据缓存
            CityDataHelper.clearCache();
            //清空分析数据
            MyApplication.getInstance().clearAnalyticsData();
            //注销登录时，停止前台服务
            stopService(new Intent(this, ForegroundService.class));
            Logg.d(TAG, "doLogout.");
        }
    }

    /**
     * Writes the static ConstantUtil.ERROR_AVATOR. An empty value selects the male icon, "M" and
     * "F" select their icons, and any other value leaves the previous setting unchanged.
     */
    private void setDefaultAvator(String sex) {
        if (TextUtils.isEmpty(sex)) {
            ConstantUtil.ERROR_AVATOR = R.drawable.icon_jingjiren_nan;
            return;
        }
        switch (sex) {
            case "M":
                ConstantUtil.ERROR_AVATOR = R.drawable.icon_jingjiren_nan;
                break;

            case "F":
                ConstantUtil.ERROR_AVATOR = R.drawable.icon_jingjiren_nv;
                break;

            default:
                break;
        }
    }

    /**
     * Handles an auth-code send result. errno 0 starts the countdown and shows a voice or SMS
     * prompt depending on isVoice; another errno shows the server error; a null result shows a
     * load-failed toast.
     */
    private class AuthCodeListener implements OnPostResultListener<Result> {
        private boolean isVoice;

        public AuthCodeListener(boolean isVoice) {
            super();
            this.isVoice = isVoice;
        }

        @Override
        public void onPostResult(Result result) {
            mProgressBar.dismiss();
            if (result != null) {
                if (result.errno == 0) {
                    startTimer();
                    if (isVoice) {
                        ToastUtil.toast(R.string.voice_code_send_prompt);
                    } else {
                        ToastUtil.toast(R.string.auth_code_is_sending);
                    }
                } else {
                    ToastUtil.toast(StringUtil.trim(result.error));
                }
            } else {
                ToastUtil.toast(R.string.error_load_data_failed);
            }
        }
    }
}
