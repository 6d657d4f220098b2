/*
 * Shows the delegation details of one house listing, fetched by the house id passed in the launch
 * intent. startActivity packs that id as "info" inside an "intentData" bundle, and initIntentData
 * reads it back into mHouseId. onCreate binds the views, logs an analytics event, then enqueues
 * the delegation request. A successful response fills the image gallery and text fields through
 * initData. onDestroy cancels the request if it was created.
 */
package com.torneza.ui.app.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.DelegationInfoVo;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseLoadActivity;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.widget.pickerview.lib.DensityUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.ToastUtil;
import com.torneza.util.UriUtil;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

/**
 * 房源委托信息
 */
public class HouseDelegationInfoActivity extends BaseLoadActivity<Result<DelegationInfoVo>> {

    private LinearLayout btn_back;
    private HorizontalScrollView sv_img_list;
    private LinearLayout mGallery;

    private MyTextView tv_agreement_code;        //协议编码
    private MyTextView tv_delegation_date;        //委托时间
    private MyTextView tv_delegation_deadline;        //委托期限
    private MyTextView tv_delegation_type;        //委托类型
    private MyTextView tv_sell_price;        //委托价格
    private MyTextView tv_sell_deposit_price;        //押金价格
    private MyTextView tv_remark;        //备注

    private String mHouseId;//房源id
    /**
     * Held as a field so onDestroy can cancel the request that onCreate started.
     */
    private LinkCall<Result<DelegationInfoVo>> mDelegationCall;

    /**
     * The string passed as info is the house id, stored under the "info" key of a nested bundle
     * rather than directly as an extra.
     */
    public static void startActivity(Context context, String info) {
        Intent intent = new Intent(context,
                HouseDelegationInfoActivity.class);
        Bundle bd = new Bundle();
        bd.putString("info", info);
        intent.putExtra("intentData", bd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_delegate);
        // Views are bound before the request is enqueued, so the fields initData writes to are
        // already set when a response arrives.
        initView();

        MobclickAgent.onEvent(MyApplication.getInstance(), "hou_information_load");

        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        // Uses mHouseId, so it relies on the "info" string having been read from the intent bundle
        // by this point.
        mDelegationCall = service.getHouseDelegation(mHouseId);
        mDelegationCall.enqueue(new LinkCallbackAdapter<Result<DelegationInfoVo>>() {
            @Override
            public void onResponse(Result<DelegationInfoVo> responseObject, Response<?> rawResponse, Throwable throwable) {
                super.onResponse(responseObject, rawResponse, throwable);
                // Fields are filled only when dataCorrect is true; a correct result with null data
                // shows the no-data toast instead of calling initData.
                if (dataCorrect) {
                    if (responseObject.data != null)
                        initData(responseObject.data);
                    else ToastUtil.toast(R.string.error_no_data);
                }
            }
        });
    }


    @Override
    protected void initIntentData(Bundle data) {
        super.initIntentData(data);
        // Keeps the value from the same "info" key that startActivity writes.
        mHouseId = data.getString("info");
    }

    /**
     * Data comes from the enqueued call in onCreate, so no loader result is handled here.
     */
    @Override
    protected void loadFinished(int id, Result<DelegationInfoVo> data) {

    }

    @Override
    public Loader<Result<DelegationInfoVo>> onCreateLoader(int arg0, Bundle arg1) {
        return null;
    }

    /**
     * 初始化view
     */
    private void initView() {
        sv_img_list = (HorizontalScrollView) findViewById(R.id.sv_img_list);
        mGallery = (LinearLayout) findViewById(R.id.img_list);
        tv_agreement_code = (MyTextView) findViewById(R.id.tv_agreement_code);
        tv_delegation_date = (MyTextView) findViewById(R.id.tv_delegation_date);
        tv_delegation_deadline = (MyTextView) findViewById(R.id.tv_delegation_deadline);
        tv_delegation_type = (MyTextView) findViewById(R.id.tv_delegation_type);
        tv_sell_price = (MyTextView) findViewById(R.id.tv_sell_price);
        tv_sell_deposit_price = (MyTextView) findViewById(R.id.tv_sell_deposit_price);
        tv_remark = (MyTextView) findViewById(R.id.tv_remark);

        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        // The activity is the listener, so the click is routed to onClick below.
        btn_back.setOnClickListener(this);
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

    private void initData(DelegationInfoVo obj) {

        // With a null or empty image list the whole horizontal scroller is hidden instead of
        // showing an empty strip.
        if (obj.imgs != null && !obj.imgs.isEmpty()) {
            for (int i = 0; i < obj.imgs.size(); i++) {
                View view = LayoutInflater.from(this).inflate(
                        R.layout.view_gallery_item, mGallery, false);
                ImageView img = (ImageView) view.findViewById(R.id.iv_item);
                String url = obj.imgs.get(i);
                // Converts 78dp to pixels and uses the same value for width and height, so every
                // thumbnail URL requests a square image.
                int size = DensityUtil.dip2px(this, 78);
                String image = UriUtil.getImageUrl(url, size, size);
                // The same default drawable is used both while loading and on failure.
                CydetecImageLoader.loadCenterCrop(this, image,
                        R.drawable.img_defult,
                        R.drawable.img_defult, img);
                mGallery.addView(view);
            }
        } else {
            sv_img_list.setVisibility(View.GONE);
        }

        this.tv_agreement_code.setText(obj.id);
        // Formats the time field as a year-month-day date string.
        this.tv_delegation_date.setText(DateUtil.getDateString(obj.time, DateUtil.sdfyyyy_MM_dd));

        tv_delegation_deadline.setText(obj.deadLineType);
        tv_delegation_type.setText(obj.delegateType);
        // Appends the unit string to the price, so a price of 120 is shown as 120 followed by that
        // unit text.
        tv_sell_price.setText(obj.price + getString(R.string.unit_10_thousand));
        // Appends a different unit string to the deposit price than the one used for the sale
        // price.
        tv_sell_deposit_price.setText(obj.depositPrice+getString(R.string.unit_price));
        tv_remark.setText(obj.remark);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate assigned the call.
        if(mDelegationCall != null){
            mDelegationCall.cancel();
        }

    }
}
