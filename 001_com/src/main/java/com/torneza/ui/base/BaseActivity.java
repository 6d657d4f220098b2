/*
 * A base screen class that other activities extend. In onCreate it unpacks the incoming parameters
 * and hands them to the initIntentData hook before the framework's onCreate runs. It then measures
 * the screen and turns on status bar tinting. It listens for logout and preview-update broadcasts
 * while the activity lives. Navigation and fragment calls are forwarded to an
 * ActivityIntentFactory. The lifecycle callbacks report page visits to MobclickAgent and release
 * subscriptions, dialogs and the receiver on destroy.
 */
package com.torneza.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torneza.Service.AppDownloadService;
import com.torneza.config.ActivityIntentFactory;
import com.torneza.config.BaseSharedPreferences;
import com.torneza.config.SystemBarTintManager;
import com.torneza.im.LoginManagerService;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.chat.IM;
import com.torneza.model.bean.VersionInfoVo;
import com.torneza.ui.app.UserLoginActivity;
import com.torneza.ui.itf.AppUpdateListener;
import com.torneza.ui.itf.IntentListener;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.ui.widget.MyProgressBar;
import com.torneza.util.AppUpdateUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import rx.subscriptions.CompositeSubscription;

/**
 * Implements IntentListener only by delegation: every navigation or fragment method below forwards
 * to mIntentFactory. That field is built in onCreate, so these calls work only after onCreate has
 * run.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, IntentListener {

	/**
	 * intent数据传输用常量的定义
	 */
	public static final String PARAM_INTENT = "intentData";

	/**
	 * intent参数用来存储传入的参数，仅用于内部，请勿赋值
	 */
	private Bundle mIntentData;

	/**
	 * 意图跳转工厂
	 */
	private IntentListener mIntentFactory;

	/**
	 * 页面主体内容是否通过fragment实现
	 */
	public boolean mIsHasFragment = false;

	/**
	 * 页面是否需要容器
	 */
	protected boolean mIsHasContainer = true;

	/**
	 * 屏幕的宽和高
	 */
	public int mScreenWidth;
	public int mScreenHeight;
	
	/**
	 * YearTagView的宽度，不包括那个“+”
	 */
	public int mTagWidth;

	/**
	 * 进度框
	 */
	public MyProgressBar mProgressBar;

	/**
	 * 状态栏着色管理
	 */
	public SystemBarTintManager mTintManager;

	public BaseSharedPreferences mSharedPreferencesFactory;

	protected CompositeSubscription mCompositeSubscription;

	protected Handler mHandler = new Handler();

	protected String mCurrentPageName = null;

	protected MyAlertDialog mPromptDialog;

	protected AppUpdateUtil mAppUpdateUtil;

	protected String mEventName;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		/**
		 * 在父类的super.onCreate前设置的可以覆盖父类的初始值
		 */
		mIsDestroyed = false;
		// These fields are set before super.onCreate so they already exist if the framework
		// restores fragments or calls setContentView during super.onCreate.
		mCompositeSubscription = new CompositeSubscription();
		mProgressBar = new MyProgressBar(this);
		mIntentFactory = new ActivityIntentFactory(this);

		// A fresh start reads the launching Intent's extras; a recreation reads the bundle saved
		// by onSaveInstanceState, so subclasses see the same parameters after a process restart.
		if (savedInstanceState == null) {
			mIntentData = getIntent().getExtras();
		} else {
			mIntentData = savedInstanceState.getBundle(PARAM_INTENT);
		}

		// 如果是重新设计initIntentData参数，initIntentData 取得参数为外部调用传递参数
		Bundle initIntentData = mIntentData;
		// Unwraps one level: if extras are {intentData: {id: 5}}, initIntentData receives {id: 5};
		// if extras are {id: 5}, it receives them as they are.
		if (mIntentData != null && mIntentData.getBundle(PARAM_INTENT) != null) {
			initIntentData = mIntentData.getBundle(PARAM_INTENT);
		}

		// Subclasses never get null here; missing extras become an empty Bundle.
		if (initIntentData == null) initIntentData = new Bundle();
		// Runs before super.onCreate, so an override must not touch views or anything the
		// framework sets up in onCreate.
		initIntentData(initIntentData);

		mSharedPreferencesFactory = MyApplication.getInstance().getSharedPreferencesFactory();

		super.onCreate(savedInstanceState);

		// Android4.4沉浸式模式相关代码
		DisplayMetrics DisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(DisplayMetrics);
		mScreenWidth = DisplayMetrics.widthPixels;
		mTagWidth = mScreenWidth - Tools.dip2px(this, 183.0F);
		mScreenHeight = DisplayMetrics.heightPixels;
		// The tint manager must exist before setContentView, which uses it; subclasses should call
		// setContentView only after this onCreate returns.
		mTintManager = new SystemBarTintManager(this);
		mTintManager.setStatusBarTintEnabled(true);

		// Paired with unregisterReceiver in onDestroy; registration must happen exactly once per
		// instance or the unregister call fails.
		registerLogoutReceiver();
	}

	/**
	 * 获取当前Activity名称
	 */
	protected String getClassName() {
		return getClass().getSimpleName();
	}

	/**
	 * 注册登录异常广播接收器
	 */
	private void registerLogoutReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.torneza.im.logout");
		intentFilter.addAction("com.torneza.im.preview");
		// Android 13 and later need an export flag for runtime receivers; RECEIVER_NOT_EXPORTED
		// limits delivery to broadcasts from this app. Older versions lack the three-argument
		// overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, intentFilter);
		}
	}

	/**
	 * 登录失效及预览版更新的广播接收器
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.torneza.im.logout".equals(intent.getAction())) {
				// Push unsubscription uses the stored login id, so it runs only while the app
				// still reports a logged-in user; a second screen receiving the same broadcast may
				// still repeat it.
				if (MyApplication.getInstance().isLogin()) {
					String uc_id = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().id;
					IM.getInstance(MyApplication.getInstance()).unSubscribePushService(uc_id);
					IM.getInstance(MyApplication.getInstance()).close();
				}

				// The login screen skips the dialog because it is already where the user would be
				// sent.
				if (!(BaseActivity.this instanceof UserLoginActivity)) {

					// Stops a repeated broadcast from stacking a second prompt on this screen
					// while the first is showing.
					if (mPromptDialog != null && mPromptDialog.isShowing()) return;

					mPromptDialog = new MyAlertDialog(BaseActivity.this);
					mPromptDialog.setIcon(R.drawable.icon_alert_prompt);
					// The prompt text comes from the broadcast's "data" extra, passed through
					// Tools.trim.
					mPromptDialog.setMessage(Tools.trim(intent.getStringExtra("data")));
					mPromptDialog.setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UserLoginActivity.navigateToLogin(BaseActivity.this);
							finish();
						}
					});
					// The dialog cannot be cancelled, so the positive button is the only way out;
					// it opens login and finishes this screen.
					mPromptDialog.setCancelable(false);
					mPromptDialog.show();

				}
			} else if ("com.torneza.im.preview".equals(intent.getAction())) {
				// Kept in a field so onDestroy can cancel a check that is still running.
				mAppUpdateUtil = new AppUpdateUtil(BaseActivity.this, new AppUpdateListener() {
					@Override
					public void goToUpdate(VersionInfoVo updateInfo) {
						// Preview builds download in the background through AppDownloadService
						// with the given url. Other builds open the url in a browser and close
						// this screen.
						if (updateInfo.isPreview) {
							Intent downloadIntent = new Intent(getApplicationContext(), AppDownloadService.class);
							downloadIntent.putExtra("url", updateInfo.url);
							startService(downloadIntent);
						} else {
							goToWeb(Tools.trim(updateInfo.url));
							finish();
						}
					}

					@Override
					public void noNewVersion() {

					}
				});
				mAppUpdateUtil.checkAppVersion();
			}
		}
	};

	@Override
	public void setContentView(int layoutResID) {
		// Android4.4沉浸式模式相关代码
		if (mIsHasContainer) {
			mTintManager.setStatusBarTintResource(R.color.bg_title);
			super.setContentView(R.layout.lib_container);
			// Inflated with no parent, so the layout's root layout params are dropped; addView
			// applies MATCH_PARENT in both directions instead.
			View view = LayoutInflater.from(this).inflate(layoutResID, null);
			LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
			ll_container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			mTintManager.setStatusBarTintColor(Color.TRANSPARENT);
			View view = LayoutInflater.from(this).inflate(layoutResID, null);
			super.setContentView(view);
		}
	}

	@Override
	public void setContentView(View view) {
		// Android4.4沉浸式模式相关代码
		if (mIsHasContainer) {
			super.setContentView(R.layout.lib_container);
			LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
			ll_container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			super.setContentView(view);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// The action bar Up button is consumed here and routed to initBackButton, which
			// finishes by default.
			case android.R.id.home: {
				// 返回按钮事件
				initBackButton();
				return true;
			}
			default: {
				// Other items reach menuListener first, then the framework's default handling,
				// whose result is returned.
				menuListener(item);
				return super.onOptionsItemSelected(item);
			}
		}
	}

	public void menuListener(MenuItem item) {

	}

	/**
	 * 完成返回操作按钮，子类可重写此方法，更改返回事件
	 */
	public void initBackButton() {
		finish();
	}

	private boolean mIsDestroyed = true;

	@Override
	protected void onDestroy() {
		// Undoes registerLogoutReceiver; also ends all Rx subscriptions and closes the progress
		// box so nothing outlives the window.
		this.unregisterReceiver(receiver);
		mCompositeSubscription.unsubscribe();
		if (mProgressBar.isShowing()) mProgressBar.dismiss();
		if (mAppUpdateUtil != null) mAppUpdateUtil.cancel();
		super.onDestroy();
		// Set after super.onDestroy, so isDestroyed still returns false during the framework's own
		// teardown.
		mIsDestroyed = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Saves the full unwrapped bundle, including any nested PARAM_INTENT bundle, so the
		// restore path in onCreate unwraps it the same way.
		outState.putBundle(PARAM_INTENT, mIntentData);

		super.onSaveInstanceState(outState);
	}

	/**
	 * 全屏设置，调用本方法，使该Activity变为无状态栏模式
	 *
	 * @param isFullScreen ：true 全屏 false 非全屏
	 */
	protected void setFullScreen(boolean isFullScreen) {
		// Going full screen sets FLAG_FULLSCREEN and lets the layout extend past the screen
		// decorations; false clears both flags.
		if (isFullScreen) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	protected void onResume() {
		// 已登录时启动登录管理服务
		if (MyApplication.getInstance().isLogin()) {
			startService(new Intent(this, LoginManagerService.class));
		}

		super.onResume();
		// Page tracking by class name happens only when mIsHasFragment is false. onPageStart here
		// and onPageEnd in onPause must use the same name and condition to stay paired.
		if (!mIsHasFragment) MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!mIsHasFragment) MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * 在 life cycle onCreate ，由当前类重载，获取传入的参数 <br />
	 * 传入参数，内部调用，直接调用initIntentData(Bundle mIntentData)
	 */
	protected void initIntentData(Bundle mIntentData) {
	}

	/**
	 * 限制输入长度
	 */
	public void limitEditTextLength(EditText et, int length) {
		// Adds a watcher for each call; calling twice on one field stacks two watchers.
		et.addTextChangedListener(new MyTextWatcher(et, length));
	}

	/**
	 * Cuts the text back to the limit after each edit. With length 10, pasting 15 characters keeps
	 * the first 10.
	 */
	private class MyTextWatcher implements TextWatcher {

		private EditText et;
		private int length;

		public MyTextWatcher(EditText et, int length) {
			this.et = et;
			this.length = length;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			String mText = et.getText().toString();

			int len = mText.length();

			if (len > length) {
				mText = mText.substring(0, length);
				// setText runs afterTextChanged again, but the text now equals the limit, so the
				// second pass changes nothing and the loop ends.
				et.setText(mText);
			}
		}

	}

	/**
	 * 隐藏键盘
	 */
	public void hideInputWindow() {
		// Does nothing when no view has focus or the focused view is not attached to a window.
		View focus = this.getCurrentFocus();
		if (focus != null) {
			IBinder focusBinder = focus.getWindowToken();
			if (focusBinder != null) {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(focusBinder, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 显示键盘
	 */
	public void showInputWindow(EditText mEditText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 requests the keyboard without forcing it; the field usually needs focus for the
		// request to take effect.
		imm.showSoftInput(mEditText, 0);
	}

	@Override
	public FragmentTransaction getFragmentTransaction() {
		return mIntentFactory.getFragmentTransaction();
	}

	@Override
	public void addFragment(FragmentTransaction fragmentTransaction, int contentID, Fragment fragment, boolean addToBackStack) {
		mIntentFactory.addFragment(fragmentTransaction, contentID, fragment, addToBackStack);
	}

	@Override
	public void removeFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
		mIntentFactory.removeFragment(fragmentTransaction, fragment);
	}

	@Override
	public void replaceFragment(FragmentTransaction fragmentTransaction, int contentID, Fragment newFragment, boolean addToBackStack) {
		mIntentFactory.replaceFragment(fragmentTransaction, contentID, newFragment, addToBackStack);
	}

	@Override
	public void showFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
		mIntentFactory.showFragment(fragmentTransaction, fragment);
	}

	@Override
	public void hideFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
		mIntentFactory.hideFragment(fragmentTransaction, fragment);
	}

	@Override
	public void attachFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
		mIntentFactory.attachFragment(fragmentTransaction, fragment);
	}

	@Override
	public void detachFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
		mIntentFactory.detachFragment(fragmentTransaction, fragment);
	}

	@Override
	public void addFragment(int contentID, Fragment fragment, boolean addToBackStack) {
		mIntentFactory.addFragment(contentID, fragment, addToBackStack);
	}

	@Override
	public void removeFragment(Fragment fragment) {
		mIntentFactory.removeFragment(fragment);
	}

	@Override
	public void showFragment(Fragment fragment) {
		mIntentFactory.showFragment(fragment);
	}

	@Override
	public void hideFragment(Fragment fragment) {
		mIntentFactory.hideFragment(fragment);
	}

	@Override
	public void attachFragment(Fragment fragment) {
		mIntentFactory.attachFragment(fragment);
	}

	@Override
	public void detachFragment(Fragment fragment) {
		mIntentFactory.detachFragment(fragment);
	}

	@Override
	public void replaceFragment(int contentID, Fragment newFragment, boolean addToBackStack) {
		mIntentFactory.replaceFragment(contentID, newFragment, addToBackStack);
	}

	@Override
	public void goToCropImage(String oldPath, Uri newUri, int requetCode) {
		mIntentFactory.goToCropImage(oldPath, newUri, requetCode);
	}

	@Override
	public void goToView(String URL) {
		mIntentFactory.goToView(URL);
	}

	@Override
	public void goToView(String URL, Class<?> cls) {
		mIntentFactory.goToView(URL, cls);
	}

	@Override
	public void goToOthers(Class<?> cls) {
		mIntentFactory.goToOthers(cls);
	}

	@Override
	public void goToOthersF(Class<?> cls) {
		mIntentFactory.goToOthersF(cls);
	}

	@Override
	public void goToOthers(Class<?> cls, Bundle data) {
		mIntentFactory.goToOthers(cls, data);
	}

	@Override
	public void goToOthersF(Class<?> cls, Bundle data) {
		mIntentFactory.goToOthersF(cls, data);
	}

	@Override
	public void goToOthersForResult(Class<?> cls, Bundle data, int requestCode) {
		mIntentFactory.goToOthersForResult(cls, data, requestCode);
	}

	@Override
	public void backForResult(Class<?> cls, Bundle data, int resultCode) {
		mIntentFactory.backForResult(cls, data, resultCode);
	}

	@Override
	public void upToHome(Class<?> cls, Bundle data) {
		mIntentFactory.upToHome(cls, data);
	}

	@Override
	public void upToHome(Class<?> cls) {
		mIntentFactory.upToHome(cls);
	}

	@Override
	public void homeAction() {
		mIntentFactory.homeAction();
	}

	@Override
	public void goToWeb(String htmlUrl) {
		mIntentFactory.goToWeb(htmlUrl);
	}

	@Override
	public void goToCall(String telePhoneNum) {
		mIntentFactory.goToCall(telePhoneNum);
	}

	@Override
	public void goToSms(String smsContent) {
		mIntentFactory.goToSms(smsContent);
	}

	@Override
	public void goToSms(String telePhoneNum, String smsContent) {
		mIntentFactory.goToSms(telePhoneNum, smsContent);
	}

	@Override
	public void installApp(File file) {
		mIntentFactory.installApp(file);
	}

	@Override
	public void goToGradingApp() {
		mIntentFactory.goToGradingApp();
	}

	@Override
	public void goToPhoto(File file) {
		mIntentFactory.goToPhoto(file);
	}

	@Override
	public void goToGallery() {
		mIntentFactory.goToGallery();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Prefers a nested bundle under PARAM_INTENT and falls back to all extras; a null Intent
		// yields null, so the Bundle overload must accept null.
		Bundle bundle = null;
		if (null != data) {
			bundle = data.getBundleExtra(PARAM_INTENT);
			if (null == bundle) bundle = data.getExtras();
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Subclasses override the Bundle overload below and receive the unpacked result.
		onActivityResult(requestCode, resultCode, bundle);
	}

	/**
	 * 复写这个方法，避免复写onActivityResult
	 */
	protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 不强制转换具体View类型
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewByIdExt(int viewId) {
		// The caller's target type picks T; a mismatched type throws ClassCastException where the
		// result is assigned.
		return (T) super.findViewById(viewId);
	}

	public String getEventName() {
		return mEventName;
	}

	@Override
	public boolean isDestroyed() {
		return mIsDestroyed;
	}

}
