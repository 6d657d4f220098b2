/*
 * Binds ContactInfo items to rows inflated from item_add_contacts, reusing rows through a
 * ViewHolder kept in the view's tag. Each row shows a contact name, falling back to the first
 * phone number when the name is empty. Its add button reports the row's position and item to the
 * listener given at construction. When setHideLastDivider(true) has been called, every bind passes
 * the row's divider to hideLastPositionView.
 */
package com.torneza.newlink.ui.customer.callrecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.ui.customer.model.ContactInfo;
import com.cydetec.common.utils.collect.CollectionUtil;

public class CallRecordAdapter extends BaseFullListAdapter<ContactInfo> {

    private OnItemClickListener<ContactInfo> mOnItemClickListener;
    private boolean mHideLastDivider;

    public CallRecordAdapter(Context context, OnItemClickListener<ContactInfo> onItemClickLstener) {
        super(context);
        mOnItemClickListener = onItemClickLstener;
    }

    /**
     * Read on every getView call, so a change takes effect from the next bind.
     */
    public void setHideLastDivider(boolean hideLastDivider) {
        mHideLastDivider = hideLastDivider;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_add_contacts, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mHideLastDivider) {
            hideLastPositionView(position, holder.divider);
        }

        final ContactInfo info = getItem(position);

        // For example, an empty name with two phone numbers shows the first one's showPhone. An
        // empty name with no phones sets the empty name itself.
        if (TextUtils.isEmpty(info.name) && CollectionUtil.isNotEmpty(info.phoneList)) {
            holder.tvContactName.setText(info.phoneList.get(0).showPhone);
        } else {
            holder.tvContactName.setText(info.name);
        }
        // Rebound on every bind, so a recycled row reports its current position and item rather
        // than the ones it was created for.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, info, v);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvContactName;
        View btnAdd;
        View divider;

        public ViewHolder(View view) {
            tvContactName = findViewById(view, R.id.tv_contact_name);
            btnAdd = findViewById(view, R.id.btn_add);
            divider = findViewById(view, R.id.divider);
        }
    }

}
