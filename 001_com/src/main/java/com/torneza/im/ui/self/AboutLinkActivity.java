/*
 * Shows the about screen: the version name, the version name with its build code, and the name of
 * any applied patch file. It also has rows that go back, open the function introduction, check for
 * an app update, or upload logs. initView routes those rows' clicks to onClick and registers an
 * upload handler with the shared UploadManager, so a log upload started from the upload row
 * refreshes that row here. A version check shows the progress bar until the AppUpdateUtil callback
 * either opens the download page or reports that the app is current.
 */
package com.torneza.im.ui.self;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.crashhandle.upload.SimpleUIHandler;
import com.cydetec.crashhandle.upload.UploadManager;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;
import com.torneza.im.BuildConfig;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.upgrade.AppUpdateListener;
import com.torneza.im.upgrade.AppUpdateUtil;
import com.torneza.im.util.ClickUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.VersionInfoVo;

public class AboutLinkActivity extends BaseOldActivity implements View.OnClickListener {

	private LinearLayout btn_back;
	private RelativeLayout btn_function_induction;
	private RelativeLayout btn_check_version;
	private MyTextView tv_version;
	private MyTextView tv_bottom_version;
	private MyTextView tv_patchVersion;
	private AppUpdateUtil mAppUpdateUtil;
	private MyProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_link);
		mProgressBar = new MyProgressBar(this);

		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		btn_function_induction = (RelativeLayout) findViewById(R.id.btn_function_induction);
		btn_function_induction.setOnClickListener(this);

		btn_check_version = (RelativeLayout) findViewById(R.id.btn_check_version);
		btn_check_version.setOnClickListener(this);

		tv_version = (MyTextView) findViewById(R.id.tv_version);
		tv_bottom_version = (MyTextView) findViewById(R.id.tv_bottom_version);
		
		String versionName = StringUtil.trim(AppUtil.getVersionName(this));
		String versionCode = String.valueOf(BuildConfig.VERSION_CODE);
		tv_version.setText(getResources().getString(R.string.version, versionName));
		// The bottom line appends the build code in parentheses to the same formatted text, so
		// build code 42 adds "(42)" after the version.
		tv_bottom_version.setText(getResources().getString(R.string.version,
				versionName)
				+ "("
				+ versionCode
				+ ")");
		
		tv_patchVersion = (MyTextView) findViewById(R.id.tv_bottom_patchversion);
		String patchVersion = StringUtil.trim(BaseSharedPreferences.getPatchFile());
		// The stored patch path is cut down to its bare file name: for /data/patch/p12.apk, the
		// last slash and the last dot bracket p12. A slash at index 0, a missing slash or dot, or
		// a dot before the slash leaves the whole string shown, and an empty value stays empty.
		if (!TextUtils.isEmpty(patchVersion)) {
			int slashPos = patchVersion.lastIndexOf('/');
			int potPos = patchVersion.lastIndexOf('.');
			if (slashPos > 0 && potPos > 0 && slashPos+1 <= potPos) {
				patchVersion = patchVersion.substring(slashPos+1,potPos);
			}
		}
		tv_patchVersion.setText(patchVersion);
		final View ll_upload = findViewById(R.id.ll_upload);
		final TextView tv_log_text = (TextView) ll_upload.findViewById(R.id.tv_log_text);
		ll_upload.setOnClickListener(this);
		// The handler refreshes the upload row both while uploading and when finished.
		// uploadSuccess reuses uploadFinish and adds a toast only for non-crash uploads, which is
		// the kind the upload row starts.
		UploadManager.getInstance().registerUIHandler(new SimpleUIHandler() {
			@Override
			public void onUploading(boolean isCrash) {
				updateUI(tv_log_text,ll_upload);
			}

			@Override
			public void uploadFinish(boolean isCrash) {
				updateUI(tv_log_text,ll_upload);
			}

			@Override
			public void uploadSuccess(boolean isCrash) {
				uploadFinish(isCrash);
				if(!isCrash)
					ToastUtil.toast("上传成功");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_function_induction:
			IntentUtils.goToActivity(this, FunctionIntroduceActivity.class, null);
			break;
		case R.id.btn_check_version:
			mProgressBar.show();
			// A fresh AppUpdateUtil is made on each tap. Both callbacks dismiss the progress bar
			// shown above, and an available update opens its URL in the web view and closes this
			// screen.
			mAppUpdateUtil = new AppUpdateUtil(this, new AppUpdateListener() {

				@Override
				public void goToUpdate(VersionInfoVo updateInfo) {
					mProgressBar.dismiss();
					// 跳转下载链接
					CommonWebviewActivity.startActivity(AboutLinkActivity.this, StringUtil.trim(updateInfo.url), null);
					finish();
				}

				@Override
				public void noNewVersion() {
					mProgressBar.dismiss();
					// 没有新版本
					ToastUtil.toast(getResources().getString(R.string.newest_version));
				}
			});
			mAppUpdateUtil.checkAppVersion();
			break;
		case R.id.ll_upload:
			// Taps that ClickUtils rejects start no upload.
			if(ClickUtils.getInstance().clickable())
				UploadManager.getInstance().uploadLog(false);
			break;
		default:
			break;
		}
	}
}
