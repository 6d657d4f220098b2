/*
 * An ordered list of pages for a pull-to-next layout, with the context they share. The list is
 * kept, not copied, so later changes to it show up in getCount and getItem.
 */
package com.torneza.im.view.pull2next;

import android.content.Context;

import java.util.List;

/**
 * The pages of a PullToNextLayout, in order.
 */
public class PullToNextModelAdapter {

    private final Context mContext;
    private final List<PullToNextModel> mModels;

    public PullToNextModelAdapter(Context context, List<PullToNextModel> models) {
        mContext = context;
        mModels = models;
    }

    public Context getContext() {
        return mContext;
    }

    public int getCount() {
        return mModels.size();
    }

    public PullToNextModel getItem(int position) {
        return mModels.get(position);
    }
}
