/*
 * Binds IFeedItemView items into rows of item_officail_feed, showing the title, a formatted time
 * and the content. When an item has a scheme, it also adds a styled details suffix and a click
 * that opens the scheme. onCreateViewHolder wraps a row view in an ItemHolder, and
 * onBindViewHolder casts the holder and data back and fills the row. Because convertView may be a
 * reused row, binding resets the text and click listener each time.
 */
package com.torneza.newlink.ui.shangji.official;

import android.content.Context;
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
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

public class OfficialFeedItemAdapter extends BaseListAdapterL {
    public OfficialFeedItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_officail_feed;
    }

    @Override
    public Object onCreateViewHolder(View mRootView) {
        return new ItemHolder(mRootView);
    }

    @Override
    public void onBindViewHolder(Object holder, final Object data, int position, View convertView) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        // Data must implement IFeedItemView; otherwise this cast throws ClassCastException.
        final IFeedItemView item = (IFeedItemView) data;

        itemHolder.tv_title.setText(item.getTitle());
        String timeTxt;
        // Time is in seconds, and × 1000 gives milliseconds; for example, 1592166641 becomes
        // 1592166641000. A value of zero or less shows empty text.
        if (item.getTime() > 0) {
            timeTxt = DateUtil.getDateString(item.getTime() * 1000l, "");
        } else {
            timeTxt = "";
        }
        itemHolder.tv_time.setText(timeTxt);
        // setText replaces earlier content, so the details suffix from a previous bind of a reused
        // row doesn't pile up.
        itemHolder.tv_content.setText(item.getContent());
        if (!TextUtils.isEmpty(item.getScheme())) {
            final SpannableString details = new SpannableString(UIUtil.getString(context, R.string.show_details));
            TextAppearanceSpan span = new TextAppearanceSpan(getContext(), R.style.tv_green_16);
            // Styles the whole details text, from 0 to its length.
            details.setSpan(span, 0, details.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            itemHolder.tv_content.append(details);
            // Only the first row with a scheme gets the extra top margin; later rows get 0.
            if (position == 0) {
                ((LinearLayout.LayoutParams) itemHolder.ll_container.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_18);
            } else {
                ((LinearLayout.LayoutParams) itemHolder.ll_container.getLayoutParams()).topMargin = 0;
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the scheme again at click time before passing it to BusUtil.
                    if (!TextUtils.isEmpty(item.getScheme())) {
                        BusUtil.doUriAction(context, item.getScheme());
                    }
                }
            });
        } else {
            // Clears any listener left from an earlier bind, since a reused row could otherwise
            // open a stale scheme.
            convertView.setOnClickListener(null);
        }
    }

    /**
     * Caches the four views of one row, so binding doesn't have to look them up again.
     */
    private static class ItemHolder {
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_content;
        public LinearLayout ll_container;

        public ItemHolder(View view) {
            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
            this.tv_time = (TextView) view.findViewById(R.id.tv_time);
            this.tv_content = (TextView) view.findViewById(R.id.tv_content);
            this.ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }
}
