/*
 * Binds guide records (CustomerShowInfoVo) to rows of a customer's viewing history. Rows marked
 * myShow show the broker, feedback status, house count, feedback text and a nested list of the
 * houses shown. That list comes from a fresh CustomerGuideHouseAdapter that forwards house taps to
 * the listener given here. Other rows show a colleague label and the business-circle name instead.
 * Holders are cached in each row view's tag.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerShowInfoVo;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.ExpandListView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.Date;

public class CustomerDetailGuideAdapter extends ResourceListAdapter<CustomerShowInfoVo> {

    /**
     * Kept to build the nested house adapter in bindView.
     */
    private Context mContext;
    /**
     * Passed unchanged to each nested house adapter; this adapter never calls it itself.
     */
    private OnItemClickListener<CustomerShowHouseInfoVo> mOnItemClickListener;

    public CustomerDetailGuideAdapter(Context context, OnItemClickListener<CustomerShowHouseInfoVo> onItemClickListener) {
        super(context, R.layout.view_customer_detail_guide_adapter);
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void bindView(View convertView, int position, CustomerShowInfoVo itemInfo) {
        ItemHolder holder;
        // New rows have their views looked up once and the holder cached in the tag; recycled rows
        // reuse that holder.
        if (convertView.getTag() == null) {
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // start and end are epoch milliseconds, shown as "MM-dd HH:mm—HH:mm" with no date for the
        // end.
        holder.mTvGuideTime.setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(itemInfo.start)) +
                "—" + DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(itemInfo.end)));
        // Both branches set the visibility of every section they toggle, so a recycled row that
        // changes kind keeps no leftover parts.
        if (itemInfo.myShow) {
            holder.mTvGuidePerson.setText(itemInfo.brokerName);
            holder.mStatus.setVisibility(View.VISIBLE);
            // A userFeedBackStatus of 0 shows the not-appraised text; any other value shows the
            // appraised text.
            holder.mStatus.setText(itemInfo.userFeedBackStatus == 0 ? R.string.customer_guide_not_appraise : R.string.customer_guide_appraise);
            holder.mLlGuideBizcircle.setVisibility(View.GONE);
            holder.mLlGuideHouse.setVisibility(View.VISIBLE);
            // A null house list shows the zero-count text, and that null list is still handed to
            // the nested adapter below.
            if (itemInfo.houseInfoList != null) {
                holder.mTvGuideHouse.setText(MyApplication.getInstance().getString(R.string.count2, itemInfo.houseInfoList.size()));
            } else {
                holder.mTvGuideHouse.setText(MyApplication.getInstance().getString(R.string.zerocount));
            }
            holder.mLlGuideRemark.setVisibility(View.VISIBLE);
            holder.mTvGuideRemark.setText(itemInfo.feedback);
            holder.mLvHouseList.setVisibility(View.VISIBLE);
            // A new nested adapter is built on every bind, so even a recycled row lists only this
            // record's houses.
            CustomerGuideHouseAdapter customerGuideHouseAdapter = new CustomerGuideHouseAdapter(mContext, mOnItemClickListener);
            customerGuideHouseAdapter.setDatas(itemInfo.houseInfoList);
            holder.mLvHouseList.setAdapter(customerGuideHouseAdapter);
        } else {
            holder.mTvGuidePerson.setText(R.string.customer_guide_college);
            holder.mStatus.setVisibility(View.GONE);
            holder.mLlGuideHouse.setVisibility(View.GONE);
            holder.mLlGuideRemark.setVisibility(View.GONE);
            holder.mLvHouseList.setVisibility(View.GONE);
            holder.mLlGuideBizcircle.setVisibility(View.VISIBLE);
            // A blank business-circle name shows the no-data prompt instead.
            holder.mTvGuideBizcircle.setText(StringUtil.isBlanks(itemInfo.bizcircleName) ? UIUtils.getString(R.string.house_no_data_prompt) : itemInfo.bizcircleName);
        }
    }

    protected static class ItemHolder {
        @BindView(R.id.tv_status)
        TextView mStatus;
        @BindView(R.id.tv_guide_time)
        TextView mTvGuideTime;
        @BindView(R.id.tv_guide_house)
        TextView mTvGuideHouse;
        @BindView(R.id.tv_guide_person)
        TextView mTvGuidePerson;
        @BindView(R.id.tv_guide_remark)
        TextView mTvGuideRemark;
        @BindView(R.id.tv_guide_bizcircle)
        TextView mTvGuideBizcircle;
        @BindView(R.id.lv_house_list)
        ExpandListView mLvHouseList;
        @BindView(R.id.ll_guide_bizcircle)
        LinearLayout mLlGuideBizcircle;
        @BindView(R.id.ll_guide_house)
        LinearLayout mLlGuideHouse;
        @BindView(R.id.ll_guide_remark)
        LinearLayout mLlGuideRemark;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
