/*
 * Adapter over a list of customer tags that switches between a view mode and an edit mode.
 * changeState flips the mode, relabels the given button, then calls isShowDefaultAddTag. In edit
 * mode that call drops a trailing add-tag placeholder; in view mode it appends one when fewer than
 * six entries exist and none already ends the list. getView shows the delete button only in edit
 * mode and colours each tag by its selected flag, while removeTag and updateItemStatus change the
 * list in place and refresh.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.widget.AutofitTextView;
import com.torneza.newhouse.model.bean.NewHouseCustomerTagInfo;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房 用户标签
 */
public class CustomerTagAdapter extends BaseAdapter {

    private ArrayList<NewHouseCustomerTagInfo> tags;
    private Context mContext;
    private AutofitTextView item_text;
    private boolean isEditState = false;//编辑模式

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerTagAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * A null list becomes an empty one, so later size and add calls work. A given list is kept by
     * reference, so outside edits to it show up here.
     */
    public void setData(ArrayList<NewHouseCustomerTagInfo> tags){
    	if(tags==null){
    		this.tags = new ArrayList<NewHouseCustomerTagInfo>();
    	}else{
    		this.tags = tags;
    	}
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public NewHouseCustomerTagInfo getItem(int position) {
        // Returns null only for a null or empty list; any other out-of-range position throws from
        // ArrayList.get.
        return tags == null||tags.size() == 0 ? null : tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // There is no convertView reuse: a new row is inflated on every call.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.newhouse_customer_tag_item, parent, false);
        item_text = (AutofitTextView) convertView.findViewById(R.id.text_item);
        View delView = convertView.findViewById(R.id.btn_delete);
        NewHouseCustomerTagInfo tagInfo = getItem(position);
        if(isEditState()){
            delView.setVisibility(View.VISIBLE);
        }else{
            delView.setVisibility(View.GONE);
        }
        item_text.setText(tagInfo.getName());
        if(tagInfo.isSelected()){
           item_text.setBackgroundResource(R.drawable.btn_customer_top_green_tags);
           item_text.setTextColor(mContext.getResources().getColor(R.color.new_green));
        }else{
           item_text.setTextColor(mContext.getResources().getColor(R.color.light_black_1));
           item_text.setBackgroundResource(R.drawable.btn_customer_expand_gray_tags);
        }

        return convertView;
    }

    public List<NewHouseCustomerTagInfo> getTags() {
        return tags;
    }

    /**
     * 判断是否需要默认显示添加
     */
    public void isShowDefaultAddTag() {
        // Requires setData to have run first, because tags stays null until then.
        int size = tags.size();
        if (isEditState) {
            // 编辑模式
            if (size > 0 && tags.get(size - 1).isAddTag()) {
                tags.remove(size - 1);
            }
        } else {
            // Example: 5 real tags in view mode get the placeholder appended, making 6, and a
            // later call with size 6 adds nothing.
            if (size < 6) {
                if (size > 0 && tags.get(size - 1).isAddTag()) {

                } else {
                    tags.add(NewHouseCustomerTagInfo.getDefaultAddTag());
                }
            }
        }
    }

    /**
     * change state between edit and finish
     */
    public void changeState(TextView textView) {
        // The mode flips before isShowDefaultAddTag runs, so the placeholder is added or removed
        // for the new mode.
        isEditState = !isEditState;
        if(isEditState()){
            textView.setText("完成");
        }else{
            textView.setText("编辑");
        }
        isShowDefaultAddTag();
        notifyDataSetChanged();
    }

    /**
     * 是否是编辑模式
     */
    public boolean isEditState() {
        return isEditState;
    }

    /**
     * 删除不需要的标签
     */
    public void removeTag(int position) {
        tags.remove(position);
        notifyDataSetChanged();
    }

    public void updateItemStatus(int index){
        // Flips the selected flag of the tag at index, then redraws so getView applies the green
        // or gray style.
        if(tags.get(index).isSelected()){
            tags.get(index).setSelected(false);
        }else{
            tags.get(index).setSelected(true);
        }
       notifyDataSetChanged();
    }

}
