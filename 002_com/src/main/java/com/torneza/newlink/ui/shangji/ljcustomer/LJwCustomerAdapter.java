/*
 * Builds list rows as CustomerRecommendedView, reusing a recycled row when it is already that
 * type. The first row gets a 17 dp top margin. Each row is told whether the current tab is tab 0.
 */
package com.torneza.newlink.ui.shangji.ljcustomer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.ui.customer.model.NewHouseRecommandVo;
import com.cydetec.common.utils.device.DensityUtil;

public class LJwCustomerAdapter extends BaseListAdapter<NewHouseRecommandVo> {
    /**
     * Attached only when a row is newly created, so it must be set before the first rows are
     * built, as the activity does in getAdapter.
     */
    private OnItemClickListener<NewHouseRecommandVo> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<NewHouseRecommandVo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LJwCustomerAdapter(Context context) {
        super(context);
    }

    /**
     * Set by the activity before each load. Only whether it equals 0 reaches the rows.
     */
    private int mCurrTab;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerRecommendedView v;
        // A recycled view of another type is ignored, and a new row is built instead.
        if (convertView != null && convertView instanceof CustomerRecommendedView) {
            v = (CustomerRecommendedView) convertView;
        } else {
            v = new CustomerRecommendedView(getContext());
            v.setButtonClickListener(onItemClickListener);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getRootView().getLayoutParams();
        // Margins are set on every bind, so a recycled first row that later shows another position
        // goes back to 0.
        if (position == 0) {
            layoutParams.topMargin = DensityUtil.dip2px(context, 17.0F);
        } else {
            layoutParams.topMargin = 0;
        }
        v.update(getItem(position), mCurrTab == 0);
        return v;
    }

    public void setCurrTab(int mCurrTab) {
        this.mCurrTab = mCurrTab;
    }

}
