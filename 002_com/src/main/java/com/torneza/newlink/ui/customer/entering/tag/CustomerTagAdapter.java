/*
 * Backs a grid of customer tags, building each cell fresh as a text view coloured by its selected
 * flag. Edit mode, switched by changeState, adds a "×" mark to every tag except the add tag. When
 * leaving edit mode, the "+添加" add tag is appended if room is left. The list is held by reference,
 * so callers that passed it in see the toggles and removals made here.
 */
package com.torneza.newlink.ui.customer.entering.tag;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerTagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of customer tags: a chosen one in the theme's colour; in edit mode each can be removed,
 * else a "+添加" tag ends a list of fewer than six.
 */
public class CustomerTagAdapter extends BaseAdapter {
    /**
     * The add tag is appended only while the list, add tag excluded, holds fewer than this many
     * entries.
     */
    private static final int MAX_TAGS = 6;
    private final Context mContext;
    /**
     * Never null: setData swaps null for an empty list.
     */
    private ArrayList<NewHouseCustomerTagInfo> tags = new ArrayList<>();
    private boolean isEditState;

    public CustomerTagAdapter(Context context) {
        mContext = context;
    }

    /**
     * Does not redraw; the caller must call notifyDataSetChanged, as the tag dialog does.
     */
    public void setData(ArrayList<NewHouseCustomerTagInfo> tags) {
        this.tags = tags == null ? new ArrayList<NewHouseCustomerTagInfo>() : tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public NewHouseCustomerTagInfo getItem(int position) {
        // Returns null for an empty list; otherwise the position must be in range.
        return tags.isEmpty() ? null : tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built for every call and convertView is ignored, so nothing carries over
        // from a recycled cell.
        FrameLayout item = new FrameLayout(mContext);
        TextView text = new TextView(mContext);
        text.setGravity(Gravity.CENTER);
        text.setPadding(8, 20, 8, 20);
        NewHouseCustomerTagInfo tag = getItem(position);
        text.setText(tag.getName());
        text.setTextColor(tag.isSelected() ? ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color) : 0xFF4A4E59);
        text.setBackgroundColor(tag.isSelected() ? 0x1A2D7BEA : 0xFFF5F6F8);
        item.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The "×" is only a mark here; removal goes through removeTag.
        if (isEditState && !tag.isAddTag()) {
            TextView delete = new TextView(mContext);
            delete.setText("×");
            item.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        return item;
    }

    public List<NewHouseCustomerTagInfo> getTags() {
        return tags;
    }

    /** Ends the list with the "+添加" tag outside edit mode (fewer than six), takes it away in edit mode. */
    public void isShowDefaultAddTag() {
        // In edit mode a trailing add tag is removed. Otherwise one is appended when the list has
        // fewer than six entries and does not already end with one. For example, three tags
        // outside edit mode become four with the add tag, and a second call leaves them as they
        // are.
        int size = tags.size();
        boolean endsWithAdd = size > 0 && tags.get(size - 1).isAddTag();
        if (isEditState) {
            if (endsWithAdd) {
                tags.remove(size - 1);
            }
        } else if (size < MAX_TAGS && !endsWithAdd) {
            tags.add(NewHouseCustomerTagInfo.getDefaultAddTag());
        }
    }

    /** Switches edit mode; the button shows what a tap does next. */
    public void changeState(TextView button) {
        // The order matters: the flag is flipped first, so the label and the add tag follow the
        // new mode, and the grid redraws last.
        isEditState = !isEditState;
        button.setText(isEditState ? "完成" : "编辑");
        isShowDefaultAddTag();
        notifyDataSetChanged();
    }

    public boolean isEditState() {
        return isEditState;
    }

    /**
     * The position indexes the current list, the add tag included when it is present.
     */
    public void removeTag(int position) {
        tags.remove(position);
        notifyDataSetChanged();
    }

    public void updateItemStatus(int index) {
        // Toggles the object in place, so any holder of the same list sees the change.
        tags.get(index).setSelected(!tags.get(index).isSelected());
        notifyDataSetChanged();
    }
}
