/*
 * Lays out one child view per adapter item and reports taps with the item's position. setAdapter
 * registers this layout as the adapter's change listener and builds the children at once. Each
 * later notifyDataChanged on the adapter runs onChanged, which removes every child and rebuilds
 * them in item order, so a child's index matches its item position. Selection is held only in the
 * children's own selected state, which getSelectedList reads back.
 */
package com.torneza.im.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torneza.im.view.flowlayout.adapter.TagAdapter;

import java.util.Set;
import java.util.TreeSet;

/**
 * A FlowLayout of tags from a TagAdapter; a tap on a tag is reported with its position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * Null until setAdapter; onChanged reads it directly, so the adapter must be set before
     * onChanged runs.
     */
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        // Stored before onChanged runs, because onChanged builds the tags from this field.
        mTagAdapter = adapter;
        // From here on, the adapter's notifyDataChanged rebuilds this layout's children.
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    @SuppressWarnings("unchecked")
    /**
     * The positions of the tags whose views are selected, in order.
     */
    public Set<Integer> getSelectedList() {
        // TreeSet keeps the positions ascending; for example, if children 0, 2 and 5 are selected
        // the result is {0, 2, 5}.
        Set<Integer> selected = new TreeSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add(i);
            }
        }
        return selected;
    }

    @Override
    public void onChanged() {
        // Old tags are removed first so a rebuild never duplicates them; a selection held by the
        // removed views is not copied to the new ones.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // Copied to a final local so each click listener captures its own position, not the
            // loop counter.
            final int position = i;
            final View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so it may be set before or after
                    // the tags are built; the listener's boolean result is ignored.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
