/*
 * Fills the four view fields of a score-entry row holder from the row view, using the same ids as
 * the completed-task holder because both adapters inflate task_complete_list. unbind sets the
 * fields to null and clears target, so calling it a second time throws IllegalStateException.
 */
package com.torneza.im.ui.redstar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class RedStarTaskDetailBaseFragment$MyScoreListAdapter$ViewHolder_ViewBinding<T extends RedStarTaskDetailBaseFragment.MyScoreListAdapter.ViewHolder>
    implements Unbinder  {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public RedStarTaskDetailBaseFragment$MyScoreListAdapter$ViewHolder_ViewBinding(T target,
            View source) {
        // The stored target lets unbind null the same holder's fields, and a null target marks the
        // binding as already cleared.
        this.target = target;

        // A missing id makes the lookup fail with the quoted field name instead of leaving the
        // field null.
        target.mTimeLineAbove = Utils.findRequiredView(source, R.id.time_line_above, "field 'mTimeLineAbove'");
        target.mTimeLineBelow = Utils.findRequiredView(source, R.id.time_line_below, "field 'mTimeLineBelow'");
        target.mInfo = Utils.findRequiredViewAsType(source, R.id.task_info, "field 'mInfo'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.task_time, "field 'mTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local first lets the null check and the field clearing act on one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTimeLineAbove = null;
        target.mTimeLineBelow = null;
        target.mInfo = null;
        target.mTime = null;

        this.target = null;
    }

    protected T target;
}
