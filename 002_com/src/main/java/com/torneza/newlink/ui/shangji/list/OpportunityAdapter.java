/*
 * Binds each opportunity row: name, demand text and a call button whose taps go back to the
 * activity through OnItemClickListener. ViewHolder gets its views through ButterKnife when a row
 * view is created. onBindViewHolder then writes every field on each bind, including the top
 * margin.
 */
package com.torneza.newlink.ui.shangji.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.view.AdaptiveTextView;
import com.torneza.newlink.ui.shangji.model.OpportunityResponse.OpportunityCustomer;
import com.cydetec.common.ui.view.CommonTextView;

public class OpportunityAdapter extends BaseListAdapterL<OpportunityCustomer, OpportunityAdapter.ViewHolder> {

    /**
     * Receives call-button taps; may be null, in which case taps are ignored.
     */
    private OnItemClickListener<OpportunityCustomer> mCallListener;

    public OpportunityAdapter(Context context, OnItemClickListener<OpportunityCustomer> callListener) {
        super(context);
        mCallListener = callListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_opportunity;
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView) {

        ViewHolder holder = new ViewHolder(convertView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final OpportunityCustomer opportunityCustomer, final int position, View convertView) {

        // A customer without a name shows the unknown-name string, the same fallback that
        // addCustomer uses.
        if (!TextUtils.isEmpty(opportunityCustomer.name)) {
            holder.mTvCustomerName.setText(opportunityCustomer.name);

        } else {
            holder.mTvCustomerName.setText(R.string.string_unknown_name);

        }

        // An empty demand text shows the "zanwu" placeholder string instead of a blank field.
        String customerSrc = TextUtils.isEmpty(opportunityCustomer.demandText) ? context.getString(R.string.string_zanwu) : opportunityCustomer.demandText;
        holder.mTvCustomerSrc.setText(customerSrc);

        // The listener is set on each bind, and its closure holds the current position and item,
        // so a reused row reports the customer it currently shows.
        holder.mTvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallListener != null) {
                    mCallListener.onItemClick(position, opportunityCustomer, v);
                }
            }
        });

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mRoot.getLayoutParams();

        // Only the first row gets the dimen_17 top margin. Other rows reset it to 0 so a row view
        // that once showed position 0 does not keep the margin when bound again.
        if (position == 0) {
            layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_17);
        } else {
            layoutParams.topMargin = 0;
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_customer_name)
        AdaptiveTextView mTvCustomerName;
        @BindView(R.id.tv_customer_src)
        CommonTextView mTvCustomerSrc;
        @BindView(R.id.tv_call)
        CommonTextView mTvCall;
        @BindView(R.id.root)
        LinearLayout mRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
