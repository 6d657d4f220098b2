/*
 * Runs the sign-in screen: when created it first ends any current session, then shows a username
 * and password form filled from saved preferences. Login is a chain of calls: ucLogin stores a
 * token, linkLogin fetches the agent record, and then an update check and a config load run side
 * by side. Each of those two branches sets one bit in mCheckFlag, and onLoginSuccess moves on only
 * once both bits are set. If the first call returns errno 19001, an auth-code row appears and a
 * 60-second Handler countdown controls the resend link. Every pending network call is kept in a
 * field so that onDestroy can cancel it.
 */
package com.torneza.ui.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.Service.AppDownloadService;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.Service.location.LocationMonitorService;
import com.torneza.config.BaseSharedPreferences;
import com.torneza.config.UIConfig;
import com.torneza.crashhandle.LogBuffer;
import com.torneza.crashhandle.util.LogManager;
import com.torneza.im.LoginManagerService;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.chat.ConvManager;
import com.torneza.im.sdk.chat.IM;
import com.torneza.im.sdk.db.DBLoader;
import com.torneza.im.sdk.sharePreference.UserConfigSP;
import com.torneza.io.service.LinkApi;
import com.torneza.io.service.UcApi;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.CityCodeBean;
import com.torneza.model.bean.ConfigInfoVo;
import com.torneza.model.bean.SwitchModeItemVo;
import com.torneza.model.bean.TokenInfoVo;
import com.torneza.model.bean.VersionInfoVo;
import com.torneza.model.request.AppLoginRequest;
import com.torneza.model.response.Result;
import com.torneza.ui.app.house.HouseListFilterMoreActivity;
import com.torneza.ui.app.house.fragment.OwnerHouseListFilterFragment;
import com.torneza.ui.app.house.fragment.OwnerHouseListFragment;
import com.torneza.ui.app.rushi.RuShiMainActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.AppUpdateListener;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.ui.view.MyEditText;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.AppUpdateUtil;
import com.torneza.util.CollectionUtils;
import com.torneza.util.ConstantUtil;
import com.torneza.util.LogUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class UserLoginActivity extends BaseActivity {

	/**
	 * The simple class name, used as the tag for LogBuffer entries.
	 */
	private final String TAG = this.getClass().getSimpleName();

	private EditText et_username;
	private EditText et_password;
	private LinearLayout ll_auth_code;
	private EditText et_auth_code;
	private TextView tv_auth_msg;
	private TextView tv_phone_wrong;
	private TextView tv_no_receive;
	private TextView tv_resend;
	private TextView mTvForgetPassword;// 忘记密码

	/**
	 * These calls are kept as fields only so that onDestroy can cancel any that are still pending.
	 */
	private LinkCall<Result<TokenInfoVo>> mUcLoginCall;
	private LinkCall<Result<AgentInfoVo>> mLinkLoginCall;
	private LinkCall<Result> mSendVoiceAuthCodeCall;
	private LinkCall<Result> mSendSmsAuthCodeCall;
	private LinkCall<Result<ConfigInfoVo>> mConfigInfoCall;
	/**
	 * Created in onCreate and used by linkLogin, so it is null until onCreate has run.
	 */
	private UserApi userApi;

	/**
	 * The last request built by login(). The resend link and the voice-code dialog reuse it, so it
	 * stays null until the login button has been pressed once.
	 */
	private AppLoginRequest mAppLoginRequest;

	/**
	 * The two branches that run after linkLogin each set one bit: 1 for the update check and 2 for
	 * the config load. FLAG_ALL is therefore 3.
	 */
	private static final int FLAG_UPDATE_CHECK = 1;
	private static final int FLAG_LOAD_CONFIG = 1 << 1;
	private static final int FLAG_ALL = FLAG_UPDATE_CHECK | FLAG_LOAD_CONFIG;
	/**
	 * Reset to 0 in linkLogin before each round. onLoginSuccess acts only when the value equals
	 * FLAG_ALL.
	 */
	private volatile int mCheckFlag = 0;

	/**
	 * Both are filled from the intent extras "activityName" and "data", and goBack reads them to
	 * choose the next screen.
	 */
	private String mForwardActivityName;
	private Bundle mForwardActivityParams;

	/** 定时器 60秒内只允许点击一次重新获取验证码按钮,其它情况下不允许点击 **/
	private int limitTime = 60;
	/**
	 * Each message lowers limitTime by one and posts the next message a second later. After
	 * startTimer sets 60 and posts at once, the link shows 59, 58 … 1, and the message about 59
	 * seconds later reaches 0 and takes the else branch.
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
				// Resetting here leaves limitTime at 60 for the next countdown.
				limitTime = 60;
			}
		}
	};

	/**
	 * login
	 * 
	 * @param context
	 */
	public static void navigateToLogin(Activity context) {
		Intent intent = new Intent(context, UserLoginActivity.class);
		// NEW_TASK together with CLEAR_TASK removes the existing task's activities, so the login
		// screen is left alone in a fresh task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void initIntentData(Bundle intentBundle) {
		// A missing key leaves the field null.
		mForwardActivityName = intentBundle.getString("activityName");
		mForwardActivityParams = intentBundle.getBundle("data");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The background service is stopped and the old session torn down before the UI is built.
		// onLoginSuccess starts the service again after a full login.
		stopService(new Intent(this, LoginManagerService.class));
		doLogout();
		setContentView();
		// linkLogin relies on this field, so it has to be assigned before any login can finish.
		userApi = ServiceGenerator.createService(UserApi.class);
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
	 * init() has to run first because the lines below use the view fields it assigns. The
	 * prefilled credentials are the ones ucLogin saves after a successful login.
	 */
	protected void setContentView() {
		setContentView(R.layout.activity_login);

		init();

		findViewById(R.id.btn_login).setOnClickListener(this);

		String username = mSharedPreferencesFactory.getUsername();
		String password = mSharedPreferencesFactory.getPassword();
		et_username.setText(Tools.trim(username));
		et_password.setText(Tools.trim(password));

		tv_phone_wrong.setOnClickListener(this);
		tv_no_receive.setOnClickListener(this);
		tv_resend.setOnClickListener(this);

		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	@Override
	protected void onDestroy() {
		// Cancelling each pending call stops their callbacks from touching views after the
		// activity is gone.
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

		// Without this line, the self-posting countdown message would keep running after destroy.
		handler.removeMessages(0);
		super.onDestroy();
	}

	private void init() {
		// Both fields are cast to MyEditText but stored with the wider EditText type.
		et_username = (MyEditText) findViewById(R.id.et_username);
		et_password = (MyEditText) findViewById(R.id.et_password);
		ll_auth_code = (LinearLayout) findViewByIdExt(R.id.ll_auth_code);
		et_auth_code = (EditText) findViewByIdExt(R.id.et_auth_code);
		tv_auth_msg = (TextView) findViewByIdExt(R.id.tv_auth_msg);
		tv_phone_wrong = (TextView) findViewByIdExt(R.id.tv_phone_wrong);
		tv_no_receive = (TextView) findViewByIdExt(R.id.tv_no_receive);
		tv_resend = (TextView) findViewByIdExt(R.id.tv_resend);
		mTvForgetPassword = (TextView) findViewByIdExt(R.id.tv_forget_password);
		mTvForgetPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// tv_resend reuses mAppLoginRequest, so it sends whatever credentials the last login
		// attempt used.
		switch (v.getId()) {
		case R.id.tv_forget_password:
			goToOthers(ForgetPasswordActivity.class);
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
		}
	}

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
	 * Only the positive button sends a voice code. The negative button has a null listener, so it
	 * only closes the dialog.
	 */
	private void noReceiveAuthCode() {
		new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).setMessage(R.string.voice_code_send_prompt)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						sendVoiceAuthCode(mAppLoginRequest);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * The response handler only hides the progress bar, whatever the result.
	 */
	private void sendVoiceAuthCode(AppLoginRequest request) {
		mProgressBar.show();
		UcApi ucApi = ServiceGenerator.createMobileService(UcApi.class);
		mSendVoiceAuthCodeCall = ucApi.sendVoiceAuthCode(Tools.parseBean2Map(request));
		mSendVoiceAuthCodeCall.enqueue(new LinkCallbackAdapter<Result>() {
			@Override
			public void onResponse(Result result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				mProgressBar.dismiss();
				if (!dataCorrect) {
					return;
				}
			}
		});
	}

	/**
	 * On errno 0 it starts the countdown and shows a toast that depends on whether the code went
	 * by voice or SMS. Any other errno shows the server's error text, and a null result shows a
	 * generic load failure.
	 */
	private class AuthCodeListener implements OnPostResultListener<Result> {

		private boolean isVoice;

		public AuthCodeListener(boolean isVoice) {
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
					ToastUtil.toast(Tools.trim(result.error));
				}
			} else {
				ToastUtil.toast(R.string.error_load_data_failed);
			}
		}
	}

	private void sendSmsAuthCode(AppLoginRequest request) {
		mProgressBar.show();
		UcApi ucApi = ServiceGenerator.createMobileService(UcApi.class);
		mSendSmsAuthCodeCall = ucApi.sendSmsAuthCode(Tools.parseBean2Map(request));
		mSendSmsAuthCodeCall.enqueue(new LinkCallbackAdapter<Result>() {
			@Override
			public void onResponse(Result result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				mProgressBar.dismiss();
				if (!dataCorrect) {
					return;
				}
			}
		});
	}

	/**
	 * Pending ticks are removed before the first new tick is posted. Otherwise two chains would
	 * each lower limitTime, and the countdown would run twice as fast.
	 */
	private void startTimer() {
		tv_no_receive.setVisibility(View.GONE);
		limitTime = 60;
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 0);
	}

	@SuppressWarnings("UnnecessaryLocalVariable")
	private void login() {
		if (!Tools.isConnectNet(this)) {
			ToastUtil.toast(R.string.error_no_net);
			return;
		}

		String username = Tools.trim(et_username.getText().toString());
		String password = Tools.trim(et_password.getText().toString());
		if (Tools.isEmpty(username)) {
			ToastUtil.toast(R.string.username_input_prompt);
			return;
		} else if (Tools.isEmpty(password)) {
			ToastUtil.toast(R.string.password_input_prompt);
			return;
		}

		String authCode = null;
		if (ll_auth_code.getVisibility() == View.VISIBLE) {
			authCode = Tools.isEmpty(et_auth_code.getText().toString()) ? null : Tools.trim(et_auth_code.getText()
					.toString());
			if (Tools.isEmpty(authCode)) {
				ToastUtil.toast(R.string.auth_code_prompt);
				return;
			}
		}
		// Saved in a field so that the resend link and the voice-code dialog send the same
		// credentials.
		mAppLoginRequest = new AppLoginRequest(username, password, authCode);

		ucLogin(mAppLoginRequest);
	}

	protected void ucLogin(final AppLoginRequest request) {
		mProgressBar.show();
		// The stored token is cleared first, so no token from an earlier session remains if this
		// attempt fails.
		mSharedPreferencesFactory.setToken(null);
		UcApi ucApi = ServiceGenerator.createMobileService(UcApi.class);
		mUcLoginCall = ucApi.ucLogin(Tools.parseBean2Map(request));
		mUcLoginCall.enqueue(new LinkCallbackAdapter<Result<TokenInfoVo>>() {
			@Override
			public void onResponse(Result<TokenInfoVo> result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				// On success the credentials are saved for the next prefill. The progress bar
				// stays up because the chain goes on into linkLogin.
				if (dataCorrect && (result.data != null)) {
					mSharedPreferencesFactory.setUsername(request.userCode);
					mSharedPreferencesFactory.setPassword(request.pwd);
					TokenInfoVo tokenInfoVo = result.data;
					mSharedPreferencesFactory.setToken(tokenInfoVo.token);
					// linkLogin runs only when the request carries a channel.
					if (request.channel != null) {
						linkLogin(request.channel);
					}
				} else {
					// errno 19001 shows the auth-code row with the server's message and starts the
					// countdown. Any other non-null result shows its error as a toast, and a null
					// result only hides the progress bar.
					if (result != null && result.errno == 19001) {
						// 启动验证码
						ToastUtil.toast(R.string.auth_code_is_sending);
						ll_auth_code.setVisibility(View.VISIBLE);
						tv_auth_msg.setText(Tools.trim(result.error));
						startTimer();
						mProgressBar.dismiss();
					} else {
						if (result != null) {
							ToastUtil.toast(Tools.trim(result.error));
							mProgressBar.dismiss();
						} else {
							mProgressBar.dismiss();
						}
					}
				}
			}
		});
	}

	private void linkLogin(String channel) {

		mLinkLoginCall = userApi.login(channel);
		mLinkLoginCall.enqueue(new LinkCallbackAdapter<Result<AgentInfoVo>>() {
			@Override
			public void onResponse(Result<AgentInfoVo> result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				// A non-null id is required because openIm, the substring below and the stored
				// login info all use it.
				if (dataCorrect && (result.data != null) && result.data.id != null) {

					AgentInfoVo agentInfoVo = result.data;
					setDefaultAvator(agentInfoVo.sex);

					// Clearing the flags before both branches start means bits left from an
					// earlier attempt cannot satisfy FLAG_ALL.
					mCheckFlag = 0;
					checkUpdate();

					loadConfigInfo(agentInfoVo);

					openIm(agentInfoVo);
					// Keeps the last eight characters of the id. For a 15-character id this is
					// substring(7, 15).
					String id = agentInfoVo.id.substring(agentInfoVo.id.length() - 8, agentInfoVo.id.length());
					LogManager.setUcId(UserLoginActivity.this, id);
				} else {
					ToastUtil.toast(R.string.error_no_data);
					mProgressBar.dismiss();
				}
			}
		});
	}

	/**
	 * Push messages are subscribed with MainActivity as the target before the IM connection opens
	 * for this agent id.
	 */
	private void openIm(AgentInfoVo agentInfoVo) {
		IM mIM = IM.getInstance(getApplicationContext());
		mIM.subscribePushService(agentInfoVo.id, MainActivity.class);
		mIM.open(agentInfoVo.id, null);
	}

	/**
	 * Only noNewVersion sets FLAG_UPDATE_CHECK. When isPreview is true, the download runs in a
	 * service. Otherwise the update URL opens in a web page and this screen finishes.
	 */
	private void checkUpdate() {
		mAppUpdateUtil = new AppUpdateUtil(this, new AppUpdateListener() {
			@Override
			public void goToUpdate(VersionInfoVo updateInfo) {
				if (updateInfo.isPreview) {
					Intent intent = new Intent(getApplicationContext(), AppDownloadService.class);
					intent.putExtra("url", updateInfo.url);
					startService(intent);
				} else {
					goToWeb(Tools.trim(updateInfo.url));
					finish();
				}
			}

			@Override
			public void noNewVersion() {
				mCheckFlag = mCheckFlag | FLAG_UPDATE_CHECK;
				LogBuffer.getInstance().log(TAG, "noNewVersion >>mCheckFlag=" + mCheckFlag);
				onLoginSuccess();

			}
		});
		mAppUpdateUtil.checkAppVersion();
	}

	/**
	 * On success it stores the city, the login flag, the agent info, the mode, buy-or-rent, the
	 * user id and the UI config, and only then sets its bit.
	 */
	private void loadConfigInfo(final AgentInfoVo agentInfo) {
		LinkApi linkApi = ServiceGenerator.createService(LinkApi.class);
		mConfigInfoCall = linkApi.getConfigInfo(null);
		mConfigInfoCall.enqueue(new LinkCallbackAdapter<Result<ConfigInfoVo>>() {
			@Override
			public void onResponse(Result<ConfigInfoVo> result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				if (dataCorrect && result.data != null) {
					BaseSharedPreferences bsp = MyApplication.getInstance().getSharedPreferencesFactory();
					bsp.setCityCode(new CityCodeBean(agentInfo.cityCode, agentInfo.cityName));
					bsp.setLogin(true);
					bsp.setLoginResultInfo(agentInfo);
					// The default is 1 and is used when switchMode is empty. Otherwise the first
					// item's key wins, so a list starting with key 3 gives 3.
					int globalMode = 1;

					List<SwitchModeItemVo> switchMode = result.data.switchMode;

					if (CollectionUtils.isNotEmpty(switchMode)) {
						globalMode = switchMode.get(0).key;
					}

					bsp.setModel(globalMode);

					// Position codes "784" and "764" give 2, and every other code gives 1.
					int buyOrRent = 1;
					if ("784".equals(agentInfo.positionCode) || "764".equals(agentInfo.positionCode)) {
						buyOrRent = 2;
					}
					bsp.setBuyOrRent(buyOrRent);
					UserConfigSP.getInstance(MyApplication.getInstance().getContext()).setUserID(agentInfo.id);
					UIConfig.getInstance().saveUIConfig(result.data);
					mCheckFlag = mCheckFlag | FLAG_LOAD_CONFIG;
					LogBuffer.getInstance().log(TAG, "loadConfigInfo >>mCheckFlag=" + mCheckFlag);
					onLoginSuccess();
				} else {
					ToastUtil.toast(R.string.error_load_data_failed);
					mProgressBar.dismiss();
				}
			}
		});
	}

	private void onLoginSuccess() {// 整套登录流程完成
		// This method is called once from each branch, and whichever call comes second proceeds.
		// For example, if the config finishes first the flag is 2 and nothing happens; when
		// noNewVersion then arrives the flag becomes 3 and login completes.
		if (mCheckFlag == FLAG_ALL) {
			mProgressBar.dismiss();
			startService(new Intent(this, LoginManagerService.class));
			Map<String, Boolean> func = UIConfig.getInstance().getSwitchView();
			// A null switch map or a missing LOCATION_UPLOAD key leaves the location service off.
			if (func != null && func.containsKey("LOCATION_UPLOAD") && func.get("LOCATION_UPLOAD")) {
				LogUtil.d("此经纪人可开启位置上报服务");
				startService(new Intent(this, LocationMonitorService.class));
			} else {
				LogUtil.d("此经纪人无权限开启位置上报服务");
			}
			goBack();
		}

	}

	private void goBack() {
		// With no forward target, position code "1510" opens RuShiMainActivity and every other
		// code opens MainActivity. A forward class name that cannot be found only finishes this
		// screen.
		if (Tools.isEmpty(mForwardActivityName)) {

			/*
			 * 如果当前用户的业务为如视，则进入如视首页
			 */
			String generalCode = mSharedPreferencesFactory.getLoginResultInfo().positionCode;

			if ("1510".equals(generalCode)) {
				goToOthersF(RuShiMainActivity.class);
			} else {
				goToOthersF(MainActivity.class);
			}

		} else {
			try {
				goToOthersF(Class.forName(mForwardActivityName), mForwardActivityParams);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				finish();
			}
		}
	}

	/**
	 * Everything here runs only when the application reports a login. The logout request is not
	 * waited on, and its result is ignored apart from printing any error.
	 */
	private void doLogout() {
		MyApplication application = MyApplication.getInstance();
		if (application.isLogin()) {
			UserApi service = ServiceGenerator.createService(UserApi.class);
			LinkCall<Result> logoutCall = service.logout();
			logoutCall.enqueue(new LinkCallbackAdapter<Result>() {
				@Override
				public void onResponse(Result entity, Response<?> response, Throwable throwable) {
					if (throwable != null) {
						throwable.printStackTrace();
					}
				}
			});

			OwnerHouseListFragment.clearAllSelected();
			OwnerHouseListFilterFragment.clearIndex();
			HouseListFilterMoreActivity.clearAllIndex();

			BaseSharedPreferences bsp = application.getSharedPreferencesFactory();

			// The id has to be read before setLoginResultInfo(null) below clears the stored agent
			// info.
			String uc_id = bsp.getLoginResultInfo().id;
			IM.getInstance(this).unSubscribePushService(uc_id);
			IM.getInstance(this).close();
			UIConfig.getInstance().clear();
			DBLoader.close();
			ConvManager.getInstance(this).close();

			// Local session state is cleared last, after the IM, database and conversation
			// resources have been closed.
			bsp.setToken(null);
			bsp.setLoginResultInfo(null);
			bsp.setLogin(false);
			UserConfigSP.getInstance(application).setUserID(null);
			LogBuffer.getInstance().log(TAG, "doLogout.");
		}
	}

	/**
	 * 设置默认的图片
	 */
	private void setDefaultAvator(String sex) {
		// An empty value or "M" selects icon_jingjiren_nan, and "F" selects icon_jingjiren_nv. Any
		// other value leaves ConstantUtil.ERROR_AVATOR unchanged.
		if (TextUtils.isEmpty(sex)) {
			ConstantUtil.ERROR_AVATOR = R.drawable.icon_jingjiren_nan;
			return;
		}
		switch (sex) {
			case "F":
				ConstantUtil.ERROR_AVATOR = R.drawable.icon_jingjiren_nv;
				break;

			case "M":
				ConstantUtil.ERROR_AVATOR = R.drawable.icon_jingjiren_nan;
				break;
		}
	}

}
