/*
 * Shows a customer's summary and lets the user mark that customer as not to be followed up for a
 * chosen number of days, with an optional reason. onCreate inflates the layout, then init binds
 * the views and fills them from mToNomatainInfo, the CustomerInfoVo received under
 * CUSTOMER_INFO_KEY. Only after that are the day options loaded from a resource array. The day
 * button opens a list dialog, and a pick there updates the chosen days and index. Save sends the
 * customer id, days and reason in one call, and the reply is passed back to the caller as an OK or
 * cancelled result.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.CustomerDemandInfoVo;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyButton;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.SimpleDialog;
import com.torneza.ui.view.TagGray;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class NomaintainActivity extends BaseActivity{

    /**
     * Bundle key under which callers put the Serializable CustomerInfoVo that initIntentData
     * reads.
     */
    public static final String CUSTOMER_INFO_KEY = "com.torneza.ui.app.customer.CUSTOMER_INFO_KEY";

    private static final String TAG = NomaintainActivity.class.getSimpleName();

    private CustomerInfoVo mToNomatainInfo;
    /**
     * Days sent on save; stays 0 until the user picks an option in the dialog.
     */
    private int mToNomaintainDays = 0;
    /**
     * Position of the current pick in mNomaintainDayArray, handed to the dialog as its selection;
     * -1 until a pick is made.
     */
    private int mToNomaintainDaysIndex = -1;
    private MyButton mBtnChooseDays;
    private EditText mInputEditText;
    private MyTextView mTVInputLimit;
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private LinkCall<Result> mCall;
    /**
     * Day options loaded from R.array.nomaintain_days; dialog positions index straight into this
     * array.
     */
    private int[] mNomaintainDayArray;

    /**
     * Reason length without line breaks, refreshed on each edit.
     */
    private int number;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; only the reference to Hack
        // remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nomaintain);
        // init dereferences mToNomatainInfo, so the customer info must already be set here.
        // mNomaintainDayArray is needed only later, when the day button is clicked.
        init();
        mNomaintainDayArray = UIUtils.getIntArray(R.array.nomaintain_days);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if(bundle != null) {
            mToNomatainInfo = (CustomerInfoVo)bundle.getSerializable(CUSTOMER_INFO_KEY);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_save:
                // Sends whatever is current: 0 days if no option was picked, and the reason
                // untrimmed.
                setNomaintain(mToNomatainInfo.id, mToNomaintainDays, mInputEditText.getText().toString());
                break;

            case R.id.btn_choose_days:
                initDialog(R.string.nomaintain_time, mToNomaintainDaysIndex);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one entry per configured day count, labelled with the number and the "天" suffix, and
     * shows them in a SimpleDialog with index as the current selection. The listener is attached
     * after show(). A pick stores both the value and its position and writes the label on the
     * button; if the array held {7, 15, 30}, position 1 would give 15 days.
     */
    private void initDialog(int dialogTitle, int index){
        ArrayList<BaseDialogBean> listData = new ArrayList<BaseDialogBean>(mNomaintainDayArray.length);
        for (int i = 0; i < mNomaintainDayArray.length; i++) {
            BaseDialogBean bean = new BaseDialogBean();
            bean.name = mNomaintainDayArray[i] + "天";
            listData.add(bean);
        }
        SimpleDialog dialog = new SimpleDialog(this, dialogTitle, listData, index);
        dialog.show();
        dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
            @Override
            public void onItemClick(int position, BaseDialogBean item, View v) {
                mToNomaintainDays = mNomaintainDayArray[position];
                mToNomaintainDaysIndex = position;
                mBtnChooseDays.setText(mToNomaintainDays + "天");
            }
        });

    }

    private void init(){
        mTVInputLimit = (MyTextView)findViewById(R.id.tv_input_limit);
        mBtnChooseDays = (MyButton)findViewById(R.id.btn_choose_days);
        mBtnChooseDays.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        mInputEditText = (EditText)findViewById(R.id.et_reason);
        mInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Newlines are stripped before counting, so "ab\ncd" shows 4/120. The count is
                // only displayed and does not cap input.
                number = s.toString().replaceAll("\n", "").length();
                mTVInputLimit.setText(number + "/120");
            }
        });

        ImageView iv_star_1 = (ImageView) findViewById(R.id.iv_star_1);
        ImageView iv_star_2 = (ImageView) findViewById(R.id.iv_star_2);
        ImageView iv_star_3 = (ImageView) findViewById(R.id.iv_star_3);

        TextView tv_rooms = (TextView) findViewById(R.id.tv_rooms);
        TextView tv_area = (TextView) findViewById(R.id.tv_area);
        TextView tv_price = (TextView) findViewById(R.id.tv_price);
        TextView tv_address = (TextView) findViewById(R.id.tv_address);

        TextView tv_agent_name = (TextView) findViewById(R.id.tv_customer_name);
        ImageView ivChat = (ImageView) findViewById(R.id.iv_chat);
        ImageView ivCall = (ImageView) findViewById(R.id.iv_call);
        LinearLayout ll_labels = (LinearLayout) findViewById(R.id.ll_label_container);
        ArrayList<ImageView> starsList = new ArrayList<ImageView>();
        starsList.add(iv_star_1);
        starsList.add(iv_star_2);
        starsList.add(iv_star_3);


            // A missing or empty name shows "-".
            if (TextUtils.isEmpty(mToNomatainInfo.name)) {
                tv_agent_name.setText("-");
            } else {
                tv_agent_name.setText(mToNomatainInfo.name);
            }
            // Star i is filled when i <= rate, so rate 0 fills one star, rate 1 two, and rate 2 or
            // more all three; a negative rate fills none.
            for (int i = 0; i < starsList.size(); i++) {
                if (i <= mToNomatainInfo.rate) {
                    starsList.get(i).setImageResource(R.drawable.star_checked);
                }
            }
            // Each tag becomes a trimmed TagGray chip laid out by Tools.initTagsContent; with no
            // tags the container is hidden.
            if (mToNomatainInfo.tags != null && !mToNomatainInfo.tags.isEmpty()) {
                List<TextView> tags = new ArrayList<TextView>();
                for (int i = 0; i < mToNomatainInfo.tags.size(); i++) {
                    TagGray tag = new TagGray(this);
                    tag.setText(Tools.trim(mToNomatainInfo.tags.get(i)));
                    tags.add(tag);
                }
                ll_labels.setVisibility(View.VISIBLE);
                // Width left for chips: screen width minus two margin_15 and two margin_13
                // dimensions.
                int labelContainerLength = mScreenWidth - UIUtils.getDimens(R.dimen.margin_15) * 2 - UIUtils.getDimens(R.dimen.margin_13) * 2;
                Tools.initTagsContent(this, ll_labels, tags, labelContainerLength, false);
            } else {
                ll_labels.setVisibility(View.GONE);
            }

        // Each show method below reads only the first demand entry and falls back to "-" when the
        // list is null or empty.
        showRoom(tv_rooms, mToNomatainInfo.demandInfoList);
        showArea(tv_area, mToNomatainInfo.demandInfoList);
        showPrice(tv_price, mToNomatainInfo.demandInfoList);
        showAddress(tv_address, mToNomatainInfo.demandInfoList);

    }


    private void showRoom(TextView roomText, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList != null && demandInfoList.size() > 0) {
            roomText.setText(Tools.trim(demandInfoList.get(0).room));
        } else {
            roomText.setText("-");
        }
    }

    private void showArea(TextView areaText, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList != null && demandInfoList.size() > 0) {
            areaText.setText(Tools.trim(demandInfoList.get(0).area));
        } else {
            areaText.setText("-");
        }
    }


    private void showPrice(TextView priceText, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList != null && demandInfoList.size() > 0) {
            priceText.setText(Tools.trim(demandInfoList.get(0).price));
        } else {
            priceText.setText("-");
        }
    }



    private void showAddress(TextView priceText, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList != null && demandInfoList.size() > 0) {
            priceText.setText(Tools.trim(demandInfoList.get(0).bizcircleInfo));
        } else {
            priceText.setText("-");
        }
    }


    /**
     * Sends the not-follow-up request, then calls backForResult in both outcomes. super.onResponse
     * runs before dataCorrect is read. On success a toast is shown and RESULT_OK is passed;
     * otherwise RESULT_CANCELED.
     */
    private void setNomaintain(String customerID, int days, String remark) {
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mCall = service.setCustomerNomaintain(customerID, days, remark);
        mCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                if(dataCorrect){
                    ToastUtil.toast("暂不关注成功");
                    backForResult(NomaintainActivity.class,null,Activity.RESULT_OK);
                }else{
                    backForResult(NomaintainActivity.class,null,Activity.RESULT_CANCELED);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCall is null if save was never pressed.
        if(mCall != null) {
            mCall.cancel();
        }
    }
}
