/*
 * List adapter for feed detail rows. Each CustomerFeedDetailBean shows its title, formatted time
 * and content, with a styled show-details label appended when the item has a schema. Tapping a row
 * either opens the schema through BusUtil.doErUriAction or, for items not marked jumpable, shows
 * the item's toast text. ItemHolder caches the row's views, so onBindViewHolder only casts and
 * fills them.
 */
package com.torneza.newlink.ui.customer.official;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.ui.customer.model.CustomerFeedDetailBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

public class CustomerFeedDetailAdapter extends BaseListAdapterL {
    public static final int COME_FROM_PRIVATE = 1;
    public static final int COME_FROM_SHARE = 2;


    public CustomerFeedDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_officail_feed;
    }

    @Override
    public Object onCreateViewHolder(View convertView) {
        return new ItemHolder(convertView);
    }

    @Override
    public void onBindViewHolder(Object viewHolder, Object item, int position, View rawView) {
        ItemHolder holder = (ItemHolder) viewHolder;
        final CustomerFeedDetailBean itemData = (CustomerFeedDetailBean) item;
        holder.tv_title.setText(itemData.title);
        String timeStamp = "";
        // Same scaling as the feed list: time is multiplied by 1000, and there is no stamp for 0
        // or less.
        if (itemData.time > 0) {
            timeStamp = DateUtil.getDateString(itemData.time * 1000, "");
        }
        holder.tv_time.setText(timeStamp);
        holder.tv_content.setText(itemData.content);
        if (!TextUtils.isEmpty(itemData.schema)) {
            // setText above replaces the content, so the label is appended afresh on each bind
            // instead of piling up on reused rows; the span covers the whole label from 0 to its
            // length.
            SpannableString ss = new SpannableString(UIUtil.getString(context, R.string.show_details));
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_green_16), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_content.append(ss);
        }

        // Only the first row gets the dimen_18 top margin. Others are reset to 0 because a reused
        // view may still carry the margin from an earlier first-row bind.
        if (position == 0) {
            ((LinearLayout.LayoutParams) holder.ll_container.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_18);
        } else {
            ((LinearLayout.LayoutParams) holder.ll_container.getLayoutParams()).topMargin = 0;
        }

        rawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A jumpable item with an empty schema does nothing on tap, and a non-jumpable
                // item toasts its toast text even when it has a schema.
                if (itemData.isJumpable) {
                    String jumUrl = itemData.schema;
                    if (!TextUtils.isEmpty(jumUrl)) {
                        BusUtil.doErUriAction(context, jumUrl, true);
                    }
                } else {
                    ToastUtil.toast(getContext(), itemData.toast);
                }

            }
        });
    }

    private void jumpByScheme(String scheme) {
        Uri.parse(scheme);
        new Bundle();
    }

    /**
     * Looks up the four views once per inflated row, so later binds reuse them without searching
     * again.
     */
    private static class ItemHolder {
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_content;

        public LinearLayout ll_container;

        public ItemHolder(View convertView) {
            tv_title = convertView.findViewById(R.id.tv_title);
            tv_time = convertView.findViewById(R.id.tv_time);
            tv_content = convertView.findViewById(R.id.tv_content);
            ll_container = convertView.findViewById(R.id.ll_container);
        }
    }
}
