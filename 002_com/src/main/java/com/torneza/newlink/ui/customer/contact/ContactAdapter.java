/*
 * Lists contacts in a ListView, grouping rows under a pinyin index letter, with an add button on
 * each row. A letter header appears only on the first row of a run of equal letters. A divider
 * appears only between rows that share a letter, so grouping assumes the data is ordered by index.
 */
package com.torneza.newlink.ui.customer.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.view.indexview.PinYinUtil;
import com.torneza.newlink.ui.customer.model.ContactInfo;

public class ContactAdapter extends BaseListAdapter<ContactInfo> {

    private OnItemClickListener<ContactInfo> mOnItemClickListener;

    public ContactAdapter(Context context, OnItemClickListener<ContactInfo> itemClickListener) {
        super(context);
        this.mOnItemClickListener = itemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row and its cached holder when one is given; otherwise it inflates a
        // new row and stores a holder in its tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_contact, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactInfo entity = getItem(position);
        holder.mTvContactName.setText(entity.name);
        // The listener is replaced on every bind, so it always reports the position and entity
        // currently shown in the row.
        holder.mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, entity, v);
                }
            }
        });

        // With indices A, A, B: row 0 shows header A and a divider, row 1 shows neither, and row 2
        // shows header B and no divider.
        char curIndex = getIndex(position);
        if (position != 0 && getIndex(position - 1) == curIndex) {
            holder.mTvIndex.setVisibility(View.GONE);
        } else {
            holder.mTvIndex.setVisibility(View.VISIBLE);
            holder.mTvIndex.setText(String.valueOf(curIndex));
        }
        if (position != (getCount() - 1) && getIndex(position + 1) == curIndex) {
            holder.mDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mDivider.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView mTvIndex;
        TextView mTvContactName;
        TextView mBtnAdd;
        View mDivider;

        public ViewHolder(View view) {
            mTvIndex = findViewById(view, R.id.tv_index);
            mTvContactName = findViewById(view, R.id.tv_contact_name);
            mBtnAdd = findViewById(view, R.id.btn_add);
            mDivider = findViewById(view, R.id.divider);
        }
    }

    /**
     * Derives the section letter from the item's pinyin field.
     */
    private char getIndex(int position) {
        return PinYinUtil.getIndex(getItem(position).pinyin);
    }
}
