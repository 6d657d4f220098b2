/*
 * Adapts the city list to rows. Each row shows the city name, shows an index letter at the start
 * of each run of equal capitals, and shows a divider between rows of the same run. Taps on a name
 * go to the listener given at construction.
 */
package com.torneza.newlink.ui.customer.entering.choosecity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.ui.customer.model.CityInfo;
import com.cydetec.common.ui.view.CommonTextView;

public class SelectCityAdapter extends BaseListAdapterL<CityInfo, SelectCityAdapter.ItemHolder> {

    private OnItemClickListener<CityInfo> onItemClickListener;

    public SelectCityAdapter(Context context, OnItemClickListener<CityInfo> onItemClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_city;
    }

    @Override
    public ItemHolder onCreateViewHolder(View v) {
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final CityInfo model, final int position, View parent) {
        holder.tvContactName.setText(model.name);
        holder.tvContactName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case taps do nothing.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, model, v);
            }
        });

        // Example with capitals A, A, B: row 0 shows "A", row 1 hides its label because row 0 has
        // the same capital, and row 2 shows "B".
        if (position != 0 && TextUtils.equals(getItem(position - 1).capital, model.capital)) {
            holder.tvIndex.setVisibility(View.GONE);
        } else {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(String.valueOf(model.capital));
        }
        System.out.println("position:" + position);
        // Same example: row 0 shows a divider since row 1 is also A, row 1 hides it since row 2 is
        // B, and the last row never shows one.
        if (position != getCount() - 1 && TextUtils.equals(getItem(position + 1).capital, model.capital)) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

    }

    static class ItemHolder {
        @BindView(R.id.tv_index)
        CommonTextView tvIndex;
        @BindView(R.id.tv_contact_name)
        CommonTextView tvContactName;
        @BindView(R.id.divider)
        View divider;

        /**
         * Binds the annotated fields from the row view at construction.
         */
        ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
