/*
 * Shows one list row per QiangdanListItemBean and turns taps on its buttons into calls on an
 * OnItemEventListener. onCreateHolder inflates the row, and convert hands each bean to bindData.
 * bindData first resets every view to a default state, then applies the bean's status code, the
 * adapter-wide isCanGrab flag and mType. TaojinHolder remembers the bound position so its OnClick
 * can look the bean up again in getData(). Two actions ask for confirmation in a dialog first; the
 * other two call the listener at once, and each call is skipped while the listener is null.
 */
package com.torneza.newlink.ui.shangji.qiangdan;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.shangji.qiangdan.bean.QiangdanListItemBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.SafeParseUtil;

import java.util.List;

public class QiangdanAdapter extends BaseListPageAdapter<QiangdanListItemBean, QiangdanAdapter.TaojinHolder> {

    /**
     * Row view holder whose views are filled by ButterKnife.bind in the constructor. It is an
     * inner class so OnClick can read the adapter's data, context and listener.
     */
    public class TaojinHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.taojin_project_from_tv)
        CommonTextView taojin_project_from_tv;
        @BindView(R.id.taojin_project_name)
        CommonTextView mTaojinProjectNameTv;
        @BindView(R.id.taojin_contact_layout)
        LinearLayout mTaojinContactLayout;
        @BindView(R.id.taojin_phone_tv)
        CommonTextView mTaojinPhoneTv;
        @BindView(R.id.tv_qiangdan)
        CommonTextView tv_qiangdan;
        @BindView(R.id.taojin_project_intent_tv)
        CommonTextView mTaojinProjectIntentTv;
        @BindView(R.id.taojin_tips_tip)
        CommonTextView mTaojinTipsTipTv;
        @BindView(R.id.taojin_demand_desc_tv)
        CommonTextView mTaojinProjectDemandTv;
        @BindView(R.id.taojin_tips_tv)
        CommonTextView mTaojinTipsTv;
        @BindView(R.id.taojin_status_img)
        ImageView mTaojinStatusImg;
        @BindView(R.id.taojin_tips_layout)
        LinearLayout mTaojinTipsLayout;
        @BindView(R.id.taojin_demand_layout)
        LinearLayout mTaojinDemandLayout;
        @BindView(R.id.taojin_intent_layout)
        LinearLayout mTaojinIntentLayout;
        @BindView(R.id.taojin_add_private_tv)
        CommonTextView mTaojinAddPrivateTv;
        @BindView(R.id.taojin_mark_invalid_tv)
        CommonTextView mTaojinMarkInvalidTv;
        @BindView(R.id.ll_customer_source)
        LinearLayout llCustomerSource;
        @BindView(R.id.tv_source_title)
        TextView tvSourceTitle;
        @BindView(R.id.tv_customer_source)
        TextView tvCustomerSource;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;

        /**
         * Adapter position of the bean last bound to this holder. bindDataPosition sets it on
         * every bind, and OnClick reads it.
         */
        private int mPosition;


        public TaojinHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDataPosition(int position) {
            mPosition = position;
        }

        @OnClick({R.id.taojin_phone_tv, R.id.taojin_mark_invalid_tv, R.id.taojin_add_private_tv, R.id.tv_qiangdan})
        public void OnClick(View v) {
            final int id = v.getId();
            // Guards against a position left over from an earlier bind after the list has shrunk;
            // e.g. mPosition 5 with 3 items returns without acting.
            if (mPosition >= getData().size()) {
                return;
            }

            // position通过bindData()更新
            final QiangdanListItemBean taojinBean = getData().get(mPosition);
            // Each branch first posts a click event with its own code, then acts. Phone and grab
            // go straight to the listener, while mark-invalid and add-private wait for the
            // dialog's positive button.
            if (id == R.id.taojin_phone_tv) {
                new ClickEvent("22067").post();
                if (mEventListener != null) {
                    mEventListener.onPhoneContactEvent(taojinBean.customer_id, taojinBean.order_id, taojinBean.phone);
                }
            } else if (id == R.id.taojin_mark_invalid_tv) {
                new ClickEvent("22066").post();
                // The tapped bean is captured as a final local, so the positive button acts on
                // that bean even if the list changes while the dialog is open.
                new MyAlertDialog(mContext).setMessage("是否确认对该商机无效，确认后将立即生效").setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mEventListener != null) {
                            mEventListener.markInvalid(taojinBean.customer_id, taojinBean.order_id);
                        }
                    }
                }).show();
            } else if (id == R.id.taojin_add_private_tv) {
                new ClickEvent("22068").post();
                new MyAlertDialog(mContext).setMessage("是否确认加私").setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mEventListener != null) {
                            mEventListener.addPrivateCustomer(taojinBean.customer_id, taojinBean.order_id);
                        }
                    }
                }).show();
            } else if (id == R.id.tv_qiangdan) {
                new ClickEvent("22126").post();
                if (mEventListener != null) {
                    mEventListener.onGrabEvent(taojinBean.customer_id, taojinBean.order_id);
                }
            }
        }

    }

    /**
     * Adapter-wide flag applied to every row when it is next bound; setCanGrab itself does not
     * refresh rows already on screen.
     */
    private boolean isCanGrab = false;
    private OnItemEventListener mEventListener;

    @Override
    public TaojinHolder onCreateHolder(ViewGroup parent, int viewType) {
        View layout = getItemView(R.layout.item_qiangdan_content_layout, parent);
        return new TaojinHolder(layout);
    }

    @Override
    protected void convert(TaojinHolder holder, final int position, final QiangdanListItemBean bean) {
        bindData(holder, position, bean);
    }

    private void bindData(TaojinHolder holder, int position, final QiangdanListItemBean bean) {

        // Stored first so that a tap handled after this bind uses this row's position.
        holder.bindDataPosition(position);
        holder.mTaojinProjectNameTv.setText(bean.customer_name);
        holder.taojin_project_from_tv.setText(bean.entrust_type);
        holder.mTaojinProjectIntentTv.setText(combineContent(bean.resblocks));
        holder.mTaojinProjectDemandTv.setText(combineDemandLabel(bean.tags));
        holder.mTaojinTipsTv.setText(bean.tip);
        holder.tvSourceTitle.setText("抢单时间：");
        holder.ll_content.setOnClickListener(null);

        // Defaults for every status: tips shown, contact area and status image hidden, grab button
        // shown and enabled, and the three action buttons shown. They are set on every bind
        // because a recycled holder still carries the previous row's state, and the status
        // branches below change only what differs.
        holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
        holder.mTaojinContactLayout.setVisibility(View.GONE);
        holder.mTaojinStatusImg.setVisibility(View.GONE);
        holder.tv_qiangdan.setVisibility(View.VISIBLE);
        holder.tv_qiangdan.setEnabled(true);
        holder.tv_qiangdan.setBackgroundResource(R.drawable.bg_lusike_shape);
        holder.mTaojinTipsLayout.setBackgroundResource(R.drawable.bg_gradient_link);
        holder.mTaojinMarkInvalidTv.setVisibility(View.VISIBLE);
        holder.mTaojinAddPrivateTv.setVisibility(View.VISIBLE);
        holder.mTaojinPhoneTv.setVisibility(View.VISIBLE);

        // push_time holds seconds, which are scaled to milliseconds for DateUtil; e.g.
        // "1600000000" gives 1600000000000. The time is written only when the result is above 0.
        long create_time = SafeParseUtil.parseLong(bean.push_time) * 1000;
        if (create_time > 0) {
            holder.tvCustomerSource.setText(DateUtil.format("yyyy/MM/dd HH:mm:ss", create_time));
        }
        // Status codes 1 to 6 each adjust the defaults; any other code keeps them as set above.
        // Status 1 shows the contact area and hides the phone, mark-invalid and add-private
        // buttons.
        if (bean.status == 1) {
            holder.mTaojinContactLayout.setVisibility(View.VISIBLE);
            holder.mTaojinMarkInvalidTv.setVisibility(View.GONE);
            holder.mTaojinAddPrivateTv.setVisibility(View.GONE);
            holder.mTaojinPhoneTv.setVisibility(View.GONE);
        } else if (bean.status == 2) {
            holder.mTaojinStatusImg.setVisibility(View.VISIBLE);
            holder.mTaojinStatusImg.setImageResource(R.drawable.icon_intercept);
            holder.mTaojinTipsLayout.setVisibility(View.GONE);
            holder.mTaojinContactLayout.setVisibility(View.GONE);
        } else if (bean.status == 3) { //不可抢
            holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
            holder.mTaojinContactLayout.setVisibility(View.VISIBLE);
            holder.tv_qiangdan.setVisibility(View.GONE);
        } else if (bean.status == 4) {
            holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
            holder.mTaojinContactLayout.setVisibility(View.GONE);
            holder.mTaojinStatusImg.setVisibility(View.VISIBLE);
            holder.mTaojinStatusImg.setImageResource(R.drawable.icon_me_invaild);
            holder.mTaojinTipsLayout.setBackgroundResource(R.drawable.bg_gradient_warning);
        } else if (bean.status == 5) { //已加私
            holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
            holder.mTaojinContactLayout.setVisibility(View.GONE);
            holder.mTaojinStatusImg.setVisibility(View.VISIBLE);
            holder.mTaojinStatusImg.setImageResource(R.drawable.icon_add_private);
            holder.mTaojinTipsLayout.setBackgroundResource(R.drawable.bg_gradient_warning);
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDetailActivity.start(mContext, bean.customer_id);
                }
            });
        } else if (bean.status == 6) { //已回收
            holder.mTaojinTipsLayout.setVisibility(View.VISIBLE);
            holder.mTaojinContactLayout.setVisibility(View.GONE);
            holder.mTaojinStatusImg.setVisibility(View.VISIBLE);
            holder.mTaojinStatusImg.setImageResource(R.drawable.icon_recycle);
            holder.mTaojinTipsLayout.setBackgroundResource(R.drawable.bg_gradient_warning);
        }

        // Applied after the status branches, so when grabbing is off the grab button is disabled
        // and greyed for every status, including those where it is hidden.
        if (!isCanGrab) {
            holder.tv_qiangdan.setEnabled(false);
            holder.tv_qiangdan.setBackgroundResource(R.drawable.bg_yueche_ungrab_shape);
        }

        // Type 0 replaces the time label that was set at the top of bindData.
        if (mType == 0) {
            holder.tvSourceTitle.setText("推送时间：");
        }

    }

    /**
     * Joins the items with the "、" separator, with none after the last item; e.g. ["A","B","C"]
     * gives "A、B、C" and an empty list gives "".
     */
    private String combineContent(List<String> desc) {
        StringBuilder demand = new StringBuilder();
        for (int i = 0; i < desc.size(); i++) {
            demand.append(desc.get(i));
            if (i != desc.size() - 1) {
                demand.append("、");
            }
        }
        return demand.toString();
    }

    /**
     * Joins the items with the "，" separator. If any item equals the placeholder "暂无", that
     * placeholder alone is returned and the rest is dropped; e.g. ["A","B"] gives "A，B" and
     * ["A","暂无"] gives "暂无".
     */
    private String combineDemandLabel(List<String> desc) {
        StringBuilder demand = new StringBuilder();
        for (int i = 0; i < desc.size(); i++) {
            if ("暂无".equals(desc.get(i))) {
                return "暂无";
            } else {
                demand.append(desc.get(i));
                if (i != desc.size() - 1) {
                    demand.append("，");
                }
            }
        }
        return demand.toString();

    }

    public void setCanGrab(boolean isCanGrab) {
        this.isCanGrab = isCanGrab;
    }

    private int mType;

    /**
     * The listener receives the old and new type before mType changes, so mType still holds the
     * old value during onTypeChanged. Rows show the new type's time label only once they are
     * rebound.
     */
    public void setType(int type) {
        if (mEventListener != null) {
            mEventListener.onTypeChanged(mType, type);
        }
        mType = type;
    }

    /**
     * 操作侦听器
     */
    public interface OnItemEventListener {
        /**
         * 拨打电话事件
         */
        void onPhoneContactEvent(String id, String order_id, String phone);

        /**
         * 标记无效
         */
        void markInvalid(String customerId, String order_id);

        /**
         * Called after the user confirms the add-private dialog, with the tapped row's customer
         * and order ids.
         */
        void addPrivateCustomer(String id, String order_id);

        /**
         * Called directly from the grab button, which bindData disables while isCanGrab is false.
         */
        void onGrabEvent(String id, String order_id);

        /**
         * Called from setType before the new type is stored.
         */
        void onTypeChanged(int oldType, int newType);
    }

    /**
     * Replaces any earlier listener; passing null switches off every callback, since each call
     * site checks for null.
     */
    public void setOnEventListener(OnItemEventListener listener) {
        mEventListener = listener;
    }

}
