/*
 * Shows the delegation details of one house: agreement code, date, deadline, type, prices, remark
 * and a strip of photos. onCreate sets the layout, binds the views and logs an analytics event. It
 * then requests the data once, using the house id from the "info" extra. A successful response
 * with data fills the fields through initData, while a successful empty one only shows a toast.
 * Each thumbnail opens a full-screen gallery of all the images at its own position. onDestroy
 * cancels the request if it is still pending.
 */
package com.torneza.im.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.message.GalleryIMActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.pickerview.lib.DensityUtil;
import com.torneza.model.bean.DelegationInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.MathUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

/**
 * 委托信息
 *
 */
public class HouseDelegationInfoActivity extends BaseOldActivity implements View.OnClickListener {
	private MyTextView tv_agreement_code;
	private MyTextView tv_delegation_date;
	private MyTextView tv_delegation_deadline;
	private MyTextView tv_delegation_type;
	private MyTextView tv_sell_price;
	private MyTextView tv_sell_deposit_price;
	private MyTextView tv_remark;

	private HorizontalScrollView sv_img_list;
	private LinearLayout mGallery;
	private LinearLayout btn_back;
    /**
     * Kept so onDestroy can cancel the request if the screen closes before the response arrives.
     */
    private HttpCall<Result<DelegationInfoVo>> mDelegationCall;

    /**
     * Set in initIntentData; onCreate sends it in the request, so it must already hold the extra
     * by then.
     */
    private String mHouseId;

	public static void startActivity(Context context, String houseId) {
		Intent intent = new Intent(context, HouseDelegationInfoActivity.class);
        intent.putExtra("info", houseId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_delegate);
		initView();

		// Logs one analytics event each time onCreate runs.
		MobclickAgent.onEvent(MyApplication.getInstance(), "hou_information_load");

        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        mDelegationCall = service.getHouseDelegation(mHouseId);
        mDelegationCall.enqueue(new LinkCallbackAdapter<Result<DelegationInfoVo>>() {
            @Override
            public void onResponse(Result<DelegationInfoVo> rs, Response<?> response, Throwable throwable) {
                super.onResponse(rs, response, throwable);
                // When dataCorrect is false, nothing is filled in and no toast is shown here.
                if (dataCorrect) {
                    if (rs.data != null) {
                        initData(rs.data);
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                }
            }
        });
	}

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        mHouseId = bundle.getString("info");
    }

    private void initView() {
		sv_img_list = findViewById(R.id.sv_img_list);
		mGallery = findViewById(R.id.img_list);

		tv_agreement_code = findViewById(R.id.tv_agreement_code);
		tv_delegation_date = findViewById(R.id.tv_delegation_date);
		tv_delegation_deadline = findViewById(R.id.tv_delegation_deadline);
		tv_delegation_type = findViewById(R.id.tv_delegation_type);
		tv_sell_price = findViewById(R.id.tv_sell_price);
		tv_sell_deposit_price = findViewById(R.id.tv_sell_deposit_price);
		tv_remark = findViewById(R.id.tv_remark);

		btn_back = findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	private void initData(DelegationInfoVo delegationInfo) {
		// With no images, the whole horizontal scroller is hidden and no items are inflated.
		if (delegationInfo.imgs == null || delegationInfo.imgs.isEmpty()) {
			sv_img_list.setVisibility(View.GONE);
		} else {
			int galleryCount = delegationInfo.imgs.size();
			// Gallery URLs are requested square at screen width, separate from the small thumbnail
			// URLs built below. For example, a width of 1080 asks for each image at 1080 by 1080.
			String[] images = new String[galleryCount];
            int imgSize = UIUtils.getScreenWidth();
            for (int i = 0; i < galleryCount; i++) {
                images[i] = UriUtil.getImageUrl(delegationInfo.imgs.get(i), imgSize, imgSize);
            }

			for (int i = 0; i < galleryCount; i++) {
                // The loop variable is copied into a per-iteration local so that each click
                // listener captures its own position.
                int index = i;
				// Inflated against mGallery without attaching, so the parent's layout params
				// apply; the item is added by the explicit addView below.
				View view = LayoutInflater.from(this).inflate(R.layout.view_gallery_item, mGallery, false);
				ImageView img = view.findViewById(R.id.iv_item);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GalleryIMActivity.startActivity(HouseDelegationInfoActivity.this, images, index, null, null, null);
                    }
                });

                String url = delegationInfo.imgs.get(i);
                // Thumbnails are 78dp converted to pixels for the device density, and the URL asks
                // for that square size.
                int size = DensityUtil.dip2px(this, 78);
                url = UriUtil.getImageUrl(url, size, size);
                // The same default drawable is used both while loading and on failure.
                ImageUtil.loadCenterCrop(this, url, R.drawable.img_defult, R.drawable.img_defult, img);
				mGallery.addView(view);
			}
		}

		tv_agreement_code.setText(delegationInfo.id);
		tv_delegation_date.setText(DateUtil.getDateString(delegationInfo.time));
		tv_delegation_deadline.setText(delegationInfo.deadLineType);
		tv_delegation_type.setText(delegationInfo.delegateType);
		tv_sell_price.setText(MathUtils.getBuyPrice(delegationInfo.price));
		// The deposit is shown with two decimal places followed by the yuan sign; the sale price
		// instead goes through getBuyPrice's own formatting.
		tv_sell_deposit_price.setText(MathUtils.getNumber(delegationInfo.depositPrice, 2) + "元");
		tv_remark.setText(delegationInfo.remark);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The call is null only if onCreate did not reach the line that builds the request.
        if (mDelegationCall != null) {
            mDelegationCall.cancel();
        }
    }

}
