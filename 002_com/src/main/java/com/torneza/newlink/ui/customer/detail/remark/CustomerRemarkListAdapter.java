/*
 * Renders each remark as one row of a timeline in the remark list. getView inflates
 * item_newhouse_remark_list only when no recycled view is given. It stores a ViewHolder in the
 * view's tag and reuses it on later calls. Then it sets the decorations that depend on position
 * and calls setData to fill in the text. The first row shows an extra top spacer, and the last row
 * hides its marker and divider so the line ends there.
 */
package com.torneza.newlink.ui.customer.detail.remark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;

public class CustomerRemarkListAdapter extends BaseListAdapter<NewHouseRemarkInfoVo> {

    public CustomerRemarkListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the row is not attached at this point.
            convertView = mInflater.inflate(R.layout.item_newhouse_remark_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps the state of the item it showed before, which is why each
            // visibility below is set in both branches.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // item的上半部div
        if (i == 0) {
            viewHolder.empty_view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.empty_view.setVisibility(View.GONE);
        }

        // In a one-item list, index 0 is both first and last: the spacer is shown while the marker
        // and divider are hidden.
        if (i == (getCount() - 1)) {
            viewHolder.mImRemark.setVisibility(View.INVISIBLE);
            viewHolder.mRemarkDivider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mImRemark.setVisibility(View.VISIBLE);
            viewHolder.mRemarkDivider.setVisibility(View.VISIBLE);
        }

        setData(i, viewHolder);
        return convertView;
    }


    private void setData(int position, ViewHolder viewHolder) {
        NewHouseRemarkInfoVo infoModel = getItem(position);
        // A null item returns early, and the recycled row keeps the text it already had.
        if (infoModel == null)
            return;

        viewHolder.mTvRemarkContent.setText(infoModel.remark);
        // time is multiplied by 1000L, so the product is computed as a long; for example, a time
        // of 1 becomes 1000 before formatting as yyyy/MM/dd.
        viewHolder.mTvRemarkDate.setText(DateUtil.getDateString(infoModel.time * 1000L, DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd")));
        // An empty agentName leaves the owner view with whatever text it already showed.
        if (StringUtil.isNotEmpty(infoModel.agentName)) {
            viewHolder.mTvRemarkOwner.setText(infoModel.agentName);
        }
    }

    static class ViewHolder {
        @BindView(R.id.im_remark)
        View mImRemark;
        @BindView(R.id.ll_image)
        LinearLayout mLlImage;
        @BindView(R.id.empty_view)
        View empty_view;
        @BindView(R.id.tv_remark_date)
        CommonTextView mTvRemarkDate;
        @BindView(R.id.tv_remark_owner)
        CommonTextView mTvRemarkOwner;
        @BindView(R.id.tv_remark_content)
        CommonTextView mTvRemarkContent;
        @BindView(R.id.remark_divider)
        View mRemarkDivider;
        @BindView(R.id.rl_item_container)
        RelativeLayout mRlItemContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
