/*
 * Renders ConfigItemInfoVo menu entries as rows with an icon and a title. The icon is a drawable
 * resource chosen by UrlSchemeUtils from the item's img value. A tap on a row layout is forwarded,
 * with the row position and item, to a listener registered from outside. The holder's fields are
 * filled by ButterKnife through the generated binding class.
 */
package com.torneza.im.ui.self.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.model.bean.ConfigItemInfoVo;

/**
 * @desc 我新的页面的导航布局adapter
 */

public class SelfHomepageMenuAdapter extends BaseListAdapter<ConfigItemInfoVo> {
    /**
     * Must be set through setOnItemClickListener before any row is tapped, because onClick calls
     * it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public SelfHomepageMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_self_homepage_my_menu_adapter, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        final ConfigItemInfoVo item = getItem(position);
        holder.menuImg.setImageResource(UrlSchemeUtils.getMyMenuImageByImgUrl(item.img));
        holder.menuTitle.setText(item.title);
        // A new click listener is attached on every getView call. This way a recycled row reports
        // its current position and item rather than those of the row it showed before.
        holder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(holder.menuLayout,position,item);
            }
        });
        return convertView;
    }

    public static class ItemHolder {

        /**
         * These fields are package-private so that the binding class in this package can assign
         * them.
         */
        @BindView(R.id.rl_menu_view)
        RelativeLayout menuLayout;
        @BindView(R.id.iv_menu_img)
        ImageView menuImg;
        @BindView(R.id.tv_menu_title)
        TextView menuTitle;
        @BindView(R.id.tv_menu_new)
        TextView menuNew;

        public ItemHolder(View view) {
            // ButterKnife fills the four annotated fields from the given row view.
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped layout view, the row position and the item of that row.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, int position, ConfigItemInfoVo item);
    }
}
