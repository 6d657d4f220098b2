/*
 * Looks up the nine views of the task detail layout by id, casts them where the field is typed,
 * and stores them in a RedStarTaskDetailBaseFragment's @BindView fields. unbind sets every field
 * to null and then drops the target. After that the fragment's view fields are null, and a second
 * unbind throws IllegalStateException.
 */
package com.torneza.im.ui.redstar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class RedStarTaskDetailBaseFragment_ViewBinding<T extends RedStarTaskDetailBaseFragment>
    implements Unbinder  {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public RedStarTaskDetailBaseFragment_ViewBinding(T target, View source) {
        // The stored target lets unbind clear the same fragment later, and a null target marks the
        // binding as already cleared.
        this.target = target;

        // Each lookup fails with the quoted field name when the id is missing from the inflated
        // layout, rather than leaving the field null.
        target.mTaskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'mTaskTitle'", TextView.class);
        target.mProgressDesc = Utils.findRequiredViewAsType(source, R.id.progress_desc, "field 'mProgressDesc'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
        target.mTaskDesc = Utils.findRequiredViewAsType(source, R.id.task_desc, "field 'mTaskDesc'", TextView.class);
        target.mTaskCompleteDesc = Utils.findRequiredViewAsType(source, R.id.task_complete_desc, "field 'mTaskCompleteDesc'", TextView.class);
        target.mExpried = Utils.findRequiredViewAsType(source, R.id.expired, "field 'mExpried'", TextView.class);
        // mButton is cast to Button, while mButtonLayout is kept as a plain View, matching each
        // field's declared type.
        target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
        target.mButtonLayout = Utils.findRequiredView(source, R.id.button_layout, "field 'mButtonLayout'");
        target.mReward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'mReward'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The copy lets the null check and the clearing below use a single reference before the
        // target field itself is reset.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTaskTitle = null;
        target.mProgressDesc = null;
        target.mStatus = null;
        target.mTaskDesc = null;
        target.mTaskCompleteDesc = null;
        target.mExpried = null;
        target.mButton = null;
        target.mButtonLayout = null;
        target.mReward = null;

        this.target = null;
    }

    protected T target;
}
