/*
 * Binds each NewhouseGoodNewsBean of a paged list into a row built from item_good_news, showing or
 * hiding its sections according to which bean fields are filled and which action flags are set.
 * onCreateHolder inflates a row and CheapHouseHolder binds its views; convert then fills them and
 * attaches listeners on every bind. The action buttons report back through the onItemStatusClick
 * callback given to the constructor, while attachment links and the report button start other
 * screens directly. Because holders are reused, convert sets both states of each toggled view so
 * nothing from an earlier bean lingers.
 */
package com.torneza.newlink.ui.house.goodnews;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.common.gallery.GalleryPreviewIMActivity;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.model.bean.ImageItem;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.ui.house.model.NewhouseGoodNewsBean;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;

public class GoodsNewsListAdapter extends BaseListPageAdapter<NewhouseGoodNewsBean,GoodsNewsListAdapter.CheapHouseHolder> {
    /**
     * Receives the cancel, modify and confirmed-delete actions, called with the bean id of
     * whichever row was clicked.
     */
    private GoodNewsListActivity.onItemStatusClick statusClick;
    public GoodsNewsListAdapter(GoodNewsListActivity.onItemStatusClick statusClick) {
        this.statusClick=statusClick;
    }
    @Override
    public CheapHouseHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView adds the row itself, while the parent's
        // layout params still apply.
        View view = mLayoutInflater.inflate(R.layout.item_good_news, parent, false);
        return new CheapHouseHolder(view);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(CheapHouseHolder holder, int position, final NewhouseGoodNewsBean bean) {
        holder.tv_deal_status.setText(bean.deal_status_text);
        holder.tv_crp_name.setText(bean.crp_name);
        holder.tv_customer_name.setText(bean.customer_name);

        // Only managers see the operator name; for everyone else the row is hidden and its text is
        // left unchanged.
        if (AgentConfig.isManager()) {
            holder.ll_agent_name.setVisibility(View.VISIBLE);
            holder.tv_agent.setText(bean.operator_name);
        } else {
            holder.ll_agent_name.setVisibility(View.GONE);
        }
        // A price without its time, or a time without its price, hides the whole block; both must
        // be non-empty for it to show.
        if (TextUtils.isEmpty(bean.pre_order_price) || TextUtils.isEmpty(bean.pre_order_time)) {
            holder.ll_pre_order.setVisibility(View.GONE);
        } else {
            holder.ll_pre_order.setVisibility(View.VISIBLE);
            holder.tv_pre_order_price.setText(bean.pre_order_price);
            holder.tv_pre_order_time.setText(bean.pre_order_time);
        }
        if (TextUtils.isEmpty(bean.order_price) || TextUtils.isEmpty(bean.order_time)) {
            holder.ll_order.setVisibility(View.GONE);
        } else {
            holder.ll_order.setVisibility(View.VISIBLE);
            holder.tv_order_price.setText(bean.order_price);
            holder.tv_order_time.setText(bean.order_time);
        }
        if (TextUtils.isEmpty(bean.house_no)) {
            holder.ll_house_no.setVisibility(View.GONE);
        } else {
            holder.ll_house_no.setVisibility(View.VISIBLE);
            holder.tv_house_no.setText(bean.house_no);

        }
        if (TextUtils.isEmpty(bean.cancel_time)) {
            holder.ll_cancel_time.setVisibility(View.GONE);
        } else {
            holder.ll_cancel_time.setVisibility(View.VISIBLE);
            holder.tv_cancel_time.setText(bean.cancel_time);
        }
        // Each attachment becomes a green clickable name followed by a green "; " separator, so
        // attachments A and B render as "A; B; ". The text is committed only when there is at
        // least one attachment.
        SpanHelper spanHelper = SpanHelper.newInstance(holder.tv_attachments);
        if (CollectionUtil.isNotEmpty(bean.attachments)) {
            for (final NewhouseGoodNewsBean.Attachment attachment : bean.attachments) {
                spanHelper.append(SpanBuilder.span(attachment.name).color(LibConfig.getResources().getColor(R.color.color_03BF6D))
                        .click(new SpanBuilder.OnClickListener() {
                            @Override
                            public void onClick(CharSequence span) {
                                // Opens a preview of just this one attachment, passed as a
                                // single-item list. mContext is cast to Activity, so the adapter
                                // must be attached from an Activity context or this click throws.
                                ArrayList<ImageItem> attachmentList = new ArrayList<>();
                                ImageItem attachmentImage = new ImageItem();
                                attachmentImage.setImageUrl(attachment.url);
                                attachmentImage.setImageName(attachment.name);
                                attachmentImage.setImageId(attachment.id);
                                attachmentList.add(attachmentImage);
                                GalleryPreviewIMActivity.startOnlyPreview((Activity) mContext, attachmentList);
                            }
                        }, true)).append(SpanBuilder.span("; ").color(LibConfig.getResources().getColor(R.color.color_03BF6D)));
            }
            spanHelper.clickable().commit();
            holder.ll_attachments.setVisibility(View.VISIBLE);
        } else {
            holder.ll_attachments.setVisibility(View.GONE);
        }

        // Button flags: "1" shows the button, "2" hides it
        if(bean.btn_status!=null){
            // Any value other than "1", not only "2", hides the button. When btn_status is absent,
            // the else branch hides all four action buttons.
            if(bean.btn_status.cancel.equals("1")){
                holder.rtv_cancel_business.setVisibility(View.VISIBLE);
            }else{
                holder.rtv_cancel_business.setVisibility(View.GONE);
            }
            if(bean.btn_status.delete.equals("1")){
                holder.tv_delete.setVisibility(View.VISIBLE);
            }else{
                holder.tv_delete.setVisibility(View.GONE);

            }
            if(bean.btn_status.edit.equals("1")){
                holder.rtv_modify.setVisibility(View.VISIBLE);
            }else{
                holder.rtv_modify.setVisibility(View.GONE);
            }
            if(bean.btn_status.generate_report.equals("1")){
                holder.rtv_goodnews.setVisibility(View.VISIBLE);
                // The listener is attached only when the button is shown. It posts the analytics
                // event and then opens good_report_url in a web page with a fixed title.
                holder.rtv_goodnews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickEvent clickEvent=new ClickEvent("22167");
                        clickEvent.post();
                        CommonWebActivity.startActivity(mContext,bean.good_report_url, "生成喜报");
                    }
                });
            }else{
                holder.rtv_goodnews.setVisibility(View.GONE);
            }
        }else{
            holder.rtv_cancel_business.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
            holder.rtv_modify.setVisibility(View.GONE);
            holder.rtv_goodnews.setVisibility(View.GONE);
        }
        // Must run after the flag checks, because it reads the visibilities they just set. The
        // status bar is hidden only when modify, delete and cancel are all gone; the report button
        // does not count toward this check.
        if(holder.rtv_modify.getVisibility()==View.GONE&&holder.tv_delete.getVisibility()==View.GONE&&holder.rtv_cancel_business.getVisibility()==View.GONE){
            holder.rl_status.setVisibility(View.GONE);
        }else{
            holder.rl_status.setVisibility(View.VISIBLE);
        }
        // The label and the reason are shown or hidden together.
        if (TextUtils.isEmpty(bean.reject_reason)){
            holder.tv_reject.setVisibility(View.GONE);
            holder.tv_reject_label.setVisibility(View.GONE);
        }else{
            holder.tv_reject.setVisibility(View.VISIBLE);
            holder.tv_reject_label.setVisibility(View.VISIBLE);
            holder.tv_reject.setText(bean.reject_reason);
        }
        // Closing the confirmation on every bind keeps one left open on a recycled row from
        // appearing under a different bean.
        holder.tv_delete_dialog.setVisibility(View.GONE);
        holder.rtv_cancel_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // objectType is true when deal_status equals ROWCARD or WITHDRAWALCARD, and the
                // delete confirmation computes it the same way. These listeners are replaced on
                // each bind, so the bean they capture is the one currently shown.
                boolean objectType = bean.deal_status.equals(NewhouseGoodNewsBean.ROWCARD)||bean.deal_status.equals(NewhouseGoodNewsBean.WITHDRAWALCARD);
                statusClick.onCancelBusiness(objectType,bean.id);
            }
        });
        holder.rtv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusClick.onModifyClick(bean.id);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete does not act at once: it toggles the confirmation view, and only a tap on
                // that view reports the delete.
                holder.tv_delete_dialog.setVisibility(holder.tv_delete_dialog.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            }
        });
        holder.tv_delete_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean objectType = bean.deal_status.equals(NewhouseGoodNewsBean.ROWCARD)||bean.deal_status.equals(NewhouseGoodNewsBean.WITHDRAWALCARD);
                statusClick.onDeleteClick(objectType,bean.id);
                // The confirmation closes after the callback so the row returns to its normal
                // state.
                holder.tv_delete_dialog.setVisibility(View.GONE);
            }
        });
        if (!TextUtils.isEmpty(bean.audit_status_text)) {
            holder.tv_audit.setText(bean.audit_status_text);
        }
        // Comparing from the literal side sends a null audit_status to the else branch. Statuses
        // "1" and "2" get color_4a4e59, and every other value, including null, gets color_FF5722.
        if ("1".equals(bean.audit_status)||"2".equals(bean.audit_status)) {
            holder.tv_audit.setTextColor(LibConfig.getResources().getColor(R.color.color_4a4e59));
        } else {
            holder.tv_audit.setTextColor(LibConfig.getResources().getColor(R.color.color_FF5722));
        }
    }

    public class CheapHouseHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_deal_status)
        TextView tv_deal_status;
        @BindView(R.id.tv_crp_name)
        TextView tv_crp_name;
        @BindView(R.id.tv_customer_name)
        TextView tv_customer_name;
        @BindView(R.id.tv_pre_order_price)
        TextView tv_pre_order_price;
        @BindView(R.id.tv_pre_order_time)
        TextView tv_pre_order_time;
        @BindView(R.id.tv_order_price)
        TextView tv_order_price;
        @BindView(R.id.tv_order_time)
        TextView tv_order_time;
        @BindView(R.id.tv_house_no)
        TextView tv_house_no;
        @BindView(R.id.tv_cancel_time)
        TextView tv_cancel_time;
        @BindView(R.id.tv_attachments)
        TextView tv_attachments;

        @BindView(R.id.ll_pre_order)
        LinearLayout ll_pre_order;
        @BindView(R.id.ll_order)
        LinearLayout ll_order;
        @BindView(R.id.ll_house_no)
        LinearLayout ll_house_no;
        @BindView(R.id.ll_cancel_time)
        LinearLayout ll_cancel_time;
        @BindView(R.id.ll_attachments)
        LinearLayout ll_attachments;
        @BindView(R.id.rl_status)
        RelativeLayout rl_status;
        @BindView(R.id.rtv_cancel_business)
        RoundTextView rtv_cancel_business;
        @BindView(R.id.rtv_modify)
        RoundTextView rtv_modify;
        @BindView(R.id.rtv_goodnews)
        RoundTextView rtv_goodnews;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.tv_delete_dialog)
        TextView tv_delete_dialog;
        @BindView(R.id.audit_status)
        TextView tv_audit;
        @BindView(R.id.tv_reject)
        TextView tv_reject;
        @BindView(R.id.tv_reject_label)
        TextView tv_reject_label;
        @BindView(R.id.tv_agent_name)
        TextView tv_agent;
        @BindView(R.id.ll_agent_name)
        LinearLayout ll_agent_name;

        public CheapHouseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
