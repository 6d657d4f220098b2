/*
 * Shows the photo whose path arrives as "data" and lets the user confirm or discard it. Confirming
 * returns that path under "data" with RESULT_OK, which ContractCameraActivity forwards to its
 * caller. Discarding finishes with no result set, so the caller sees a cancel.
 */
package com.torneza.im.ui.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.prinono.libbusiness.util.ImageUtil;

import java.io.File;

public class ContractCameraPreviewActivity extends BaseOldActivity {

	@BindView(R.id.iv_photo)
	ImageView iv_photo;

	private String mImgPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_camera_preview);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		ImageUtil.loaderCenterInside(this,new File(mImgPath),R.drawable.chat_place_default,R.drawable.chat_place_default,iv_photo);
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		super.initIntentData(bundle);
		if(bundle!=null){
		  mImgPath=bundle.getString("data");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick(R.id.btn_cancel)
	void onCancelClick(ImageView imageView) {
	   // deleteOnExit only schedules removal for when the process's VM exits, so the file stays on
	   // disk while the app runs.
	   new File(mImgPath).deleteOnExit();
	   finish();
	}

	@OnClick(R.id.btn_sure)
	void onSureClick(ImageView imageView) {
		//返回数据
		setResult(Activity.RESULT_OK,new Intent().putExtra("data",mImgPath) );
		finish();
	}







}
