/*
 * Lets the user write a text note about a customer and send it, either as a remark or as a
 * follow-up record, chosen by the "from" extra. initIntentData sets the length limit (200 for
 * remarks, 50 for follow-ups) and creates the matching request, and initView applies that limit
 * and the title. saveRemark fills the request from the trimmed text and runs the matching task
 * with this activity as its listener. onPostResult returns the sent request to the caller under
 * CUSTOM_REMARK_KEY when errorno is 0, or shows a toast. Leaving with unsaved text asks for
 * confirmation.
 */
package com.torneza.newhouse.ui.app.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.request.NewHouseCustomFollowInfoRequest;
import com.torneza.newhouse.io.net.NewHouseCustomWriteFollowInfoTask;
import com.torneza.newhouse.io.net.NewHouseCustomWriteRemarkTask;
import com.torneza.newhouse.model.request.NewHouseCustomRemarkRequest;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.view.MyProgressBar;

/**
 * 写备注信息
 *
 */
public class WriteCustomRemarkActivity extends BaseOldActivity implements TextWatcher, OnPostResultListener<BaseResultInfo>, View.OnClickListener {
    /**
     * 可以输入的备注的长度
     */
    private int TOTAL_NUM = 200;
    private static final int TOTAL_NUM_200 = 200;
    private static final int TOTAL_NUM_50 = 50;
    private TextView btn_save;
    private EditText et_remark;
    private TextView tv_num;
    private TextView tv_title;
    private MyProgressBar mProgressBar;
    /**
     * Customer id from the "id" extra, sent with both kinds of request.
     */
    private String mCustomId;
    private NewHouseCustomRemarkRequest mRemarkRequestInfo;
    private NewHouseCustomWriteRemarkTask mWriteRemarkTask;
    // 来自哪里 备注0 或者跟进记录 1
    public static final int FROM_REMARK = 0;
    public static final int FROM_FOLLOWUP = 1;
    private int mFrom;
    /**
     * Set only for follow-ups, from the "data" extra.
     */
    private String mRegisterId;
    private NewHouseCustomFollowInfoRequest mFollowRequestInfo;
    private NewHouseCustomWriteFollowInfoTask mWriteFollowInfoTask;

    public WriteCustomRemarkActivity() {
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mFrom = bundle.getInt("from");
        mCustomId = bundle.getString("id");
        // A "from" value other than 0 or 1 leaves both requests null and TOTAL_NUM at 200.
        if (mFrom == FROM_REMARK) {
            TOTAL_NUM = TOTAL_NUM_200;
            mRemarkRequestInfo = new NewHouseCustomRemarkRequest();
        } else if (mFrom == FROM_FOLLOWUP) {
            TOTAL_NUM = TOTAL_NUM_50;
            mRegisterId = bundle.getString("data");
            mFollowRequestInfo = new NewHouseCustomFollowInfoRequest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressBar = new MyProgressBar(this);
        setContentView(R.layout.activity_newhouse_custom_write_remark);
        initView();
        initListeners();
    }

    private void initView() {
        et_remark = (EditText) findViewByIdExt(R.id.et_remark);
        // The filter length is read here, so initIntentData must already have set TOTAL_NUM.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TOTAL_NUM)});
        btn_save = (TextView) findViewByIdExt(R.id.btn_save);
        tv_num = (TextView) findViewByIdExt(R.id.tv_num);
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        if (mFrom == FROM_REMARK) {
            tv_title.setText(getString(R.string.newhouse_write_remark));
        } else if (mFrom == FROM_FOLLOWUP) {
            tv_title.setText(getString(R.string.write_follow_txt));
        }
    }

    private void initListeners() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        btn_save.setOnClickListener(this);
        et_remark.addTextChangedListener(this);
        // Setting empty text fires afterTextChanged once, so the counter starts at 0/limit and
        // save is disabled before any typing.
        et_remark.setText("");
    }

    @Override
    protected void onDestroy() {
        // Cancels any save that is still running when the screen is destroyed.
        if (null != mWriteRemarkTask) {
            mWriteRemarkTask.cancel(true);
        }
        if (null != mWriteFollowInfoTask) {
            mWriteFollowInfoTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                saveRemark();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Whitespace-only text counts as empty and closes the screen without the dialog.
        String remark = StringUtil.trim(et_remark.getText().toString());
        if (StringUtil.isEmpty(remark)) {
            finish();
        } else {
            new MyAlertDialog(this).setSubTitle(R.string.prompt).setMessage(R.string.remark_exit_prompt).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    public void saveRemark() {

        // The progress bar is shown before the request starts and is dismissed in onPostResult.
        String remark = StringUtil.trim(et_remark.getText().toString());
        //loading
        mProgressBar.show(getString(R.string.newhouse_loading));

        if (this.mFrom == FROM_FOLLOWUP) {
            mFollowRequestInfo.content = remark;
            mFollowRequestInfo.registerId = mRegisterId;
            mFollowRequestInfo.customerId = mCustomId;
            mWriteFollowInfoTask = new NewHouseCustomWriteFollowInfoTask(mFollowRequestInfo, this);
            mWriteFollowInfoTask.execute();
        } else if (mFrom == FROM_REMARK) {
            mRemarkRequestInfo.customerId = mCustomId;
            mRemarkRequestInfo.content = remark;
            mWriteRemarkTask = new NewHouseCustomWriteRemarkTask(mRemarkRequestInfo, this);
            mWriteRemarkTask.execute();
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
        // Save is enabled from the raw text, while the counter uses the trimmed length; for
        // example " ab " enables save and shows 2/200.
        btn_save.setEnabled(!StringUtil.isEmpty(et_remark.getText().toString()));
        tv_num.setText(StringUtil.trim(et_remark.getText().toString()).length() + "/" + TOTAL_NUM);
    }

    @Override
    public void onPostResult(BaseResultInfo result) {

        mProgressBar.dismiss();
        // A null result is shown as a load failure; a non-zero errorno shows the server's error
        // text.
        if (result != null) {
            if (result.errorno == 0) {
                Intent intent = new Intent();
                if (mFrom == FROM_REMARK) {
                    // The caller gets back the request that was sent, whose content is the trimmed
                    // text.
                    intent.putExtra(CUSTOM_REMARK_KEY, mRemarkRequestInfo);
                } else if (mFrom == FROM_FOLLOWUP) {
                    intent.putExtra(CUSTOM_REMARK_KEY, mFollowRequestInfo);
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.toast(StringUtil.trim(result.error));
            }
        } else {
            ToastUtil.toast(R.string.error_load_data_failed);
        }
    }

    public static final String CUSTOM_REMARK_KEY = "custom_remark";
}
