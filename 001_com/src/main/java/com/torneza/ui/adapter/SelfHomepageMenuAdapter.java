/*
 * Shows the personal-centre home menu as a list of ConfigItemInfoVo rows, each with an icon and a
 * title, and forwards taps to the listener set through setOnItemClickListener. The inflater and
 * getItem come from BaseListAdapter, and each row's ItemHolder is created once and kept in the
 * view tag.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.util.UrlSchemeUtils;

/**
 * 个人中心首页菜单列表
 *
 */
public class SelfHomepageMenuAdapter extends BaseListAdapter<ConfigItemInfoVo> {
    
    /**
     * Receives the tapped layout, the row position and its item.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConfigItemInfoVo item);
    }
    
    
    private OnItemClickListener mOnItemClickListener;
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }
    
    public SelfHomepageMenuAdapter(Context context) {
        super(context);
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        final ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_self_homepage_my_menu_adapter, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ItemHolder) convertView.getTag();
        }
        
        final ConfigItemInfoVo item = getItem(position);
        // The icon is a local drawable resource chosen from the item's img string, not a network
        // image.
        holder.menuImg.setImageResource(UrlSchemeUtils.getMyMenuImageByImgUrl(item.img));
        holder.menuTitle.setText(item.title);
        // A fresh listener per bind captures this row's position and item, so recycled rows report
        // what they now display; the adapter's listener field is read only when the tap happens,
        // so it can be set after the list is shown.
        holder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(holder.menuLayout, position, item);
            }
        });
        
        return convertView;
    }
    
    public static class ItemHolder {

        @Bind(R.id.rl_menu_view)
        RelativeLayout menuLayout;
        @Bind(R.id.iv_menu_img)
        ImageView menuImg;
        @Bind(R.id.tv_menu_title)
        TextView menuTitle;
        @Bind(R.id.tv_menu_new)
        TextView menuNew;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
