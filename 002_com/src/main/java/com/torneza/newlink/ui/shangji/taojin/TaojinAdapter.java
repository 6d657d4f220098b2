/*
 * Adapter that renders TaojinBean items in one of three display modes picked by setType (0, 1 or
 * 2), each showing its own set of views and giving the phone button its own action. convert first
 * resets mode-specific visibility and colours in initViewByType and then fills item data in
 * bindData, which overrides some of those settings, so the order matters. In mode 0 every bound
 * holder is collected so notifyCountDownTime can refresh countdown texts in place from a map of
 * records keyed by chance_id; that same map also gates the grab click. Button clicks go to an
 * OnItemEventListener registered through setOnEventListener.
 */
package com.torneza.newlink.ui.shangji.taojin;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.shangji.model.TaojinBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaojinAdapter extends BaseListPageAdapter<TaojinBean, TaojinAdapter.TaojinHolder> {

    /**
     * Only 0, 1 and 2 are handled in initViewByType; in bindData any value other than 1 or 2 takes
     * the same branch as 0.
     */
    private int mType;
    /**
     * Holders bound while in mode 0; contains keeps each holder in once even when it is rebound to
     * another position.
     */
    private List<TaojinHolder> mHolderList = new ArrayList<>();
    /**
     * Latest countdown records keyed by chance_id, replaced as a whole by notifyCountDownTime and
     * setLocalDatas.
     */
    private Map<Integer, TaojinBean> mLocalRecordDatas = new HashMap<>();

    @Override
    public TaojinHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TaojinHolder(getItemView(R.layout.item_taojin_content_layout, parent));
    }

    @Override
    protected void convert(TaojinHolder holder, int position, TaojinBean item) {
        // Mode defaults are applied before data so bindData's visibility and colour choices win.
        initViewByType(holder);
        bindData(holder, position, item);
    }

    private void bindData(TaojinHolder holder, int position, final TaojinBean item) {
        // The stored position is what OnClick and notifyCountDownTime use to find this holder's
        // item in the data list.
        holder.bindDataPosition(position);
        if (mType == 0 && !mHolderList.contains(holder)) {
            mHolderList.add(holder);
        }
        // 楼盘名称
        String projectName = item.customer_name;
        // Both a null and an empty customer_name fall back to the default name string.
        if (TextUtils.isEmpty(projectName)) {
            projectName = mContext.getString(R.string.taojin_default_name);
        }
        holder.mTaojinProjectNameTv.setText(projectName);
        // Items with chance_type 712 show the customer-source row and take their intent text from
        // intention_bizcircles; all others hide that row and use intention_project, then
        // intention_district.
        if (item.chance_type == 712) {
            holder.llCustomerSource.setVisibility(View.VISIBLE);
            if (mType == 2) {
                holder.tvCustomerSource.setTextColor(mContext.getResources().getColor(R.color.color_0984F9));
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTips.setVisibility(View.VISIBLE);
                // The source click is installed only in mode 2 and cleared in the other branch, so
                // a recycled holder never keeps the previous item's link.
                holder.tvCustomerSource.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With an empty report_url the click does nothing.
                        if (!TextUtils.isEmpty(item.report_url)) {
                            CommonWebActivity.startActivity(mContext, item.report_url, "");
                        }
                    }
                });
                holder.tvSourceTitle.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            } else {
                if (mType == 0) {
                    holder.tvSourceTitle.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
                } else {
                    holder.tvSourceTitle.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
                }
                holder.tvCustomerSource.setOnClickListener(null);
                holder.tvCustomerSource.setTextColor(LibConfig.getResources().getColor(R.color.black));
                holder.tvMask.setVisibility(View.GONE);
                holder.tvTips.setVisibility(View.GONE);
            }

            if (item.intention_bizcircles != null && item.intention_bizcircles.size() > 0) {
                holder.mTaojinIntentLayout.setVisibility(View.VISIBLE);
                holder.mTaojinProjectIntentTv.setText(combineContent(item.intention_bizcircles));
                holder.mTaojinIntentTipTv.setText("意向商圈：");
            } else {
                holder.mTaojinIntentLayout.setVisibility(View.GONE);
            }

        } else {
            holder.llCustomerSource.setVisibility(View.GONE);
            // The project list wins; the district list is used only when the project list is null
            // or empty.
            if (item.intention_project != null && item.intention_project.size() > 0) {
                holder.mTaojinIntentLayout.setVisibility(View.VISIBLE);
                holder.mTaojinProjectIntentTv.setText(combineContent(item.intention_project));
                holder.mTaojinIntentTipTv.setText(mContext.getString(R.string.taojin_intent_project));
            } else if (item.intention_district != null && item.intention_district.size() > 0) {
                holder.mTaojinIntentLayout.setVisibility(View.VISIBLE);
                holder.mTaojinProjectIntentTv.setText(combineContent(item.intention_district));
                holder.mTaojinIntentTipTv.setText(mContext.getString(R.string.taojin_intent_district));
            } else {
                holder.mTaojinIntentLayout.setVisibility(View.GONE);
            }
        }

        // 用户需求
        if (item.demands != null && item.demands.size() > 0) {
            holder.mTaojinDemandLayout.setVisibility(View.VISIBLE);
            holder.mTaojinProjectDemandTv.setText(combineDemandLabel(item.demands));
        } else {
            holder.mTaojinDemandLayout.setVisibility(View.GONE);
        }
        // 客户类型
        holder.mTaojinCustomerTypeTv.setText(item.chance_name);
        // 下发日期
        holder.mTaojinSendDateTv.setText(mContext.getString(R.string.taojin_push_time, item.push_time));
        if (mType == 1) {
            // Mode 1 shows one image for status 1 and the other for every other status value.
            holder.mTaojinStatusImg.setImageResource(item.status == 1 ? R.drawable.icon_intercept : R.drawable.icon_invalid);
        } else if (mType == 2) {
            holder.mTaojinPhoneTv.setText(mContext.getString(R.string.phone));
            holder.mTaojinPhoneTv.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_submit));
            // recall_type 1 shows only the IM button, 2 only the phone button, and any other value
            // shows both.
            if (item.recall_type == 1) {
                holder.mTaojinIMTv.setVisibility(View.VISIBLE);
                holder.mTaojinPhoneTv.setVisibility(View.GONE);
            } else if (item.recall_type == 2) {
                holder.mTaojinIMTv.setVisibility(View.GONE);
                holder.mTaojinPhoneTv.setVisibility(View.VISIBLE);
            } else {
                holder.mTaojinIMTv.setVisibility(View.VISIBLE);
                holder.mTaojinPhoneTv.setVisibility(View.VISIBLE);
            }
            // Statuses 2, 5 and 6 each get a status image and hide the contact buttons; any other
            // status clears the image and shows them.
            if (item.chance_status == 2) {
                holder.mTaojinStatusImg.setImageResource(R.drawable.icon_recycle);
                holder.mTaojinContactLayout.setVisibility(View.GONE);
            } else if (item.chance_status == 5) {// 加私推客
                holder.mTaojinStatusImg.setImageResource(R.drawable.icon_add_private);
                holder.mTaojinContactLayout.setVisibility(View.GONE);
            } else if (item.chance_status == 6) {// 我的无效
                holder.mTaojinStatusImg.setImageResource(R.drawable.icon_me_invaild);
                holder.mTaojinContactLayout.setVisibility(View.GONE);
            } else {
                holder.mTaojinStatusImg.setImageBitmap(null);
                holder.mTaojinContactLayout.setVisibility(View.VISIBLE);
            }
            // The name is capped 10 px short of the contact layout's left edge, e.g. left 600
            // gives a max width of 590. getLeft is 0 before the first layout pass, so the cap is
            // then applied from a one-shot global layout listener that removes itself after
            // running.
            if (holder.mTaojinContactLayout.getVisibility() == View.VISIBLE
                    && item.show_button == 1) {
                int mContactLayoutLeft = holder.mTaojinContactLayout.getLeft();
                if (mContactLayoutLeft == 0) {
                    holder.mTaojinContactLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            holder.mTaojinProjectNameTv.setMaxWidth(holder.mTaojinContactLayout.getLeft() - 10);
                            holder.mTaojinContactLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                } else {
                    holder.mTaojinProjectNameTv.setMaxWidth(mContactLayoutLeft - 10);
                }
                holder.mTaojinAddPrivateTv.setVisibility(View.VISIBLE);
                holder.mTaojinMarkInvalidTv.setVisibility(View.VISIBLE);
            } else {
                // Without contact buttons, the name is capped at 120 dp converted to pixels.
                holder.mTaojinProjectNameTv.setMaxWidth(DensityUtil.dip2px(mContext, 120.0F));
                holder.mTaojinAddPrivateTv.setVisibility(View.GONE);
                holder.mTaojinMarkInvalidTv.setVisibility(View.GONE);
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Taken together, this holds when recall_time is non-empty and is_callback is not 1.
            if (!TextUtils.isEmpty(item.recall_time) && (TextUtils.isEmpty(item.recall_time) || item.is_callback != 1)) {
                long dateMillisecond = DateUtil.getDateMillisecond(item.recall_time, DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd HH:mm:ss"));
                // The "before time" tip needs both a future recall time and is_callback 2; any
                // other case, for example is_callback 0 with a future time, shows the recycled
                // tip.
                if (currentTimeMillis < dateMillisecond && item.is_callback == 2) {
                    // 未到回收时间
                    holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
                    holder.mTaojinTipsTv.setText(mContext.getString(R.string.taojin_mine_callback_befor_time_tips, item.recall_time));
                } else {// 已回收
                    holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
                    holder.mTaojinTipsTv.setText(mContext.getString(R.string.taojin_mine_has_recycle_tips, item.recall_time));
                }
            } else {
                holder.mTaojinTipsLayout.setVisibility(View.GONE);
            }
        } else {
            // Mode 0 (and any unhandled mode) turns the phone button into the grab button and
            // draws its countdown from the record map; with no record for this chance_id, the
            // countdown views keep whatever they showed before.
            holder.mTaojinPhoneTv.setVisibility(View.VISIBLE);
            holder.mTaojinPhoneTv.setText(mContext.getString(R.string.qiangdan));
            updataTaojinGrabStatus(holder, item.chance_id);
            holder.mTaojinTipsTv.setText(mContext.getString(R.string.taojin_default_tips));
        }
    }

    /**
     * 需要对识别的文字进行拼接,项目意向：项目A、项目B、项目C
     */
    private String combineContent(List<String> intentionList) {
        // Joins entries with "、" between them and none after the last, e.g. [A, B, C] gives
        // "A、B、C"; an empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < intentionList.size(); i++) {
            builder.append(intentionList.get(i));
            if (i != intentionList.size() - 1) {
                builder.append("、");
            }
        }
        return builder.toString();
    }

    /**
     * 拼接需求标签：“需求1”“需求2”
     */
    private String combineDemandLabel(List<String> intentionList) {
        // Wraps each entry in quotes with no separator, e.g. [x, y] gives "“x”“y”".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < intentionList.size(); ++i) {
            builder.append("“");
            builder.append(intentionList.get(i));
            builder.append("”");
        }
        return builder.toString();
    }

    private void initViewByType(TaojinHolder holder) {
        // Stays null outside mode 2, so the final setCompoundDrawables removes any phone icon a
        // recycled holder still carried.
        Drawable drawable = null;
        if (mType == 0) {
            holder.mTaojinCountDownLayout.setVisibility(View.VISIBLE);
            holder.mTaojinContactLayout.setVisibility(View.VISIBLE);
            holder.mTaojinIMTv.setVisibility(View.GONE);
            holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
            // The tips background depends on which app theme is active.
            holder.mTaojinTipsLayout.setBackgroundResource(ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_Link ? R.drawable.bg_gradient_link : R.drawable.bg_gradient_deyou);
            holder.mTaojinTipsTv.setTextColor(mContext.getResources().getColor(R.color.color_9297a6));
            holder.mTaojinTipsTipTv.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
            holder.mTaojinIntentTipTv.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mTaojinDemandTipTv.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mTaojinStatusImg.setVisibility(View.GONE);
            holder.mTaojinAddPrivateTv.setVisibility(View.GONE);
            holder.mTaojinMarkInvalidTv.setVisibility(View.GONE);
        } else if (mType == 1) {
            holder.mTaojinCountDownLayout.setVisibility(View.GONE);
            holder.mTaojinContactLayout.setVisibility(View.GONE);
            holder.mTaojinTipsLayout.setVisibility(View.GONE);
            holder.mTaojinIntentTipTv.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
            holder.mTaojinDemandTipTv.setTextColor(mContext.getResources().getColor(R.color.color_9297A6));
            holder.mTaojinStatusImg.setVisibility(View.VISIBLE);
        } else if (mType == 2) {
            holder.mTaojinCountDownLayout.setVisibility(View.GONE);
            holder.mTaojinContactLayout.setVisibility(View.VISIBLE);
            holder.mTaojinIMTv.setVisibility(View.VISIBLE);
            drawable = mContext.getResources().getDrawable(R.drawable.icon_white_phone);
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
            holder.mTaojinTipsLayout.setBackgroundResource(R.drawable.bg_gradient_warning);
            holder.mTaojinTipsTv.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
            holder.mTaojinTipsTipTv.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
            holder.mTaojinIntentTipTv.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mTaojinDemandTipTv.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_base_color_two));
            holder.mTaojinStatusImg.setVisibility(View.VISIBLE);
        }
        holder.mTaojinPhoneTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Non-static inner class so clicks can read the adapter's data, mode, record map and listener.
     */
    public class TaojinHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.taojin_project_name)
        CommonTextView mTaojinProjectNameTv; // 楼盘名称
        @BindView(R.id.taojin_count_down_layout)
        LinearLayout mTaojinCountDownLayout; // 陪抢倒计时
        @BindView(R.id.taojin_count_down_minute_tv)
        CommonTextView mTaojinCountDownMinuteTv; // 陪抢分钟
        @BindView(R.id.taojin_count_down_second_tv)
        CommonTextView mTaojinCountDownSecondTv; // 陪抢秒
        @BindView(R.id.taojin_count_down_type)
        CommonTextView mTaojinCountDownType; // 陪抢回收类型
        @BindView(R.id.taojin_contact_layout)
        LinearLayout mTaojinContactLayout; // 联系布局
        @BindView(R.id.taojin_im_tv)
        CommonTextView mTaojinIMTv; // 讯道通话
        @BindView(R.id.taojin_phone_tv)
        CommonTextView mTaojinPhoneTv; // 直拨通话
        @BindView(R.id.taojin_intent_tip_tv)
        CommonTextView mTaojinIntentTipTv; // 意向提示
        @BindView(R.id.taojin_project_intent_tv)
        CommonTextView mTaojinProjectIntentTv; // 意向具体内容
        @BindView(R.id.taojin_tips_tip)
        CommonTextView mTaojinTipsTipTv; // 温馨提示
        @BindView(R.id.taojin_demand_tip_tv)
        CommonTextView mTaojinDemandTipTv; // 需求
        @BindView(R.id.taojin_demand_desc_tv)
        CommonTextView mTaojinProjectDemandTv; //需求具体内容
        @BindView(R.id.taojin_tips_tv)
        CommonTextView mTaojinTipsTv; // 回收 tips
        @BindView(R.id.taojin_customer_type_tv)
        CommonTextView mTaojinCustomerTypeTv; // 客户类型
        @BindView(R.id.taojin_send_date_tv)
        CommonTextView mTaojinSendDateTv; // 发送日期
        @BindView(R.id.taojin_status_img)
        ImageView mTaojinStatusImg; // 状态图片
        @BindView(R.id.taojin_tips_layout)
        LinearLayout mTaojinTipsLayout; // Tips 布局
        @BindView(R.id.taojin_demand_layout)
        LinearLayout mTaojinDemandLayout; // 需求布局
        @BindView(R.id.taojin_intent_layout)
        LinearLayout mTaojinIntentLayout; // 意向布局
        @BindView(R.id.taojin_add_private_tv)
        CommonTextView mTaojinAddPrivateTv; // 加私
        @BindView(R.id.taojin_mark_invalid_tv)
        CommonTextView mTaojinMarkInvalidTv; // 标记无效
        @BindView(R.id.ll_customer_source)
        LinearLayout llCustomerSource;
        @BindView(R.id.tv_source_title)
        TextView tvSourceTitle;
        @BindView(R.id.tv_customer_source)
        TextView tvCustomerSource;
        @BindView(R.id.tv_mask)
        TextView tvMask;
        @BindView(R.id.tv_tips)
        TextView tvTips;

        /**
         * Position of the item last bound to this holder; it can point past the end if the data
         * later shrinks, which OnClick checks for.
         */
        private int mPosition;

        public void bindDataPosition(int position) {
            this.mPosition = position;
        }

        public TaojinHolder(View view) {
            super(view);
            // Fills the annotated fields and installs the click listeners through the generated
            // binding.
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.taojin_phone_tv, R.id.taojin_im_tv, R.id.taojin_add_private_tv, R.id.taojin_mark_invalid_tv})
        public void OnClick(View view) {
            int id = view.getId();
            // A position outside the current data is ignored rather than read.
            if (mPosition >= getData().size()) {
                return;
            }
            TaojinBean item = getData().get(mPosition);
            if (id == R.id.taojin_phone_tv) {
                // In mode 0 the phone button means grab; in the other modes it asks the listener
                // for a phone contact.
                if (mType == 0) {
                    // Grabbing is allowed only when panning_countdown is 0 in the countdown record
                    // that drives the display, or on the list item when there is no record.
                    TaojinBean record = mLocalRecordDatas.get(item.chance_id);
                    // A record with panning_countdown 5 shows the toast, and 0 sends the grab
                    // event; when no listener is set, the toast is shown even at 0.
                    if (mEventListener != null && (record != null ? record : item).panning_countdown == 0) {
                        mEventListener.onGrabEvent(item.chance_id, item.chance_type);
                    } else {
                        ToastUtil.toast(mContext, mContext.getString(R.string.taojin_no_begin));
                    }
                } else if (mEventListener != null) {
                    mEventListener.onPhoneContactEvent(item.chance_id);
                }
            } else if (id == R.id.taojin_im_tv) {
                if (mEventListener != null) {
                    mEventListener.onIMContactEvent(item.chance_id, item.project_name, item.uc_id, item.recall_text);
                }
            } else if (id == R.id.taojin_mark_invalid_tv) {
                if (mEventListener != null) {
                    mEventListener.markInvalid(item.chance_type, item.chance_id);
                }
            } else if (id == R.id.taojin_add_private_tv) {
                if (mEventListener != null) {
                    mEventListener.addPrivateCustomer(item.chance_id);
                }
            }
        }
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Replaces the records and then redraws the countdown of each tracked holder without rebinding
     * the list.
     */
    public void notifyCountDownTime(Map<Integer, TaojinBean> recordDatas) {
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(recordDatas);
        // Refresh is skipped when more holders are tracked than there are items; each holder's
        // item is read through its stored position.
        if (mHolderList != null && mHolderList.size() <= mData.size()) {
            LogUtil.e("taojin", "刷新数据");
            for (int i = 0; i < mHolderList.size(); i++) {
                TaojinBean taojinBean = mData.get(mHolderList.get(i).mPosition);
                updataTaojinGrabStatus(mHolderList.get(i), taojinBean.chance_id);
            }
        }
    }

    /**
     * Replaces the records without touching views; the new values show at the next bind or grab
     * click.
     */
    public void setLocalDatas(Map<Integer, TaojinBean> recordDatas) {
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(recordDatas);
    }

    /**
     * A nonzero panning_countdown is shown with red backgrounds and a disabled-looking button; at
     * zero, recall_deadline is shown with black backgrounds and the themed button. The chosen
     * value is split by 60, e.g. 125 gives "02" and "05".
     */
    private void updataTaojinGrabStatus(TaojinHolder holder, int custId) {
        TaojinBean taojinBean = mLocalRecordDatas.get(custId);
        if (taojinBean == null) {
            return;
        }
        long removePreCountDown = taojinBean.panning_countdown;
        long backCountDown = taojinBean.recall_deadline;

        long currentCountDown = 0;
        if (removePreCountDown == 0) {
            currentCountDown = backCountDown;
            holder.mTaojinCountDownType.setText(mContext.getString(R.string.taojin_second_recycle));
            holder.mTaojinCountDownMinuteTv.setBackgroundResource(R.drawable.bg_black_round_corner);
            holder.mTaojinCountDownSecondTv.setBackgroundResource(R.drawable.bg_black_round_corner);
            holder.mTaojinPhoneTv.setBackground(ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_submit));
        } else {
            currentCountDown = removePreCountDown;
            holder.mTaojinCountDownType.setText(mContext.getString(R.string.taojin_second_grab));
            holder.mTaojinCountDownSecondTv.setBackgroundResource(R.drawable.bg_red_round_corner);
            holder.mTaojinCountDownMinuteTv.setBackgroundResource(R.drawable.bg_red_round_corner);
            holder.mTaojinPhoneTv.setBackgroundResource(R.drawable.newhouse_btn_disable);
        }
        String hourValue = String.valueOf(currentCountDown / 60);
        String secondValue = String.valueOf(currentCountDown % 60);
        holder.mTaojinCountDownMinuteTv.setText(addZeroByTime(hourValue));
        holder.mTaojinCountDownSecondTv.setText(addZeroByTime(secondValue));
    }

    /**
     * Forgets all tracked holders; those bound again in mode 0 are added back.
     */
    public void resetHolderListData() {
        if (mHolderList != null) {
            mHolderList.clear();
        }
    }

    /**
     * Pads only one-character strings, e.g. "7" becomes "07"; "12" and "125" are returned
     * unchanged.
     */
    private String addZeroByTime(String str) {
        StringBuilder sb = new StringBuilder();
        if (str.length() < 2) {
            sb.append("0");
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * Null until setOnEventListener is called; every click path checks for null before using it.
     */
    private OnItemEventListener mEventListener;

    /**
     * Callbacks receive the chance_id and other fields of the clicked item; the adapter itself
     * performs none of these actions.
     */
    public interface OnItemEventListener {

        void onGrabEvent(int chanceId, int chanceType);

        void onIMContactEvent(int chanceId, String projectName, String uc_id, String recall_text);

        void onPhoneContactEvent(int chanceId);

        void markInvalid(int taojinType, int customerId);

        void addPrivateCustomer(int customerId);
    }

    public void setOnEventListener(OnItemEventListener listener) {
        this.mEventListener = listener;
    }
}
