/*
 * Lets the user write a text mark for a vote and submits it. A watcher keeps a "length/100"
 * counter under the text field up to date. On commit, the id and vote type from the launching
 * extras are placed in a VocationVoteForm with the trimmed text, which is sent as a JSON string. A
 * successful reply posts VocationNotifyEvent, shows a toast and returns to VocationListActivity. A
 * reply the server marks unsuccessful shows its message instead.
 */
package com.torneza.ui.app.message;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.CommonRetVo;
import com.torneza.model.bean.VocationVoteForm;
import com.torneza.model.event.VocationNotifyEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyEditText;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class VocationAddMarkActivity extends BaseActivity {

    private static final int MARK_TYPE_POSITIVE = 0;//正面
    private static final int MARK_TYPE_NEGATINE = 1;//负面

    private static final int TOTAL_NUM = 100;
    private static final int CONFIRM_VOTE = 1;
    private static final int CANCEL_VOTE = 2;
    /**
     * Filled by ButterKnife.bind in onCreate and cleared by unbind in onDestroy, so it is non-null
     * only between them.
     */
    @Bind(R.id.et_mark_content)
    MyEditText et_mark_content;
    @Bind(R.id.tv_num)
    MyTextView tv_num;

    /**
     * Sent as actionType; read from the "type" extra, 0 when the key is absent.
     */
    private int mVoteType;
    private String mId;

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        finish();
    }

    @OnClick(R.id.btn_commit)
    void onCommitClick() {
        VocationVoteForm vocationVoteForm = new VocationVoteForm();
        vocationVoteForm.ucId = mId;
        vocationVoteForm.actionType = mVoteType;
        // type is always 1 for this screen, independent of mVoteType.
        vocationVoteForm.type = 1;
        // Leading and trailing whitespace are removed only for sending; the counter still counts
        // them.
        vocationVoteForm.desc = Tools.trim(et_mark_content.getText().toString());
        mProgressBar.show();
        UserApi service = ServiceGenerator.createService(UserApi.class);
        service.loadVocationVote(JSONObject.toJSONString(vocationVoteForm)).enqueue(new LinkCallbackAdapter<Result<CommonRetVo>>(){
            @Override
            public void onResponse(Result<CommonRetVo> entity, Response<?> response, Throwable throwable) {

                // Dismissed before any check, so the spinner closes on success, failure and error
                // alike.
                mProgressBar.dismiss();
                // Sets dataCorrect, which is read on the next line.
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                    // A well-formed reply can still report a rejection; then the server's message
                    // is shown and the screen stays open.
                    if(entity.data.success) {
                        EventBus.getDefault().post(new VocationNotifyEvent());
                        ToastUtil.toast(R.string.vocation_save_success);
                        backForResult(VocationListActivity.class, null, -1);
                    } else {
                        ToastUtil.toast(entity.data.message);
                    }
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocation_add_mark);
        // Binding must precede initView, which attaches the watcher to the bound field.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // Without extras, mId stays null and mVoteType stays 0.
        if (bundle != null) {
            mId = bundle.getString("id");
            mVoteType = bundle.getInt("type");
        }
    }

    private void initView(){
        et_mark_content.addTextChangedListener(markContentWatcher);
    }

    private TextWatcher markContentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Counts characters of the current text: 37 characters show "37/100"; TOTAL_NUM only
            // affects this label.
            tv_num.setText(et_mark_content.getText().toString().length() + "/" + TOTAL_NUM);

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
