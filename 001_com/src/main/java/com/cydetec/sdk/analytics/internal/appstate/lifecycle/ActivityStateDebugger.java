/*
 * Builds a single debug line that describes a stack-frame transition and writes it through Logg at
 * debug level. A caller constructs it with a message, chains from and to, then calls dump. Each
 * chained call appends to the same builder.
 */
package com.cydetec.sdk.analytics.internal.appstate.lifecycle;

import android.support.annotation.NonNull;

import com.cydetec.common.log.Logg;

public class ActivityStateDebugger {
    private static final String TAG = "ActivityStateDebugger";
    private StringBuilder mBuilder;

    ActivityStateDebugger(String msg) {

        mBuilder = new StringBuilder(msg);
    }

    ActivityStateDebugger from(@NonNull ActivityStateStackFrame stateBean) {
        // The result reads "msg: from [frame] to [frame]", using each frame's toString.
        mBuilder.append(": from ").append(stateBean.toString());
        return this;
    }

    ActivityStateDebugger to(@NonNull ActivityStateStackFrame activityStateStackFrame) {
        mBuilder.append(" to ").append(activityStateStackFrame.toString());
        return this;
    }

    void dump() {
        Logg.d(TAG, mBuilder.toString());
    }
}
