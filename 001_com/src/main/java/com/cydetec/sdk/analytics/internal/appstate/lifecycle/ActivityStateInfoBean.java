/*
 * Holds a mutable pair of an activity and a state code, and turns state codes into readable names
 * for logging. A static block runs once at class load and reflects over ActivityState's public
 * fields, mapping each public static final int value to its field name. getStateDesc reads that
 * map, and toString uses it. The setTo overloads always assign both fields together, so the
 * activity and its state never get out of step.
 */
package com.cydetec.sdk.analytics.internal.appstate.lifecycle;

import android.app.Activity;
import android.util.SparseArray;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.internal.util.AnalyticsTools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@SuppressWarnings("WeakerAccess")
public class ActivityStateInfoBean {
    /**
     * Because this is true, a field that cannot be read prints its stack trace and is then
     * skipped.
     */
    private static final boolean DEBUG = true;

    public Activity mActivity;
    /**
     * Starts at 1, the same value that setTo(null) restores.
     */
    public int mState = 1;

    private static final SparseArray<String> sStateMap;

    static {
        sStateMap = new SparseArray<>();
        // Map every public static final int constant of ActivityState to its name
        for (Field field : ActivityState.class.getFields()) {
            int mod = field.getModifiers();
            int required = Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
            // The mask test requires all three modifiers at once. A field missing any of them, or
            // whose type is not int, is left out of the map.
            if ((mod & required) == required
                    && int.class.equals(field.getType())) {
                try {
                    int value = field.getInt(null);
                    // If two constants share a value, whichever field comes later in getFields
                    // order overwrites the earlier name.
                    sStateMap.put(value, field.getName());
                } catch (IllegalAccessException e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getStateDesc(int state) {
        // Returns null for a code that matches no constant, so toString then shows "null".
        return sStateMap.get(state);
    }

    /**
     * Shares the other bean's Activity reference rather than copying the activity. A null argument
     * resets this bean to no activity and state 1.
     */
    public void setTo(ActivityStateInfoBean activityStateInfoBean) {
        if (activityStateInfoBean != null) {
            mActivity = activityStateInfoBean.mActivity;
            mState = activityStateInfoBean.mState;
        } else {
            mActivity = null;
            mState = 1;
        }
    }

    public void setTo(Activity activity, int state) {
        mActivity = activity;
        mState = state;
    }

    @Override
    public String toString() {
        return "[" + AnalyticsTools.getSimpleClassName(mActivity)
                + ", " + getStateDesc(mState) + "]";
    }
}
