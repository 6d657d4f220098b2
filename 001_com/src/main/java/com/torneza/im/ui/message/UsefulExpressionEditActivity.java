/*
 * Screen for adding or changing one quick phrase, given a UsefulExpressionRequestInfo under the
 * key "info". An empty id selects the add request and a non-empty id the set request; both send
 * the info as a map and, on success, set RESULT_OK and close. A text watcher keeps the Save button
 * and the character counter in step with the input. goToEditUsefulExpression starts the screen for
 * a result with REQUEST_CODE, while goToEditUsefulExpressionInIM starts it without waiting for
 * one.
 */
package com.torneza.im.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.message.model.UsefulExpressionRequestInfo;
import com.torneza.im.ui.newim.ImApi;
import com.torneza.im.util.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import retrofit2.Response;

public class UsefulExpressionEditActivity extends BaseOldActivity implements TextWatcher, View.OnClickListener {
	/**
	 * Shown as the counter's maximum; editUsefulExpression checks the same limit of 80 against the
	 * trimmed text.
	 */
	private static final int TOTAL_NUM = 80;
	private TextView tv_title;
	private TextView tv_save;
	private EditText et_content;
	private TextView tv_num;
	private UsefulExpressionRequestInfo mRequestInfo;
	/**
	 * The list screen matches this code in onActivityResult to reload after a save.
	 */
	public static final int REQUEST_CODE = 111;
	private HttpCall<Result> mEditCall;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		mRequestInfo = (UsefulExpressionRequestInfo)bundle.getSerializable("info");
		if(mRequestInfo == null){
			finish();
		}
	}

	/**
	 * 添加或者修改常用语
	 */
	public static void goToEditUsefulExpression(Activity activity, UsefulExpressionRequestInfo info) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		IntentUtils.goToActivityForResult(activity, UsefulExpressionEditActivity.class, bundle, REQUEST_CODE);
	}

	/**
	 * 添加或者修改常用语，不等待返回结果
	 */
	public static void goToEditUsefulExpressionInIM(Context context, UsefulExpressionRequestInfo info) {
		Intent intent = new Intent(context, UsefulExpressionEditActivity.class);
		intent.putExtra("info", info);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_useful_expression_edit);
		init();
		findViewById(R.id.ll_cancel).setOnClickListener(this);
	    tv_save.setOnClickListener(this);
	    // The watcher is registered before setText, so afterTextChanged runs for the initial text
	    // and sets both Save's enabled state and the counter.
	    et_content.addTextChangedListener(this);
	    et_content.setText(StringUtil.trim(mRequestInfo.phrase));
	    // Puts the cursor at the end of the trimmed initial phrase.
	    et_content.setSelection(StringUtil.trim(et_content.getText().toString()).length());
	    tv_title.setText(StringUtil.isEmpty(mRequestInfo.id)?R.string.add_useful_expressions:R.string.modify_useful_expressions);
	}

	@Override
	protected void onDestroy() {
		if(mEditCall != null){
			mEditCall.cancel();
		}
		super.onDestroy();
	}

	private void init(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_save = (TextView) findViewById(R.id.tv_save);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_num = (TextView) findViewById(R.id.tv_num);
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.tv_save:
			editUsefulExpression();
			break;
		case R.id.ll_cancel:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 新增或者编辑常用语
	 */
	private void editUsefulExpression() {
		String content = StringUtil.trim(et_content.getText().toString());
		// The limit applies to the trimmed text while the counter shows the raw length, so e.g. 80
		// characters plus two trailing spaces read 82/80 yet still save.
		if(content.length() > 80){
			ToastUtil.toast(R.string.useful_expression_input_limit);
		}else{
			final MyProgressBar progressBar = new MyProgressBar(this);
			progressBar.show();
			
			// The trimmed text is written into the request info before the info is converted to a
			// map.
			mRequestInfo.phrase = content;
			ImApi service = ServiceGenerator.createService(ImApi.class);
			if(StringUtil.isEmpty(mRequestInfo.id)){
				mEditCall = service.addUsefulExpression(CollectionUtil.parseBean2Map(mRequestInfo));
			}else{
				mEditCall = service.setUsefulExpression(CollectionUtil.parseBean2Map(mRequestInfo));
			}
			mEditCall.enqueue(new LinkCallbackAdapter<Result>() {
				static {
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onResponse(Result result, Response<?> response, Throwable throwable) {
					super.onResponse(result, response, throwable);
					// Once the activity is destroyed, neither the progress bar nor the result is
					// touched; on failure the screen stays open for another try.
					if(!isDestroyed()){
						progressBar.dismiss();
						if(dataCorrect){
							setResult(Activity.RESULT_OK);
							finish();
							ToastUtil.toast(StringUtil.isEmpty(mRequestInfo.id)?R.string.add_useful_expressions_succeed:R.string.modify_useful_expressions_succeed);
						}
					}
				}
			});
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String content = StringUtil.trim(et_content.getText().toString());
		// Save is disabled for blank input, e.g. three spaces trim to an empty string.
		tv_save.setEnabled(!StringUtil.isEmpty(content));
		tv_num.setText(et_content.getText().toString().length() + "/" + TOTAL_NUM);
	}
}
