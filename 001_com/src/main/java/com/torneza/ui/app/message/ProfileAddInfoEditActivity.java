/*
 * Edits a user's additional info text, with the user id and current text taken from the extras.
 * The editor is prefilled with the text and the cursor at its end. The title depends on whether a
 * text existed. While typing, save is enabled only for non-blank text, and a counter shows length
 * out of 80. Save rejects text over 80 characters, otherwise sends it through UserApi.addInfo. A
 * reply with errno 0 posts an AddinfoEvent carrying the text and closes the screen.
 */
package com.torneza.ui.app.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.CommonResultVo;
import com.torneza.model.event.AddinfoEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.IntentListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import de.greenrobot.event.EventBus;

public class ProfileAddInfoEditActivity extends BaseActivity implements TextWatcher {
    /**
     * Length limit, counted on the untrimmed text; also shown as the counter's denominator.
     */
    private static final int TOTAL_NUM = 80;
    private TextView tv_title;
    private String mUcId;
    private String mUserAddInfo;
    private TextView tv_save;

    private EditText et_content;
    private TextView tv_num;
    LinkCall<Result<CommonResultVo>> mProfileAddCall;

    /**
     * Request code used by goToEditUsefulExpression; callers match the result on it.
     */
    public static final int REQUEST_CODE = 111;

    @Override
    protected void initIntentData(Bundle extras) {
        // Stored trimmed, so leading and trailing spaces of the passed text never reach the
        // editor.
        mUserAddInfo = Tools.trim(extras.getString("data"));
        mUcId = extras.getString("id");
    }

    public static void goToEditUsefulExpression(IntentListener mActivity, String uc, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("id",uc);
        bundle.putString("data", text);
        mActivity.goToOthersForResult(ProfileAddInfoEditActivity.class, bundle, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_expression_edit);
        init();
        findViewByIdExt(R.id.ll_cancel).setOnClickListener(this);
        tv_save.setOnClickListener(this);
        et_content.addTextChangedListener(this);
        // setText runs after the watcher is attached, so afterTextChanged fires once and the
        // counter and save button match the prefilled text from the start.
        et_content.setText(Tools.trim(mUserAddInfo));
        et_content.setSelection(Tools.trim(mUserAddInfo).length());
        et_content.setHint(R.string.plz_input_add_info);
        // A missing or empty text selects the fill-in title, otherwise the edit title.
        tv_title.setText(Tools.isEmpty(mUserAddInfo) ? R.string.fill_in_add_info : R.string.edit_add_info);
    }

    @Override
    protected void onDestroy() {
        if (mProfileAddCall != null) {
            // A request still pending is cancelled before the activity is torn down.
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
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                editUsefulExpression();
                break;
            case R.id.ll_cancel:
                finish();
                break;
        }
    }

    // 校验长度后提交补充信息
    private void editUsefulExpression() {
        String content = et_content.getText().toString();
        // Example: 81 characters gives the limit toast and sends nothing, while 80 is sent. Spaces
        // count here, though the save button checks only the trimmed text.
        if (content.length() > TOTAL_NUM) {
            ToastUtil.toast(R.string.useful_expression_input_limit);
            return;
        }
        mProgressBar.show();
        initAddInfoApi(content);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = Tools.trim(et_content.getText().toString());
        // Whitespace-only content disables save.
        tv_save.setEnabled(!Tools.isEmpty(content));

        // Shows the untrimmed length, for example 12/80.
        tv_num.setText(et_content.getText().toString().length()  + "/" + TOTAL_NUM);
    }

    private void initAddInfoApi(final String addInfo){
        UserApi service = ServiceGenerator.createService(UserApi.class);
        mProfileAddCall = service.addInfo(3,mUcId,addInfo);
        mProfileAddCall.enqueue(new LinkCallbackAdapter<Result<CommonResultVo>>() {
            @Override
            public void onSuccess(@NonNull Result<CommonResultVo> entity, LinkCall<?> linkCall) {
                ProfileAddInfoEditActivity.this.mProgressBar.dismiss();
                // Only errno 0 broadcasts the new text and finishes; other values dismiss the
                // progress bar and leave the screen open.
                if (entity.errno == 0) {
                    EventBus.getDefault().post(new AddinfoEvent(addInfo));
                    ProfileAddInfoEditActivity.this.finish();
                }
            }
        });
    }
}
