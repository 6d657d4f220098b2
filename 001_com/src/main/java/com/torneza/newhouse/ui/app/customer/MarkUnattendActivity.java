/*
 * Marks a customer as unattended for a chosen number of days, with a remark. Tapping the customer
 * row opens a list dialog filled from a string array; the picked position goes to mPos and its
 * text is shown in the row. Submit opens a confirmation with request code 1. Confirming builds a
 * request from the "name" extra, mPos + 1 and the trimmed remark, turns it into a map and enqueues
 * it through the service interface. The reply either finishes with RESULT_OK and a customer
 * refresh, or shows a toast. A pending call is cancelled when a new one starts and in onDestroy.
 */
package com.torneza.newhouse.ui.app.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.EventBusManager;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.SimpleDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.newhouse.dialog.fragment.SimpleDialogFragment;
import com.torneza.newhouse.dialog.itf.IPositiveButtonDialogListener;
import com.torneza.newhouse.io.net.NetApiService;
import com.torneza.newhouse.model.request.NewHouseCustomUnattendRequest;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.torneza.newhouse.view.NewReportItemView;
import com.cydetec.common.utils.base.LogUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MarkUnattendActivity extends BaseOldActivity implements TextWatcher, IPositiveButtonDialogListener,
        View.OnClickListener {
    private static final String TAG = MarkUnattendActivity.class.getSimpleName();

    private static final int TOTAL_NUM = 200;
    private LinearLayout btnSubmit;
    private EditText et_remark;
    private TextView tv_num;

    private String mCustomId;
    private NewReportItemView customer;

    private NewHouseCustomUnattendRequest mRequestInfo = new NewHouseCustomUnattendRequest();
    public static final int SHOW_UNATTEND = 0;
    public static final int SHOW_CANCEL_UNATTEND = 1;
    /**
     * Sent back to the caller under "data" when the request succeeds.
     */
    private int attend_status = SHOW_CANCEL_UNATTEND;
    /**
     * Index picked in the day dialog, 0 by default. It is also passed to the dialog as the
     * preselected item when the dialog opens again.
     */
    private int mPos = 0;
    private HttpCall<BaseResultInfo> mCustomUnattendCall;
    MyProgressBar mProgressBar;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle extras) {
        mCustomId = extras.getString("name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProgressBar = new MyProgressBar(this);
        setContentView(R.layout.activity_newhouse_markunattend);
        initView();
    }

    private void initView() {
        btnSubmit = (LinearLayout) findViewByIdExt(R.id.btnSubmit);
        et_remark = (EditText) findViewByIdExt(R.id.et_remark);
        tv_num = (TextView) findViewByIdExt(R.id.tv_num);
        customer = (NewReportItemView) findViewByIdExt(R.id.customer);
        customer.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        et_remark.addTextChangedListener(this);
        // Runs afterTextChanged through the watcher added just above, so the counter starts at
        // "0/200".
        et_remark.setText("");
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnSubmit:
                showPromptDialog();
                break;
            case R.id.customer:
                showDaySelDialog();
                break;
            default:
                break;
        }
    }

    private void saveRemark() {
        String remark = StringUtil.trim(et_remark.getText().toString());

        mProgressBar.show();
        mRequestInfo.customerId = mCustomId;
        //解控时间
        mRequestInfo.days = mPos + 1;
        mRequestInfo.reason = remark;

        // Cancels an earlier call that has not finished, so only the newest request's reply is
        // handled.
        if(mCustomUnattendCall != null){
            mCustomUnattendCall.cancel();
        }
        // The service method takes a String map, so the request fields are converted to one before
        // the call.
        Map<String, String> requestMaps = CollectionUtil.parseBean2Map(mRequestInfo);
        mCustomUnattendCall = ServiceGenerator.createService(NetApiService.class).setCustomUnattend(requestMaps);
        mCustomUnattendCall.enqueue(new LinkCallbackAdapter<BaseResultInfo>() {
            @Override
            public void onResponse(BaseResultInfo entity, Response<?> response, Throwable throwable) {
                // The progress bar is dismissed before any branch, so it also goes away on errors.
                mProgressBar.dismiss();
                if (entity != null) {
                    if (entity.errorno == 0) {
                        ToastUtil.toast(getString(R.string.unfollow_success));
                        Intent it = new Intent();
                        it.putExtra("data", attend_status);
                        setResult(RESULT_OK, it);
                        // The refresh runs after finish, so the list is refreshed even though this
                        // screen is closing.
                        finish();
                        EventBusManager.handleCustomerRefresh();
                    }else{
                        ToastUtil.toast(StringUtil.trim(entity.error));
                    }
                }else{
                    // A null entity covers failures where no body was parsed. It shows a generic
                    // message and the screen stays open.
                    ToastUtil.toast(R.string.something_wrong);
                }
            }
        });
    }

    private void showDaySelDialog() {
        List<String> list = Arrays.asList(UIUtils
                .getStringArray(R.array.newhouse_unattend_daysel_value));
        initDialog(mPos, list);
    }

    private void initDialog(int sel, List<?> list) {
        // Each string becomes one bean. The cast to String means the list must hold only strings.
        ArrayList<BaseDialogBean> listData = new ArrayList<BaseDialogBean>(list.size());
        for (int i = 0; i < list.size(); i++) {
            BaseDialogBean bean = new BaseDialogBean();
            bean.name = (String) list.get(i);
            listData.add(bean);
        }
        // sel preselects the current mPos in the dialog.
        SimpleDialog dilaog = new SimpleDialog(this, listData, sel);
        dilaog.show();

        dilaog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {

            @Override
            public void onItemClick(int position, BaseDialogBean t, View view) {
                // Only the position and the row text change here. mRequestInfo.days is computed
                // from mPos at submit time.
                mPos = position;
                customer.setText2String(t.name);
                LogUtil.d(TAG, " days " + mRequestInfo.days);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String remark = StringUtil.trim(et_remark.getText().toString());
        // Counts trimmed characters against TOTAL_NUM, for example "  hi" shows "2/200". Input is
        // not limited here.
        tv_num.setText(remark.length() + "/" + TOTAL_NUM);
    }

    private void showPromptDialog() {
        String msg = getString(R.string.dialog_unattend_promt_msg);
        // Request code 1 must match the case in onPositiveButtonClicked.
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setMessage(msg)
                .setPositiveButtonText(getString(R.string.newhouse_ok))
                .setNegativeButtonText(getString(R.string.newhouse_cancel))
                .setRequestCode(1)
                .show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case 1:
                saveRemark();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops a late reply from touching the progress bar or
        // calling finish on a destroyed activity.
        if(mCustomUnattendCall != null){
            mCustomUnattendCall.cancel();
        }
        super.onDestroy();
    }
  
}
