/*
 * Lists plain strings in a dialog, using each string as its own display text.
 */
package com.torneza.ui.adapter;

import android.content.Context;

import com.torneza.ui.base.BaseDialogListAdapter;

public class CustomerGuideSeenFilterAdapter extends BaseDialogListAdapter<String> {
    public CustomerGuideSeenFilterAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getItemData(String data) {
        return data;
    }

    public String getCurrentItem() {
        // Returns null when nothing valid is selected, such as -1 or an index past the end.
        return currentPosition >= 0 && currentPosition < getCount() ? getItem(currentPosition) : null;
    }
}
