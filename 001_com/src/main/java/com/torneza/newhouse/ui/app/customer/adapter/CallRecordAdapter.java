/*
 * Lists call-record contacts. Each row shows the contact's name, or the first phone number when
 * the name is empty, and an add button that reports the position and contact to the listener. Rows
 * keep a ViewHolder in the view's tag, so recycled views skip repeated lookups. setHideLastDivider
 * sets a flag that getView reads each time it binds a row.
 */
package com.torneza.newhouse.ui.app.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.view.fulllist.BaseFullListAdapter;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.ui.app.customer.model.ContactInfo;
import com.cydetec.common.utils.collect.CollectionUtil;

public class CallRecordAdapter extends BaseFullListAdapter<ContactInfo> {

    private OnItemClickListener<ContactInfo> mOnItemClickListener;
    /**
     * False by default, and then hideLastPositionView is never called.
     */
    private boolean mHideLastDivider;

    public CallRecordAdapter(Context context, OnItemClickListener<ContactInfo> onItemClickListener) {
        super(context);
        mOnItemClickListener = onItemClickListener;
    }

    public void setHideLastDivider(boolean hideLastDivider) {
        mHideLastDivider = hideLastDivider;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
        // Show the first phone number when the contact has no name
        if (TextUtils.isEmpty(info.name) && CollectionUtil.isNotEmpty(info.phones)) {
            // A contact with both a name and phones keeps its name. A contact with neither falls
            // to the else branch and shows its empty name.
            holder.tvContactName.setText(info.phones.get(0));
        } else {
            holder.tvContactName.setText(info.name);
        }
        // The listener is set again on each bind, so a recycled row reports its current position
        // and contact rather than the ones it was first built for.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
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
            tvContactName = (TextView) findViewById(view, R.id.tv_contact_name);
            btnAdd = findViewById(view, R.id.btn_add);
            divider = findViewById(view, R.id.divider);
        }
    }
}
