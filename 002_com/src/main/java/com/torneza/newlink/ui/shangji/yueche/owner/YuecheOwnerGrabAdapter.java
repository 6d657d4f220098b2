/*
 * Shows a paged list of YuecheBean records, each with a chance_id and chance_status, and turns
 * button taps into presenter requests or screen launches. convert styles one row entirely from its
 * status: an award icon and countdown for 0/1/4, a management label for 5/7/8, a per-status button
 * set, and a corner badge for 2/6/9/10/11. The adapter remembers every holder it has bound and a
 * map from chance_id to countdown beans. updateOwnerCountDownTime swaps that map and rewrites the
 * minute and second text of tracked holders without rebinding them. onClick uses mPresenter
 * without a null check, so setPresenter must run before status-driven taps that reach it.
 */
package com.torneza.newlink.ui.shangji.yueche.owner;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationActivity;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheContentAdapter;
import com.torneza.newlink.ui.shangji.yueche.evaluate.ServiceEvaluateActivity;
import com.torneza.newlink.ui.work.report.NewReportActivity;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuecheOwnerGrabAdapter extends BaseListPageAdapter<YuecheBean, YuecheOwnerGrabAdapter.OwnerHolder> {
    private YuecheOwnerGrabPresenter mPresenter;
    /**
     * Holders bound so far, each stored once. This list only shrinks through resetHolders, and
     * updateOwnerCountDownTime iterates it.
     */
    private List<OwnerHolder> mHolders = new ArrayList<>();
    /**
     * chance_id to bean whose recall_deadline, in seconds, feeds the minute and second countdown
     * text.
     */
    private Map<Integer, YuecheBean> mLocalRecordDatas = new HashMap<>();

    public void setPresenter(YuecheOwnerGrabPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public OwnerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View convertView = mLayoutInflater.inflate(R.layout.item_yueche_owner_grab_layout, parent, false);
        return new OwnerHolder(convertView);
    }

    @Override
    protected void convert(OwnerHolder holder, int position, YuecheBean info) {
        // The stored position lets onClick and countdown refreshes find this row's bean through
        // mData.get(mPosition).
        holder.bindPosition(position);
        // Recycled holders are bound again and again, so the contains check keeps each one in the
        // list only once.
        if (!mHolders.contains(holder)) {
            mHolders.add(holder);
        }
        int status = info.chance_status;
        Drawable drawable = null;
        // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set
        // from the drawable's minimum size.
        if (status == 0 || status == 1 || status == 4) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_visit_award);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mOwnerRecycleTimeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mOwnerRecycleTimeLayout.setVisibility(View.GONE);
        }
        //标题显示奖励图标
        holder.mOwnerTitle.setCompoundDrawables(null, null, drawable, null);
        //管理状态
        holder.mOwnerManageState.setVisibility(View.VISIBLE);
        if (status == 5) {
            holder.mOwnerManageState.setText(mContext.getString(R.string.yueche_has_private));
        } else if (status == 7) {
            holder.mOwnerManageState.setText(mContext.getString(R.string.yueche_has_report));
        } else if (status == 8) {
            holder.mOwnerManageState.setText(mContext.getString(R.string.yueche_has_record_visit));
        } else {
            holder.mOwnerManageState.setVisibility(View.GONE);
        }
        //按钮控制
        holder.mOwnerButtonLayout.setVisibility(View.VISIBLE);
        holder.mOwnerButtonOne.setVisibility(View.VISIBLE);
        holder.mOwnerButtonTwo.setVisibility(View.VISIBLE);
        holder.mOwnerButtonThree.setVisibility(View.VISIBLE);
        if (status == 0) {
            holder.mOwnerButtonOne.setVisibility(View.GONE);
            holder.mOwnerButtonTwo.setVisibility(View.GONE);
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_phone_connection));
            holder.mOwnerButtonThree.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonThree.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
        } else if (status == 1 || status == 4) {
            holder.mOwnerButtonOne.setText(mContext.getString(R.string.add_private_customer2));
            holder.mOwnerButtonTwo.setText(mContext.getString(R.string.yueche_mark_invalid));
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_phone_connection));
            holder.mOwnerButtonOne.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonTwo.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonThree.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_button_bg));
            holder.mOwnerButtonOne.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mOwnerButtonTwo.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mOwnerButtonThree.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else if (status == 5) {
            // Button two appears for status 5 only when is_cooperate is 2, matching the comment
            // branch in onClick.
            if (info.is_cooperate == 2) {
                holder.mOwnerButtonTwo.setVisibility(View.VISIBLE);
            } else {
                holder.mOwnerButtonTwo.setVisibility(View.GONE);
            }
            holder.mOwnerButtonOne.setText(mContext.getString(R.string.yueche_to_report));
            holder.mOwnerButtonTwo.setText(mContext.getString(R.string.yueche_to_comment));
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_phone_connection));
            holder.mOwnerButtonOne.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonTwo.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonThree.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_button_bg));
            holder.mOwnerButtonOne.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mOwnerButtonTwo.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mOwnerButtonThree.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else if (status == 7) {
            holder.mOwnerButtonOne.setVisibility(View.GONE);
            holder.mOwnerButtonTwo.setText(mContext.getString(R.string.record_visitation));
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_no_record_visit_comment));
            holder.mOwnerButtonTwo.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonThree.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonTwo.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mOwnerButtonThree.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
        } else if (status == 8) {
            holder.mOwnerButtonOne.setVisibility(View.GONE);
            holder.mOwnerButtonTwo.setVisibility(View.GONE);
            holder.mOwnerButtonThree.setText(mContext.getString(R.string.yueche_comment));
            holder.mOwnerButtonThree.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_yueche_stroke_button_bg));
            holder.mOwnerButtonThree.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
        } else {
            holder.mOwnerButtonLayout.setVisibility(View.GONE);
        }
        //状态角标显示
        holder.mOwnerState.setVisibility(View.VISIBLE);
        // The invalid-reason box is hidden by default and shown only in the status 6 branch.
        holder.mOwnerInvalidReasonLayout.setVisibility(View.GONE);
        if (status == 2) {
            holder.mOwnerState.setImageResource(R.drawable.icon_yueche_recycle);
        } else if (status == 6) {
            holder.mOwnerState.setImageResource(R.drawable.icon_yueche_invalid);
            holder.mOwnerInvalidReasonLayout.setVisibility(View.VISIBLE);
            holder.mOwnerInvalidReason.setText(info.invalid_reason);
        } else if (status == 9) {
            holder.mOwnerState.setImageResource(R.drawable.icon_serve);
        } else if (status == 10) {
            holder.mOwnerState.setImageResource(R.drawable.icon_no_serve);
        } else if (status == 11) {
            holder.mOwnerState.setImageResource(R.drawable.icon_yueche_cancel);
        } else {
            holder.mOwnerState.setVisibility(View.GONE);
        }
        holder.mOwnerPushTime.setText(mContext.getString(R.string.yueche_push_time, info.push_time));
        // A new content adapter is built on each bind from info.chance_info; the layout manager
        // was set once in the holder constructor.
        holder.mOwnerContentRecycler.setAdapter(new YuecheContentAdapter(mContext, info.chance_info));
        if (TextUtils.isEmpty(info.warning_msg)) {
            holder.mOwnerWaring.setVisibility(View.GONE);
        } else {
            holder.mOwnerWaring.setVisibility(View.VISIBLE);
            holder.mOwnerWaring.setText(info.warning_msg);
        }
        // If the map has no entry for this chance_id, the minute and second views keep whatever
        // text they last showed.
        updateOwnerTime(holder, info.chance_id);
    }

    public void resetHolders() {
        mHolders.clear();
    }

    /**
     * Replaces the countdown map without touching any views; rows pick up the new values on their
     * next convert.
     */
    public void setLocalRecordData(Map<Integer, YuecheBean> localRecordDatas) {
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(localRecordDatas);
    }

    /**
     * Replaces the countdown map, then refreshes every tracked holder in place.
     */
    public void updateOwnerCountDownTime(Map<Integer, YuecheBean> data) {
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(data);
        // The whole refresh is skipped when more holders are tracked than there are data items,
        // for example after the list shrank without resetHolders.
        if (mHolders.size() <= mData.size()) {
            for (int i = 0; i < mHolders.size(); i++) {
                OwnerHolder holder = mHolders.get(i);
                // The chance_id comes from the position stored at the holder's last bind, not from
                // the holder's current adapter position.
                int chanceId = mData.get(holder.mPosition).chance_id;
                updateOwnerTime(holder, chanceId);
            }
        }
    }

    /**
     * recall_deadline is split into minutes and seconds. For example, 125 gives 125/60 = 2 and
     * 125%60 = 5, shown as "02" and "05".
     */
    private void updateOwnerTime(OwnerHolder holder, int chanceId) {
        YuecheBean localBean = mLocalRecordDatas.get(chanceId);
        if (localBean != null) {
            holder.mOwnerMinute.setText(addZeroByTime(String.valueOf(localBean.recall_deadline / 60)));
            holder.mOwnerSecond.setText(addZeroByTime(String.valueOf(localBean.recall_deadline % 60)));
        }
    }

    /**
     * Pads a one-character value with a leading zero: "5" becomes "05". Longer strings stay as
     * they are, so 125 minutes shows as "125".
     */
    private String addZeroByTime(String time) {
        StringBuilder sb = new StringBuilder();
        if (time.length() < 2) {
            sb.append("0");
        }
        sb.append(time);
        return sb.toString();
    }

    /**
     * This is an inner class so the holder can read the adapter's mContext, mData and mPresenter.
     */
    public class OwnerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.owner_grab_title)
        CommonTextView mOwnerTitle;
        @BindView(R.id.owner_grab_manage_state)
        CommonTextView mOwnerManageState;
        @BindView(R.id.owner_grab_push_time)
        CommonTextView mOwnerPushTime;
        @BindView(R.id.owner_grab_recycle_time_down_layout)
        LinearLayout mOwnerRecycleTimeLayout;
        @BindView(R.id.owner_grab_minute)
        CommonTextView mOwnerMinute;
        @BindView(R.id.owner_grab_second)
        CommonTextView mOwnerSecond;
        @BindView(R.id.owner_grab_content_recycler)
        RecyclerView mOwnerContentRecycler;
        @BindView(R.id.owner_grab_button_layout)
        LinearLayout mOwnerButtonLayout;
        @BindView(R.id.owner_grab_button_one)
        Button mOwnerButtonOne;
        @BindView(R.id.owner_grab_button_two)
        Button mOwnerButtonTwo;
        @BindView(R.id.owner_grab_button_three)
        Button mOwnerButtonThree;
        @BindView(R.id.owner_grab_waring)
        CommonTextView mOwnerWaring;
        @BindView(R.id.owner_grab_invalid_reason_layout)
        FrameLayout mOwnerInvalidReasonLayout;
        @BindView(R.id.owner_grab_invalid_reason)
        CommonTextView mOwnerInvalidReason;
        @BindView(R.id.owner_grab_state)
        ImageView mOwnerState;
        /**
         * Position given by the last convert call; it is used to index mData.
         */
        private int mPosition;
        /**
         * Minimum gap, in milliseconds, between two handled clicks on any of this holder's three
         * buttons.
         */
        private static final int CLICK_DELAY_TIME = 3000;
        /**
         * Time of the last accepted click. It starts at 0, so the first click always passes.
         */
        private long mCurrentTime;

        public OwnerHolder(View view) {
            super(view);
            mCurrentTime = 0;
            ButterKnife.bind(this, view);
            mOwnerContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        }

        public void bindPosition(int position) {
            mPosition = position;
        }

        @OnClick({R.id.owner_grab_button_one, R.id.owner_grab_button_two, R.id.owner_grab_button_three})
        public void onClick(View view) {
            int id = view.getId();
            // The bean is read before the click-delay check, so mPosition must be valid for mData
            // even for clicks that are then ignored.
            YuecheBean info = mData.get(mPosition);
            int status = info.chance_status;
            long currentTime = System.currentTimeMillis();
            // If the last accepted click was at 10000, a click at 12500 is dropped (2500 < 3000)
            // and mCurrentTime stays unchanged. A click at 13000 is then accepted.
            if (currentTime - mCurrentTime < CLICK_DELAY_TIME) {
                return;
            }
            mCurrentTime = currentTime;
            // Button one adds a private customer for status 1 or 4. Otherwise it opens the report
            // screen; convert shows this button only for statuses 1, 4 and 5.
            if (id == R.id.owner_grab_button_one) {
                if (status != 1 && status != 4) {
                    // 上报
                    Bundle bundle = new Bundle();
                    // The report is prefilled with the customer's name, their single phone number
                    // and the customer id, and passed as a Serializable under "data".
                    ReportRequestInfo report = new ReportRequestInfo();
                    report.name = info.customer_name;
                    ArrayList<String> phones = new ArrayList<>();
                    phones.add(info.customer_phone);
                    report.phones = phones;
                    report.customerId = info.customer_id;
                    bundle.putSerializable("data", report);
                    IntentUtil.goToOthersInPlugin(mContext, NewReportActivity.class, bundle);
                } else {
                    //添加私客
                    mPresenter.requestAddPrivateCustomer(info.chance_id);
                }
            } else if (id == R.id.owner_grab_button_two) {
                // Button two branches mirror its labels in convert: mark invalid (1/4), comment (5
                // with is_cooperate 2) and record visit (7).
                if (status == 1 || status == 4) {
                    // 标记无效
                    Bundle bundle = new Bundle();
                    bundle.putInt("invalid_type", MarkInvalidationActivity.FROM_TYPE_YUECHE);
                    bundle.putString("chance_type", String.valueOf(info.chance_type));
                    bundle.putString("chance_id", String.valueOf(info.chance_id));
                    IntentUtil.goToOthers(mContext, MarkInvalidationActivity.class, bundle);
                } else if (status == 5 && info.is_cooperate == 2) {
                    // 去点评
                    ServiceEvaluateActivity.launch(mContext, ServiceEvaluateActivity.IS_COOPERATE, info.chance_id, info.customer_phone);
                } else if (status == 7) {
                    // 已上报未带看，检查带看录入状态
                    mPresenter.requestCheckRecordState(info.customer_id);
                }
            } else if (id == R.id.owner_grab_button_three) {
                // Button three checks call-back state for statuses 0, 1, 4 and 5. For 7 and 8 it
                // opens the service evaluation screen in the no-visit or has-visit mode.
                if (status == 0 || status == 1 || status == 4 || status == 5) {
                    // 电话联系
                    mPresenter.requestCheckReCallState(info.chance_id);
                } else if (status == 7) {
                    // 已上报未带看点评
                    ServiceEvaluateActivity.launch(mContext, ServiceEvaluateActivity.NO_VISIT, info.chance_id, info.customer_phone);
                } else if (status == 8) {
                    // 已带看服务点评
                    ServiceEvaluateActivity.launch(mContext, ServiceEvaluateActivity.HAS_VISIT, info.chance_id, info.customer_phone);
                }
            }
        }
    }
}
