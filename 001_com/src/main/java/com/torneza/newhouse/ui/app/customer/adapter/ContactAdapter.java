/*
 * Lists phone contacts grouped by the index letter of their pinyin. Each row has a name and an add
 * button that reports the position and contact to the listener. A row's header letter and divider
 * depend on the letters of its neighbours, so the items must be sorted by that letter for each
 * letter to head exactly one group. Views are reused through a ViewHolder kept in the tag.
 */
package com.torneza.newhouse.ui.app.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.view.indexview.PinYinUtil;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.ui.app.customer.model.ContactInfo;

public class ContactAdapter extends BaseListAdapter<ContactInfo> {

    private OnItemClickListener<ContactInfo> mOnItemClickListener;

    public ContactAdapter(Context context, OnItemClickListener<ContactInfo> onItemClickListener) {
        super(context);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_contact, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactInfo contactInfo = getItem(position);
        holder.mTvContactName.setText(contactInfo.name);
        // Set again on each bind, so recycled rows report the contact they now show.
        holder.mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(position, contactInfo, v);
                }
            }
        });

        // Show the index letter only on the first item of each group
        char c = getIndex(position);
        // With letters A, A, B, row 0 shows "A", row 1 hides its header and row 2 shows "B".
        if (position == 0 || getIndex(position - 1) != c) {
            holder.mTvIndex.setVisibility(View.VISIBLE);
            holder.mTvIndex.setText(String.valueOf(c));
        } else {
            holder.mTvIndex.setVisibility(View.GONE);
        }

        // Hide the divider after the last item of each group
        if (position == getCount() - 1 || getIndex(position + 1) != c) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Called for the row and its neighbours, so binding one row can take up to three pinyin
     * lookups.
     */
    private char getIndex(int position) {
        ContactInfo contactInfo = getItem(position);
        return PinYinUtil.getIndex(contactInfo.pinyin);
    }

    class ViewHolder {
        TextView mTvIndex;
        TextView mTvContactName;
        TextView mBtnAdd;
        View mDivider;

        public ViewHolder(View view) {
            mTvIndex = (TextView) findViewById(view, R.id.tv_index);
            mTvContactName = (TextView) findViewById(view, R.id.tv_contact_name);
            mBtnAdd = (TextView) findViewById(view, R.id.btn_add);
            mDivider = findViewById(view, R.id.divider);
        }
    }
}
