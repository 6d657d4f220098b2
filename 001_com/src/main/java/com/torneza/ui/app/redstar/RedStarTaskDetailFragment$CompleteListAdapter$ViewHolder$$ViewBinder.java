/*
 * Looks up the three views of one completion row by id and stores them in the row holder's fields,
 * and clears those fields again on unbind.
 */
package com.torneza.ui.app.redstar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class RedStarTaskDetailFragment$CompleteListAdapter$ViewHolder$$ViewBinder<T extends RedStarTaskDetailFragment.CompleteListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through the finder against the row's root view; the quoted field name only
     * labels the failure if an id is absent. The text view is also passed through castView to get
     * its TextView type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View timeLineAbove;
        timeLineAbove = (View) finder.findRequiredView(source, R.id.time_line_above, "field 'mTimeLineAbove'");
        target.mTimeLineAbove = timeLineAbove;
        View timeLineBelow;
        timeLineBelow = (View) finder.findRequiredView(source, R.id.time_line_below, "field 'mTimeLineBelow'");
        target.mTimeLineBelow = timeLineBelow;
        View completeInfo;
        completeInfo = (View) finder.findRequiredView(source, R.id.task_complete_info, "field 'mCompleteInfo'");
        target.mCompleteInfo = (TextView) finder.castView(completeInfo, R.id.task_complete_info, "field 'mCompleteInfo'");
    }

    /**
     * Nulling all three fields means the holder no longer keeps the row's views reachable.
     */
    @Override
    public void unbind(T target) {
        target.mTimeLineAbove = null;
        target.mTimeLineBelow = null;
        target.mCompleteInfo = null;
    }
}
