/*
 * Lets the user enter or edit a short info text of at most 80 characters and submit it to the
 * server. The launcher passes an id and the current text in a Bundle, and initIntentData reads
 * them into the fields that onCreate uses to pre-fill the editor and pick the title. While the
 * text changes, the save button is enabled only for non-blank text and a counter shows the length
 * out of 80. Saving checks the length, sends the request, and on errno 0 posts an AddinfoEvent
 * carrying the submitted text and closes the screen; onDestroy cancels a pending request.
 */
package com.torneza.im.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.self.UserApi;
import com.torneza.im.ui.self.event.AddinfoEvent;
import com.torneza.im.ui.self.model.CommonResultVo;
import com.torneza.im.util.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的有用信息编辑页面
 */

public class ProfileAddInfoEditActivity extends BaseOldActivity implements TextWatcher, View.OnClickListener {

    private TextView tv_save;
    private TextView tv_title;
    private EditText et_content;
    private TextView tv_num;

    private String mUserAddInfo;

    private String mUcId;

    /**
     * Character limit for both the counter and the save check; both use the untrimmed length, so
     * leading and trailing spaces count.
     */
    private static final int TOTAL_NUM = 80;

    /**
     * Request code this screen is started with, so the launching activity can recognise its
     * result.
     */
    public static final int REQUEST_CODE = 111;

    /**
     * updId travels under key "id" and userSign under "data", the same keys initIntentData reads
     * back.
     */
    public static void goToEditUsefulExpression(Activity activity, String updId, String userSign) {
        Bundle bundle = new Bundle();
        bundle.putString("id", updId);
        bundle.putString("data", userSign);
        IntentUtils.goToActivityForResult(activity, ProfileAddInfoEditActivity.class, bundle, REQUEST_CODE);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // Trimmed on read, so the title chosen in onCreate treats whitespace-only text as empty
        // and shows the "fill in" title.
        mUserAddInfo = StringUtil.trim(bundle.getString("data"));
        mUcId = bundle.getString("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_expression_edit);
        init();
        findViewByIdExt(R.id.ll_cancel).setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // Added before setText so that setting the initial text fires afterTextChanged, which sets
        // the first save-button state and counter.
        et_content.addTextChangedListener(this);
        et_content.setText(StringUtil.trim(mUserAddInfo));
        // Puts the cursor at the end; the length matches the text just set because the same
        // trimmed string is used.
        et_content.setSelection(StringUtil.trim(mUserAddInfo).length());
        et_content.setHint(R.string.plz_input_add_info);
        tv_title.setText(StringUtil.isEmpty(mUserAddInfo) ? R.string.fill_in_add_info : R.string.edit_add_info);
    }

    /**
     * Kept so onDestroy can cancel an in-flight save; each save replaces it.
     */
    HttpCall<Result<CommonResultVo>> mProfileAddCall;

    @Override
    protected void onDestroy() {
        if (mProfileAddCall != null) {
            mProfileAddCall.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        tv_save = (TextView) findViewByIdExt(R.id.tv_save);
        et_content = (EditText) findViewByIdExt(R.id.et_content);
        tv_num = (TextView) findViewByIdExt(R.id.tv_num);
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
     * Example: 81 characters shows the limit toast and sends nothing, while 80 or fewer goes to
     * the request; the raw, untrimmed length is checked.
     */
    private void editUsefulExpression() {
        String addInfo = et_content.getText().toString();
        if (addInfo.length() > TOTAL_NUM) {
            ToastUtil.toast(R.string.useful_expression_input_limit);
        } else {
            initAddInfoApi(addInfo);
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
        // Blank text such as "   " disables save, while the counter uses the raw length, so "  a "
        // shows 4/80.
        String usefulExpressionContent = StringUtil.trim(et_content.getText().toString());
        tv_save.setEnabled(!StringUtil.isEmpty(usefulExpressionContent));
        tv_num.setText(et_content.getText().toString().length() + "/" + TOTAL_NUM);
    }

    private void initAddInfoApi(final String addInfo) {
        UserApi service = ServiceGenerator.createService(UserApi.class);
        // Sends the id received from the launcher together with the raw, untrimmed text.
        mProfileAddCall = service.addInfo(3, mUcId, addInfo);
        final MyProgressBar progressBar = new MyProgressBar(this);

        mProfileAddCall.enqueue(new LinkCallbackAdapter<Result<CommonResultVo>>() {

            @Override
            public void onSuccess(@NonNull Result<CommonResultVo> entity, HttpCall<?> linkCall) {
                // Skips the progress bar and finish once the activity is destroyed.
                if (!isDestroyed()) {
                    progressBar.dismiss();
                    // Only errno 0 posts the event and closes; any other errno leaves the screen
                    // open with the text as typed.
                    if (entity.errno == 0) {
                        EventBus.getDefault().post(new AddinfoEvent(addInfo));
                        finish();
                    }
                }
            }
        });

    }
}
