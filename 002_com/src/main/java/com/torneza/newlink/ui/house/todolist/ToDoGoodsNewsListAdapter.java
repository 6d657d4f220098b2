/*
 * Shows deal reports awaiting review as rows in a paged RecyclerView list. onCreateHolder inflates
 * item_todo_goodnews, and the holder binds its views; convert then fills one row from a
 * NewHouseToDoGoodNewsBean. Optional sections are hidden when their data is empty, and attachment
 * names become tappable links that open an image preview. The pass and reject buttons appear
 * according to btn_status. Taps on those buttons or on the whole row pass the bean's id to the
 * OnClickCallback given at construction, which may be null.
 */
package com.torneza.newlink.ui.house.todolist;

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
import com.torneza.newlink.libbase.common.gallery.GalleryPreviewIMActivity;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.model.bean.ImageItem;
import com.torneza.newlink.ui.house.model.NewHouseToDoGoodNewsBean;
import com.torneza.newlink.ui.house.model.NewhouseGoodNewsBean;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;

public class ToDoGoodsNewsListAdapter extends BaseListPageAdapter<NewHouseToDoGoodNewsBean,ToDoGoodsNewsListAdapter.CheapHouseHolder> {

    /**
     * May be null; every click handler below checks it before calling.
     */
    private OnClickCallback mClickCallback;

    public ToDoGoodsNewsListAdapter(OnClickCallback callback){
        mClickCallback = callback;
    }

    @Override
    public CheapHouseHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_todo_goodnews, parent, false);
        return new CheapHouseHolder(view);
    }

    @Override
    protected void convert(CheapHouseHolder holder, int position, final NewHouseToDoGoodNewsBean newsBean) {
        holder.tv_deal_status.setText(newsBean.deal_status_text);
        holder.tv_audit_status.setText(newsBean.audit_status_text);
        holder.tv_crp_name.setText(newsBean.crp_name);
        holder.tv_customer_name.setText(newsBean.customer_name);
        holder.tv_agent.setText(newsBean.operator_name);

        // Both values are needed: price "100" with an empty time hides the whole pre-order row.
        // TextUtils.isEmpty treats null as empty too.
        if (TextUtils.isEmpty(newsBean.pre_order_price)||TextUtils.isEmpty(newsBean.pre_order_time)){
            holder.ll_pre_order.setVisibility(View.GONE);
        }else{
            holder.ll_pre_order.setVisibility(View.VISIBLE);
            holder.tv_pre_order_price.setText(newsBean.pre_order_price);
            holder.tv_pre_order_time.setText(newsBean.pre_order_time);
        }

        if (TextUtils.isEmpty(newsBean.order_price)||TextUtils.isEmpty(newsBean.order_time)){
            holder.ll_order.setVisibility(View.GONE);
        }else{
            holder.ll_order.setVisibility(View.VISIBLE);
            holder.tv_order_price.setText(newsBean.order_price);
            holder.tv_order_time.setText(newsBean.order_time);
        }

        if (TextUtils.isEmpty(newsBean.house_no)){
            holder.ll_house_no.setVisibility(View.GONE);
        }else{
            holder.ll_house_no.setVisibility(View.VISIBLE);
            holder.tv_house_no.setText(newsBean.house_no);
        }

        if (TextUtils.isEmpty(newsBean.cancel_time)){
            holder.ll_cancel_time.setVisibility(View.GONE);
        }else{
            holder.ll_cancel_time.setVisibility(View.VISIBLE);
            holder.tv_cancel_time.setText(newsBean.cancel_time);
        }

        // Builds tv_attachments as green link names, each followed by "; ". For attachments A and
        // B the text is "A; B; ", trailing separator included.
        SpanHelper spanHelper = SpanHelper.newInstance(holder.tv_attachments);
        if (CollectionUtil.isNotEmpty(newsBean.attachments)){
            // The loop variable is final so each span's listener previews its own attachment.
            for(final NewhouseGoodNewsBean.Attachment attachment:newsBean.attachments){
                spanHelper.append(SpanBuilder.span(attachment.name).color(LibConfig.getResources().getColor(R.color.color_03BF6D)).click(new SpanBuilder.OnClickListener() {
                    @Override
                    public void onClick(CharSequence chars) {
                        ArrayList<ImageItem> itemslist = new ArrayList<>();
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImageUrl(attachment.url);
                        imageItem.setImageName(attachment.name);
                        imageItem.setImageId(attachment.id);
                        itemslist.add(imageItem);
                        // Requires the adapter's context to be an Activity; a single-item list
                        // previews only the tapped attachment.
                        GalleryPreviewIMActivity.startOnlyPreview((Activity) mContext, itemslist);
                    }
                },true)).
                    append(SpanBuilder.span("; ").color(LibConfig.getResources().getColor(R.color.color_03BF6D)));

            }
            // commit runs only when there are attachments; otherwise the section is hidden and its
            // text is not rebuilt.
            spanHelper.clickable().commit();
            holder.ll_attachments.setVisibility(View.VISIBLE);
        }else{
            holder.ll_attachments.setVisibility(View.GONE);
        }


        // With no btn_status the whole button bar is hidden. Otherwise each button shows only when
        // its flag is exactly "1": reject "0" and pass "1" shows just the pass button.
        if (newsBean.btn_status!=null){
            holder.rl_status.setVisibility(View.VISIBLE);
            if (newsBean.btn_status.reject.equals("1")){
                holder.rtv_cancel_business.setVisibility(View.VISIBLE);
            }else{
                holder.rtv_cancel_business.setVisibility(View.GONE);
            }

            if (newsBean.btn_status.pass.equals("1")){
                holder.rtv_goodnews.setVisibility(View.VISIBLE);
            }else{
                holder.rtv_goodnews.setVisibility(View.GONE);
            }
        }else{
            holder.rl_status.setVisibility(View.GONE);
        }


        // Listeners are reassigned on every bind, so the captured newsBean always matches the
        // row's current data after recycling.
        holder.rtv_goodnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickCallback!=null){
                    mClickCallback.clickPass(newsBean.id);
                }
            }
        });

        holder.rtv_cancel_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickCallback!=null){
                    mClickCallback.clickReject(newsBean.id);
                }
            }
        });

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickCallback!=null){
                    mClickCallback.clickItem(newsBean.id);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Adds nothing beyond the base class count.
        return super.getItemCount();
    }

    public class CheapHouseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infowrap)
        RelativeLayout item; //整体点击事件
        @BindView(R.id.tv_deal_status)
        TextView tv_deal_status; //业务状态
        @BindView(R.id.tv_audit_status)
        TextView tv_audit_status; //审核状态
        @BindView(R.id.tv_crp_name)
        TextView tv_crp_name; //所属项目
        @BindView(R.id.tv_customer_name)
        TextView tv_customer_name; //客户姓名
        @BindView(R.id.tv_pre_order_price)
        TextView tv_pre_order_price; //认购金额
        @BindView(R.id.tv_pre_order_time)
        TextView tv_pre_order_time; //认购时间
        @BindView(R.id.tv_order_price)
        TextView tv_order_price; //签约金额
        @BindView(R.id.tv_order_time)
        TextView tv_order_time; //签约时间
        @BindView(R.id.tv_house_no)
        TextView tv_house_no; //签约房号
        @BindView(R.id.tv_cancel_time)
        TextView tv_cancel_time; //退房时间
        @BindView(R.id.tv_attachments)
        TextView tv_attachments; //附件

        /**
         * Section containers whose visibility convert toggles from the bean's optional fields.
         */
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


        /**
         * Hidden as a whole when the bean has no btn_status.
         */
        @BindView(R.id.rl_status)
        RelativeLayout rl_status;
        @BindView(R.id.rtv_cancel_business)
        RoundTextView rtv_cancel_business; //拒绝成交报备
        @BindView(R.id.rtv_goodnews)
        RoundTextView rtv_goodnews;   //通过成交报备

        /**
         * Bound to id tv_agent_name and filled from operator_name.
         */
        @BindView(R.id.tv_agent_name)
        TextView tv_agent; //经纪人

        public CheapHouseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Each method receives the bean's id: clickPass from rtv_goodnews, clickReject from
     * rtv_cancel_business, clickItem from the infowrap row.
     */
    public interface OnClickCallback {
        void clickPass(String id);
        void clickReject(String id);
        void clickItem(String id);
    }
}
