/*
 * Binds the combined-task detail fragment's views on top of the base binding. The constructor
 * looks up each required view in the inflated source and stores it on the target's fields, and
 * unbind clears those fields again. A lookup throws if its id is missing or has the wrong type,
 * and the message names the field. Both steps call super first, so the base fragment's fields are
 * bound and released along with these.
 */
package com.torneza.im.ui.redstar.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

/**
 * The generic T lets subclasses of the fragment reuse this binding.
 */
public class RedStarCombineDetailFragment_ViewBinding<T extends RedStarCombineDetailFragment> extends RedStarTaskDetailBaseFragment_ViewBinding<T> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public RedStarCombineDetailFragment_ViewBinding(T target, View source) {
        super(target, source);
        // Fields typed as plain View use findRequiredView. The rest are checked against the class
        // passed in.
        target.mProgressLayout = Utils.findRequiredView(source, R.id.score_progress_layout, "field 'mProgressLayout'");
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mProgressText = Utils.findRequiredViewAsType(source, R.id.complete_progress, "field 'mProgressText'", TextView.class);
        target.mCurrentScore = Utils.findRequiredViewAsType(source, R.id.current_score, "field 'mCurrentScore'", TextView.class);
        target.mUnFinishTaskTitle = Utils.findRequiredViewAsType(source, R.id.unfinish_task_title, "field 'mUnFinishTaskTitle'", TextView.class);
        target.mUnFinishTaskList = Utils.findRequiredViewAsType(source, R.id.unfinish_task_list, "field 'mUnFinishTaskList'", LinearLayout.class);
        target.mFinishTaskTitle = Utils.findRequiredViewAsType(source, R.id.finish_task_title, "field 'mFinishTaskTitle'", TextView.class);
        target.mFinishTaskList = Utils.findRequiredViewAsType(source, R.id.finish_task_list, "field 'mFinishTaskList'", LinearLayout.class);
        target.mScoreDivider = Utils.findRequiredView(source, R.id.score_divider, "field 'mScoreDivider'");
        target.mCompleteLayout = Utils.findRequiredView(source, R.id.complete_layout, "field 'mCompleteLayout'");
        target.mCompleteList = Utils.findRequiredViewAsType(source, R.id.complete_list, "field 'mCompleteList'", ViewGroup.class);
        target.mCompleteInfo = Utils.findRequiredViewAsType(source, R.id.complete_info, "field 'mCompleteInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind runs, so these fields can still be cleared
        // after the base unbind drops its own reference.
        T target = this.target;

        super.unbind();

        // Every field bound in the constructor is set back to null here, so the fragment no longer
        // holds the old views.
        target.mProgressLayout = null;
        target.mProgressBar = null;
        target.mProgressText = null;
        target.mCurrentScore = null;
        target.mUnFinishTaskTitle = null;
        target.mUnFinishTaskList = null;
        target.mFinishTaskTitle = null;
        target.mFinishTaskList = null;
        target.mScoreDivider = null;
        target.mCompleteLayout = null;
        target.mCompleteList = null;
        target.mCompleteInfo = null;
    }
}
