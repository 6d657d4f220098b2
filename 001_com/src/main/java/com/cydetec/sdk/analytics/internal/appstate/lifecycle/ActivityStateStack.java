/*
 * Keeps a fixed three-slot history of activity frames: current, previous and the one before.
 * updateCurrentActivity shifts slots toward the end and refills current, goBackOneFrame shifts
 * toward the front and empties the oldest, and updateActivityState patches the state code in
 * place. Frames are only ever overwritten through setTo and never replaced, so a frame returned by
 * getStateInfoBean stays attached to its slot but changes content after every shift.
 */
package com.cydetec.sdk.analytics.internal.appstate.lifecycle;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.sdk.analytics.internal.util.AnalyticsTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityStateStack {

    /**
     * Index 0 is the current frame, as the Pos constants name. Any pos outside 0..2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final ActivityStateStackFrame[] mStateBeans = new ActivityStateStackFrame[3];

    ActivityStateStack() {
        for (int i = 0; i < mStateBeans.length; i++) {
            mStateBeans[i] = new ActivityStateStackFrame();
        }
    }

    @Nullable
    String getUiCode(int pos) {
        return mStateBeans[pos].mUiCode;
    }

    @Nullable
    String getActivityClass(int pos) {
        return mStateBeans[pos].getActivityClass();
    }

    @Nullable
    Activity getActivity(int pos) {
        return mStateBeans[pos].getActivity();
    }

    int getActivityState(int pos) {
        return mStateBeans[pos].mState;
    }

    @NonNull
    ActivityStateStackFrame getStateInfoBean(int pos) {
        return mStateBeans[pos];
    }

    void updateCurrentActivity(@Nullable Activity activity, int state, String uiCode, String pid) {
        // Walking backward copies slot 1 into 2 before slot 0 into 1, because walking forward
        // would overwrite slot 1 first. Example: [A,B,C] becomes [A,A,B], and setting current to D
        // then gives [D,A,B].
        for(int i = mStateBeans.length - 2; i >= 0; i--) {
            mStateBeans[i + 1].setTo(mStateBeans[i]);
        }
        setCurrentActivity(activity, state, uiCode, pid);
    }

    void setCurrentActivity(@Nullable Activity activity, int state, String uiCode, String pid) {
        mStateBeans[Pos.CURRENT].setTo(activity, state, uiCode, pid, AnalyticsTools.isMultiPageActivity(activity));
    }

    void updateActivityState(@NonNull Activity activity, int state) {
        for (ActivityStateStackFrame stateBean : mStateBeans) {
            // Matches by reference, so every slot holding this activity is updated. A frame whose
            // weak reference has been cleared returns null and never matches.
            if (stateBean.getActivity() == activity) {
                stateBean.mState = state;
            }
        }
    }

    void goBackOneFrame() {
        // Forward order is required here: [A,B,C] becomes [B,C,C], then the last slot is reset to
        // the empty state, giving [B,C,empty].
        for (int i = 0; i < mStateBeans.length - 1; i++) {
            mStateBeans[i].setTo(mStateBeans[i + 1]);
        }
        mStateBeans[mStateBeans.length - 1].setTo(null);
    }

    @IntDef({Pos.CURRENT, Pos.PREVIOUS, Pos.PREVIOUS_2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Pos {
        int CURRENT = 0;
        int PREVIOUS = 1;
        int PREVIOUS_2 = 2;
    }
}
