/*
 * Lays out the rows as an optional header row, then one row per item, then an optional footer row.
 * Header views and footer views each go into their own vertical LinearLayout, and each layout
 * fills one row. Subclasses build item holders in onCreateHolder and fill them in convert, always
 * receiving positions into mData with the header row taken off. The header and footer count only
 * while their layout has children and either there is data or the matching AndEmpty flag is set.
 */
package com.torneza.newlink.libbase.recyclerview;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with optional header and footer views: a subclass
 * makes its holder (onCreateHolder) and fills it (convert); a tap on a row goes to the
 * OnItemClickListener. Positions given to subclasses are positions in the data.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The view types of the header and the footer rows. */
    public static final int TYPE_HEADER = 0x111;
    /**
     * Subclasses' own view types must differ from these two values, or their rows are treated as
     * the header or footer.
     */
    public static final int TYPE_FOOTER = 0x333;

    public interface OnItemClickListener<T> {
        void onItemClick(BaseRecyclerViewAdapter adapter, View view, T bean, int position);
    }

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * setData replaces this list rather than copying it, and BaseListPageAdapter appends to it, so
     * a list given to setData must allow adding.
     */
    protected List<T> mData = new ArrayList<>();
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private boolean mHeadAndEmpty;
    private boolean mFootAndEmpty;
    private OnItemClickListener<T> mOnItemClickListener;

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void convert(VH holder, int position, T item);

    public View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Returns null instead of throwing for a position outside the data.
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setData(@Nullable List<T> data) {
        // null becomes an empty list, so getItemCount and hasHeader never meet a null mData.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /** Whether the header and the footer show while there is no data. */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadAndEmpty = isHeadAndEmpty;
        mFootAndEmpty = isFootAndEmpty;
        notifyDataSetChanged();
    }

    /** Whether the header shows while there is no data. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        // Keeps the footer's current flag unchanged.
        setHeaderFooterEmpty(isHeadAndEmpty, mFootAndEmpty);
    }

    public void removeHeaderView(View view) {
        if (mHeaderLayout != null) {
            mHeaderLayout.removeView(view);
            notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        if (mHeaderLayout == null) {
            // The layout is made on first use with the view's context and kept afterwards, even
            // after removeHeaderView empties it.
            mHeaderLayout = newLayout(view.getContext());
        }
        mHeaderLayout.addView(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (mFooterLayout == null) {
            mFooterLayout = newLayout(view.getContext());
        }
        mFooterLayout.addView(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (mFooterLayout != null) {
            mFooterLayout.removeView(view);
            notifyDataSetChanged();
        }
    }

    /**
     * The header counts as one row however many views it holds, and as 0 while hasHeader is false.
     */
    public int getHeaderLayoutCount() {
        return hasHeader() ? 1 : 0;
    }

    private static LinearLayout newLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private boolean hasHeader() {
        // Example: one header view and no data gives false unless mHeadAndEmpty is set; one header
        // view and three items gives true.
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 && (!mData.isEmpty() || mHeadAndEmpty);
    }

    private boolean hasFooter() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 && (!mData.isEmpty() || mFootAndEmpty);
    }

    @Override
    public int getItemCount() {
        // Example: a shown header, 3 items and a shown footer give 5 rows, with the footer at
        // position 4.
        return getHeaderLayoutCount() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        // The footer sits right after the last item, at getHeaderLayoutCount() + mData.size().
        if (hasFooter() && position == getHeaderLayoutCount() + mData.size()) {
            return TYPE_FOOTER;
        }
        // Every data row gets view type 0, so onCreateHolder is always called with 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext and mLayoutInflater are taken from the first parent seen and kept for later
        // holders. The inflater uses the parent's own context, so inflation still follows the
        // parent's theme even when mContext is its base context.
        if (mContext == null) {
            // the screen itself under a fragment's plug-in theme wrapper, as the adapters' casts expect
            mContext = parent.getContext() instanceof android.app.Activity || !(parent.getContext() instanceof android.content.ContextWrapper)
                    ? parent.getContext() : ((android.content.ContextWrapper) parent.getContext()).getBaseContext();
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            LinearLayout layout = viewType == TYPE_HEADER ? mHeaderLayout : mFooterLayout;
            // RecyclerView cannot attach a view that still has a parent, so the shared layout is
            // detached from any older row before it is reused.
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            return new RecyclerView.ViewHolder(layout) {
            };
        }
        return onCreateHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            // Header and footer rows need no binding, because their content lives in the layouts
            // themselves.
            return;
        }
        // Example: with a header shown, adapter position 1 maps to data position 0.
        final int dataPosition = position - getHeaderLayoutCount();
        final T item = mData.get(dataPosition);
        if (mOnItemClickListener != null) {
            // The click listener is attached at bind time, so a listener set later reaches a row
            // only on its next bind. The captured item and position are those of this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(BaseRecyclerViewAdapter.this, v, item, dataPosition);
                }
            });
        }
        // This unchecked cast requires onCreateHolder to return a VH for every view type other
        // than the header and footer.
        convert((VH) holder, dataPosition, item);
    }
}
