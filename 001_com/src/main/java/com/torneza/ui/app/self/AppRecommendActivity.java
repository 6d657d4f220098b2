/*
 * Lists recommended apps with their QR codes and fills the invite URL of one entry from a server
 * request made in onCreate. The list adapter is built only once that request answers, so the list
 * stays empty until then. On failure the entries are still shown, with an empty URL and a toast.
 * Item clicks come back through onItemClick, which either saves an entry's QR bitmap as a PNG
 * after confirmation or copies its invite URL to the clipboard.
 */
package com.torneza.ui.app.self;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.AppRecommendBean;
import com.torneza.model.bean.InviteUrlBean;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.AppListAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.PathUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 应用推荐
 */
public class AppRecommendActivity extends BaseActivity implements OnItemClickListener<AppRecommendBean> {
	private LinearLayout btn_back;
	private ListView lv_app;
	private List<AppRecommendBean> mAppList;
	private AppListAdapter mAdapter;
	/**
	 * Kept so that onDestroy can cancel the request if the screen closes first.
	 */
	private LinkCall<Result<InviteUrlBean>> mInviteUrlCall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_recommend);
		mProgressBar.show();
		
		UserApi service = ServiceGenerator.createService(UserApi.class);
		mInviteUrlCall = service.getInviteUrl();
		mInviteUrlCall.enqueue(new LinkCallbackAdapter<Result<InviteUrlBean>>() {

			@Override
			public void onResponse(Result<InviteUrlBean> result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				String inviteUrl = "";
				mProgressBar.dismiss();
				// The URL is read only when dataCorrect, inherited from the callback adapter,
				// holds and data is non-null; otherwise inviteUrl stays empty.
				if(dataCorrect && result.data!=null){
					inviteUrl = result.data.ret;
				}
				if(Tools.isEmpty(inviteUrl)){
					ToastUtil.toast(R.string.get_recommend_url_failed);
				}
				// The list is built here rather than in onCreate because initApplist puts the
				// fetched URL into an entry.
				mAdapter = new AppListAdapter(AppRecommendActivity.this, AppRecommendActivity.this);
				initApplist(inviteUrl);
				mAdapter.setDatas(mAppList);
				lv_app.setAdapter(mAdapter);
			}
		});
		// initView sets lv_app, which the callback above gives the adapter.
		initView();
	}

	
	@Override
	protected void onDestroy() {
		if(mInviteUrlCall!=null)mInviteUrlCall.cancel();
		super.onDestroy();
	}


	private void initView() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		lv_app = (ListView) findViewById(R.id.lv_app);
	}

	/**
	 * 添加需要推荐的APP
	 * 
	 * @param inviteUrl
	 */
	private void initApplist(String inviteUrl) {
		mAppList = new ArrayList<AppRecommendBean>();

		AppRecommendBean bo = new AppRecommendBean(R.string.bo_name, R.string.bo_version, R.string.bo_system, R.string.bo_introduce,
				R.drawable.icon_app_bo, R.drawable.icon_qr_bo);

		AppRecommendBean link = new AppRecommendBean(R.string.link_name, R.string.link_version, R.string.link_system, R.string.link_introduce,
				R.drawable.icon_app_link, R.drawable.icon_qr_link);

		// Only this entry takes the invite URL. It is added first, so the list order is linkHome,
		// link, bo.
		AppRecommendBean linkHome = new AppRecommendBean(R.string.linkhome_name, R.string.linkhome_version, R.string.linkhome_system,
				R.string.linkhome_introduce, R.drawable.icon_app_link_home, R.drawable.icon_qr_home_link, inviteUrl);

		mAppList.add(linkHome);
		mAppList.add(link);
		mAppList.add(bo);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(int position, final AppRecommendBean item, View v) {
		// The switch is on the id of the clicked child view inside the row, not on the position.
		switch (v.getId()) {
		case R.id.iv_app_qr_code:
			//保存二维码
			new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).setMessage(R.string.is_save_qr_code)
			.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// An entry without a QR bitmap saves nothing, even after the user confirms.
					if(item.qrCodeBm!=null)saveBitmap(item.qrCodeBm);
				}
			}).setNegativeButton(R.string.cancel, null).show();
			break;
		case R.id.tv_copy:
			//推荐URL复制
			copyText(item.inviteUrl);
			break;
		default:
			break;
		}
	}
	
	public void saveBitmap(Bitmap bm) {
        // The file goes in the external storage root and is named from a format string filled with
        // the logged-in user's code. An existing file of that name is deleted and recreated, so
        // the new image replaces it.
        File file = new File(Environment.getExternalStorageDirectory(),getResources().getString(R.string.qr_code_filename,mSharedPreferencesFactory.getLoginResultInfo().usercode));
        try {
        	if(file.exists()){
        		file.delete();
        	}
        	file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // The saved path is passed to PathUtils.scanPhotos before the success toast; any
            // exception along the way shows the failure toast instead.
            PathUtils.scanPhotos(file.getAbsolutePath(), this);
            ToastUtil.toast(R.string.save_image_success);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(R.string.save_image_fail);
        }
    }
	
	@SuppressLint("NewApi")
	private void copyText(String text) {
		// From Honeycomb on, the content ClipboardManager is used, and older versions fall back to
		// the android.text class. SuppressLint covers the newer class referenced behind this
		// check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(text);
		} else {
			android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(text);
		}
		ToastUtil.toast(R.string.copy_success);
	}
}
