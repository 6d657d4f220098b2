/*
 * Fills the rows of a list of residential blocks a customer is interested in, and lets each row be
 * deleted on the server. bindView reuses an ItemHolder stored in the row's tag and writes the
 * block's name, district, build year, school, average price and counts. It also picks the row
 * background from the row's position. Three setters switch rows between a checkable mode and a
 * delete mode, change the first row's background and supply the row click listener; bindView reads
 * each of them, so a change affects rows bound afterwards. Deleting asks for confirmation, calls
 * the customer service and, on success, makes the host activity refresh.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.model.bean.ResblockItem;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.view.MyProgressBar;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ToastUtil;

import retrofit2.Response;

public class InterestAreasAdapter extends ResourceListAdapter<ResblockItem> {
    /**
     * When true, rows show the check box and hide the delete icon; when false, the reverse.
     */
    private boolean mIsCheckable = false;
    /**
     * When true, position 0 uses the middle background rather than the top one.
     */
    private boolean mIsFirstItemRightAngle = false;
    private String mCustomerId;
    private BaseLinkActivity mActivity;
    private CustomerApi mService;
    private android.view.View.OnClickListener mOnClickListener;

    public InterestAreasAdapter(BaseLinkActivity activity, int layout, String customerId) {
        super(activity, layout);
        this.mActivity = activity;
        this.mCustomerId = customerId;
        // One service proxy per adapter, shared by the delete calls of every row.
        mService = ServiceGenerator.createService(CustomerApi.class);
    }

    @Override
    public void bindView(View view, int pos, final ResblockItem itemData) {

        ItemHolder holder;
        // Rows are recycled, so the holder is built once per view and kept in its tag, and later
        // binds skip the view lookups.
        if (view.getTag() == null) {
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        holder.mTvResblock.setText(itemData.name);
        holder.mTvDistrict.setText(itemData.districtName + " - " + itemData.bizcircleName);

        // Each optional field either sets its text and shows its view or hides it. Both branches
        // are needed because a recycled row keeps the visibility left by its previous item.
        if (itemData.year > 0) {
            holder.mTvTime.setText(itemData.year + UIUtils.getString(R.string.calc_year_unit) + UIUtils.getString(R.string.interest_build));
            holder.mTvTime.setVisibility(View.VISIBLE);
        } else {
            holder.mTvTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemData.school)) {
            holder.mTvSchool.setText(itemData.school);
            holder.mLlSchool.setVisibility(View.VISIBLE);
        } else {
            holder.mLlSchool.setVisibility(View.GONE);
        }

        // An average price of "0" is treated the same as an empty one and hides the price line.
        if (!TextUtils.isEmpty(itemData.averagePrice) && !itemData.averagePrice.equals("0")) {
            holder.mTvAvgPrice.setText(itemData.averagePrice + UIUtils.getString(R.string.unit_rent_avg_price));
            holder.mLlAvgPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mLlAvgPrice.setVisibility(View.GONE);
        }

        holder.mTvAmount.setText(StringUtil.getFromHtmlString(UIUtils.getString(R.string.interest_areas_amount), itemData.saleAmount, itemData.rentAmount));

        holder.mCheckBox.setVisibility(mIsCheckable ? View.VISIBLE : View.GONE);
        holder.mCheckBox.setChecked(itemData.isChceked);
        // The box only reflects isChceked. It is not clickable, so taps reach the row's click
        // listener, which can read the item from the row's tags.
        holder.mCheckBox.setClickable(false);

        holder.mIvDelete.setVisibility(mIsCheckable ? View.GONE : View.VISIBLE);
        // A new listener is set on every bind so it captures this row's itemData, replacing the
        // one from the view's previous item.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                DialogUtils.showComfirmDialog(mContext, UIUtils.getString(R.string.interest_areas_del_hint), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        final MyProgressBar myProgressBar = new MyProgressBar(mActivity);
                        myProgressBar.show();
                        mService.delInterestAreas(itemData.id, mCustomerId).enqueue(new LinkCallbackAdapter<Result>() {
                            @Override
                            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                                super.onResponse(entity, response, throwable);
                                // Once the activity is destroyed the reply is ignored, including
                                // the progress bar dismissal and the refresh.
                                if (mActivity.isDestroyed()) return;
                                myProgressBar.dismiss();
                                if (dataCorrect) {
                                    ToastUtil.toast(R.string.delete_success);
                                    mActivity.onRefresh();
                                }
                            }
                        });
                    }
                });
            }
        });

        // The item and its position are stored on the row so the single shared mOnClickListener
        // can tell which row was tapped.
        holder.mRlContent.setTag(R.id.data, itemData);
        holder.mRlContent.setTag(R.id.position, pos);
        holder.mRlContent.setOnClickListener(mOnClickListener);
        // Position 0 is checked first, so a one-item list (count 1, where position 0 is also the
        // last) gets the top or middle background, never the bottom one.
        if (pos == 0) {
            holder.mRlContent.setBackgroundResource(mIsFirstItemRightAngle ? R.drawable.bg_content_middle : R.drawable.bg_content_top);
        } else if (pos == getCount() - 1) {
            holder.mRlContent.setBackgroundResource(R.drawable.bg_content_bottom);
        } else {
            holder.mRlContent.setBackgroundResource(R.drawable.bg_content_middle);
        }
    }

    public void setFirstItemBg(boolean isRightAngle) {
        this.mIsFirstItemRightAngle = isRightAngle;
    }

    public void setHolderCheckable(boolean isCheckable) {
        this.mIsCheckable = isCheckable;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public static class ItemHolder {
        @BindView(R.id.rl_content)
        RelativeLayout mRlContent;
        @BindView(R.id.tv_resblock)
        TextView mTvResblock;
        @BindView(R.id.tv_district)
        TextView mTvDistrict;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_school)
        TextView mTvSchool;
        @BindView(R.id.tv_avg_price)
        TextView mTvAvgPrice;
        @BindView(R.id.ll_avg_price)
        ViewGroup mLlAvgPrice;
        @BindView(R.id.ll_school)
        ViewGroup mLlSchool;
        @BindView(R.id.tv_amount)
        TextView mTvAmount;
        @BindView(R.id.iv_del)
        ImageView mIvDelete;
        @BindView(R.id.cb_choice)
        public CheckBox mCheckBox;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
