/*
 * Shows one customer's summary (name, star rating, tags and the first demand entry) and lets the
 * user mark that customer as not followed for a chosen number of days, with a free-text reason.
 * The customer comes from the intent bundle. The day options come from an integer array resource
 * and are offered in a SimpleDialog. The chosen days and dialog position are kept in fields until
 * the save click, which sends customer id, days and reason through CustomerApi. The response
 * finishes the screen with RESULT_OK or RESULT_CANCELED, and a request still pending is cancelled
 * when the activity is destroyed.
 */
package com.torneza.im.ui.customer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.customer.model.bean.CustomerDemandInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyButton;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.SimpleDialog;
import com.torneza.im.view.TagGray;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BaseDialogBean;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 暂不关注客户界面
 */
public class NomaintainActivity extends BaseOldActivity implements View.OnClickListener {

    private static final String TAG = NomaintainActivity.class.getSimpleName();

    private EditText mInputEditText;
    
    private MyTextView mTVInputLimit;
    private MyButton mBtnChooseDays;
    /**
     * Kept so onDestroy can cancel it; each save click replaces it, so only the latest request is
     * cancelled there.
     */
    private HttpCall<Result> mCall;

    /**
     * Days sent on save; stays 0 until an item is picked in the dialog.
     */
    private int mToNomaintainDays = 0;
    /**
     * Position of the picked day option, passed back to the dialog as its preselection; -1 means
     * nothing has been picked yet.
     */
    private int mToNomaintainDaysIndex = -1;

    /**
     * Bundle key under which the caller puts a serializable CustomerInfoVo for initIntentData to
     * read.
     */
    public static final String CUSTOMER_INFO_KEY = "com.torneza.im.app.customer.CUSTOMER_INFO_KEY";

    private CustomerInfoVo mToNomatainInfo;
    /**
     * Length of the reason text without line breaks, recomputed on every edit.
     */
    private int number;
	private int[] mNomaintainDayArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nomaintain);
        // init reads mToNomatainInfo, so the intent data must already be loaded by this point. The
        // day array is loaded after init, which works because it is only read once the choose-days
        // button opens the dialog.
        init();
        mNomaintainDayArray = UIUtils.getIntArray(R.array.nomaintain_days);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // Without a bundle, mToNomatainInfo stays null.
        if (bundle != null) {
            this.mToNomatainInfo = (CustomerInfoVo) bundle.getSerializable(CUSTOMER_INFO_KEY);
        }
    }

    @Override
    public void onClick(View v) {
    	AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                // Sends whatever days value is current, which is 0 if no option was picked,
                // together with the raw reason text.
                setNomaintain(mToNomatainInfo.id, mToNomaintainDays, mInputEditText.getText().toString());
                break;
            case R.id.btn_choose_days:
                initDialog(R.string.nomaintain_time, mToNomaintainDaysIndex);
                break;
        }
    }

    private void initDialog(int dialogTitle, int index) {
    	// Builds one label per configured day value, so a value of 30 becomes "30天". The dialog
    	// then opens with index preselected, or with nothing selected when index is -1.
    	ArrayList<BaseDialogBean> listData=new ArrayList<BaseDialogBean>(mNomaintainDayArray.length);
		for (int i = 0; i < mNomaintainDayArray.length; i++) {
			BaseDialogBean bean=new BaseDialogBean();
			bean.name=mNomaintainDayArray[i]+"天";
			listData.add(bean);
		}
        SimpleDialog dialog=new SimpleDialog(this,dialogTitle,listData,index);
        dialog.show();
        dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
			@Override
			public void onItemClick(int position, BaseDialogBean item, View v) {
				// position indexes both the label list and mNomaintainDayArray, because the labels
				// were built from that array in the same order.
				mToNomaintainDays=mNomaintainDayArray[position];
				mToNomaintainDaysIndex=position;
				mBtnChooseDays.setText(mToNomaintainDays+"天");
			}
		});
    }

    private void init() {
        mTVInputLimit = (MyTextView) findViewById(R.id.tv_input_limit);
        mBtnChooseDays = (MyButton) findViewById(R.id.btn_choose_days);
        mBtnChooseDays.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        mInputEditText = (EditText) findViewById(R.id.et_reason);
        mInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Newlines are stripped before counting, so "ab\ncd" shows 4/120. The 120 limit is
                // only displayed here and is not enforced.
                number = temp.replaceAll("\n", "").length();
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
        // A missing or empty name is shown as "-".
        if (TextUtils.isEmpty(mToNomatainInfo.name)) {
            tv_agent_name.setText("-");
        } else {
            tv_agent_name.setText(mToNomatainInfo.name);
        }
        // Stars are lit for indices 0 through rate: rate 0 lights one star, rate 1 lights two, and
        // rate 2 or more lights all three. A negative rate lights none, and stars that are not lit
        // keep the layout's image.
        for (int i = 0; i < starsList.size(); i++) {
            if (i <= mToNomatainInfo.rate) {
                starsList.get(i).setImageResource(R.drawable.star_checked);
            }
        }
        // When the customer has no tags, the label row is hidden instead of left empty.
        if (mToNomatainInfo.tags != null && !mToNomatainInfo.tags.isEmpty()) {
            List<TextView> tags = new ArrayList<TextView>();
            for (int i = 0; i < mToNomatainInfo.tags.size(); i++) {
                TagGray tag = new TagGray(this);
                tag.setText(StringUtil.trim(mToNomatainInfo.tags.get(i)));
                tags.add(tag);
            }
            ll_labels.setVisibility(View.VISIBLE);
            // Usable width for the tag rows is the screen width minus two margin_15 and two
            // margin_13 margins. initTagsContent uses it to lay the tags out into rows.
            int labelContainerLength = UIUtils.getScreenWidth() - 2 * UIUtils.getDimens(R.dimen.margin_15) - 2 *
                    UIUtils.getDimens(R.dimen.margin_13);
            UIUtils.initTagsContent(this, ll_labels, tags, labelContainerLength, false);
        } else {
            ll_labels.setVisibility(View.GONE);
        }
        // Each of these helpers shows only the first demand entry's field, trimmed, or "-" when
        // the list is null or empty.
        showRoom(tv_rooms, mToNomatainInfo.demandInfoList);
        showArea(tv_area, mToNomatainInfo.demandInfoList);
        showPrice(tv_price, mToNomatainInfo.demandInfoList);
        showAddress(tv_address, mToNomatainInfo.demandInfoList);
    }

    private void showRoom(TextView roomText, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList != null && demandInfoList.size() > 0) {
            roomText.setText(StringUtil.trim(demandInfoList.get(0).room));
        } else {
            roomText.setText("-");
        }
    }

    private void showArea(TextView areaText, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList != null && demandInfoList.size() > 0) {
            areaText.setText(StringUtil.trim(demandInfoList.get(0).area));
        } else {
            areaText.setText("-");
        }
    }

    private void showPrice(TextView priceText, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList != null && demandInfoList.size() > 0) {
            priceText.setText(StringUtil.trim(demandInfoList.get(0).price));
        } else {
            priceText.setText("-");
        }
    }

    private void showAddress(TextView priceText, List<CustomerDemandInfoVo> demandInfoList) {
        if (demandInfoList != null && demandInfoList.size() > 0) {
            priceText.setText(StringUtil.trim(demandInfoList.get(0).bizcircleInfo));
        } else {
            priceText.setText("-");
        }
    }

    private void setNomaintain(String customerID, int days, String remark) {
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mCall = service.setCustomerNomaintain(customerID, days, remark);
        mCall.enqueue(new LinkCallbackAdapter<Result>(){

            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                // dataCorrect is inherited from LinkCallbackAdapter and is checked only after
                // super.onResponse has processed the result.
                super.onResponse(result, response, throwable);
                // Both branches finish the screen, so only the result code tells the caller
                // whether the customer was marked as not followed.
                if(dataCorrect){
                    ToastUtil.toast("暂不关注成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// mCall is still null if save was never pressed.
    	if(mCall != null){
    		mCall.cancel();
    	}
    }

}
