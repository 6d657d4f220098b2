/*
 * Builds, in code, a title and a column of check boxes for each group of ConfigVo options. It
 * keeps one FilterItem per box in mItems, in display order. setData rebuilds everything. Each
 * box's listener applies the radio rule by scanning mItems for siblings, and getSelected reads the
 * checked states back in display order.
 */
package com.torneza.newlink.libcore.view.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.model.bean.ConfigVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of options, one under the other: each group's name, then its children, chosen alone
 * ("radio") or with others ("checkbox"). getSelected gives the chosen children in their order.
 */
public class FilterGroupListView extends LinearLayout {
    /**
     * Every box's item, group after group and child after child. The listeners and getSelected
     * both read this list.
     */
    private final List<FilterItem> mItems = new ArrayList<>();

    public FilterGroupListView(Context context) {
        this(context, null);
    }

    public FilterGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The groups; the children whose values are among selected start chosen (none where null). */
    public void setData(List<ConfigVo> groups, List<ConfigVo> selected) {
        removeAllViews();
        mItems.clear();
        for (ConfigVo group : groups) {
            // A group with no children gets neither a title nor boxes.
            if (group.children == null) {
                continue;
            }
            TextView title = new TextView(getContext());
            title.setText(group.name);
            addView(title);
            for (ConfigVo child : group.children) {
                final FilterItem item = new FilterItem(group, child);
                item.mBox = new CheckBox(getContext());
                item.mBox.setText(child.name);
                // The state is set before the listener is attached, so starting states do not run
                // the radio rule.
                item.mBox.setChecked(contains(selected, child));
                item.mBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The child's own type decides. When a radio child is checked, every other
                        // child of the same group (matched by identity) is unchecked. Those calls
                        // reach this listener with false, which does nothing.
                        if (isChecked && ConfigVo.TYPE_RADIO.equals(item.mConfigVo.type)) {
                            for (FilterItem other : mItems) {
                                if (other != item && other.mParent == item.mParent) {
                                    other.mBox.setChecked(false);
                                }
                            }
                        }
                    }
                });
                mItems.add(item);
                addView(item.mBox);
            }
        }
    }

    public ArrayList<FilterItem> getSelected() {
        ArrayList<FilterItem> selected = new ArrayList<>();
        for (FilterItem item : mItems) {
            if (item.mBox.isChecked()) {
                selected.add(item);
            }
        }
        return selected;
    }

    private static boolean contains(List<ConfigVo> selected, ConfigVo child) {
        if (selected != null) {
            for (ConfigVo vo : selected) {
                // Matches on value alone, so a selected entry with a null value never matches.
                if (vo.value != null && vo.value.equals(child.value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A chosen child and its group. */
    public static class FilterItem {
        public final ConfigVo mParent;
        public final ConfigVo mConfigVo;
        CheckBox mBox;

        FilterItem(ConfigVo parent, ConfigVo configVo) {
            mParent = parent;
            mConfigVo = configVo;
        }
    }
}
