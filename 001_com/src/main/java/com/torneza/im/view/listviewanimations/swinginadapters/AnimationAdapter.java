/*
 * Delegates data, ids, view types and views to the wrapped adapter and forwards its change
 * notices, so the list sees its data through this wrapper. getView animates a row only when its
 * position is past the highest position animated so far, so scrolling back does not replay it;
 * reset clears that mark. Each animation plays the subclass's animators together with a fade from
 * transparent. Start delays are staggered from the time the first row animated.
 */
package com.torneza.im.view.listviewanimations.swinginadapters;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Wraps a list's adapter and animates each row the first time it comes into view: it fades in
 * (with the subclass's own animators), one row after another.
 */
public abstract class AnimationAdapter extends BaseAdapter {

    private final BaseAdapter mDecoratedBaseAdapter;
    private AbsListView mAbsListView;
    private long mInitialDelayMillis = 150;
    /**
     * -1 means no row has animated since creation or reset; the first animate call sets it to the
     * current time.
     */
    private long mAnimationStartMillis = -1;
    /**
     * -1 so that position 0 is the first to animate.
     */
    private int mLastAnimatedPosition = -1;

    public AnimationAdapter(BaseAdapter baseAdapter) {
        mDecoratedBaseAdapter = baseAdapter;
        // Forwarding the wrapped adapter's notices makes the list refresh when that adapter's data
        // changes.
        baseAdapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setAbsListView(AbsListView listView) {
        mAbsListView = listView;
    }

    public void setInitialDelayMillis(long delayMillis) {
        mInitialDelayMillis = delayMillis;
    }

    /** Rows animate again from the top (after the list is reloaded). */
    public void reset() {
        mAnimationStartMillis = -1;
        mLastAnimatedPosition = -1;
    }

    protected abstract long getAnimationDelayMillis();

    protected abstract long getAnimationDurationMillis();

    public abstract Animator[] getAnimators(ViewGroup parent, View view);

    @Override
    public int getCount() {
        return mDecoratedBaseAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDecoratedBaseAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDecoratedBaseAdapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return mDecoratedBaseAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mDecoratedBaseAdapter.getItemViewType(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDecoratedBaseAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mDecoratedBaseAdapter.getView(position, convertView, parent);
        // For example, with the mark at 4, position 3 is not animated, while position 5 is and
        // becomes the new mark.
        if (position > mLastAnimatedPosition) {
            // The mark is raised before animate because animate uses it to compute this row's
            // delay.
            mLastAnimatedPosition = position;
            animate(parent, view);
        }
        return view;
    }

    private void animate(ViewGroup parent, View view) {
        long now = System.currentTimeMillis();
        if (mAnimationStartMillis < 0) {
            mAnimationStartMillis = now;
        }
        Animator[] own = getAnimators(parent, view);
        Animator[] all = new Animator[own.length + 1];
        System.arraycopy(own, 0, all, 0, own.length);
        all[own.length] = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(all);
        // Worked example: first row started at 1000, 100 ms per row, initial delay 150, third row
        // (mark 2) at now 1050 gives 150 + max(0, 1000 + 300 - 1050) = 400.
        long delay = mInitialDelayMillis + Math.max(0, mAnimationStartMillis + getAnimationDelayMillis()
                * (mLastAnimatedPosition + 1) - now);
        // The start delay is capped at three row delays, so 400 above becomes 300; with no list
        // view set, the delay is 0.
        set.setStartDelay(mAbsListView == null ? 0 : Math.min(delay, getAnimationDelayMillis() * 3));
        set.setDuration(getAnimationDurationMillis());
        // Alpha is set to 0 before start so the row stays hidden during the start delay instead of
        // showing fully opaque.
        view.setAlpha(0f);
        set.start();
    }
}
