/*
 * One slot of the activity history. It holds the activity weakly along with its class name, page
 * title, state code, uiCode, pid and multi-page flag. setTo(frame) copies another frame, or resets
 * to the empty state when given null, and the other setTo fills it from a live activity. A static
 * map, built by reflection over ActivityState's public static final int fields, turns state codes
 * into constant names for toString.
 */
package com.cydetec.sdk.analytics.internal.appstate.lifecycle;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.cydetec.common.dig.DigUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.internal.util.AnalyticsTools;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ActivityStateStackFrame {
    /**
     * Constant true, so the name map is always built and getStateDesc always looks codes up.
     */
    private static final boolean DEBUG = true;

    private static final SparseArray<String> sStateMap = new SparseArray<>();

    // Maps the int constants of ActivityState to their names for debug output
    static {
        if (DEBUG) {
            Field[] fields = ActivityState.class.getFields();

            for (Field field : fields) {
                // All three modifiers must be present, and non-int constants are skipped.
                if ((field.getModifiers() & (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL)) == (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL)
                        && int.class.equals(field.getType())) {
                    try {
                        sStateMap.put(field.getInt(null), field.getName());
                    } catch (IllegalAccessException e) {
                        // A field that cannot be read is skipped after its stack trace is printed,
                        // so that state prints as null.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Nullable
    private WeakReference<Activity> mActivityRef;
    @Nullable
    private String mActivityClass;
    String mPageTitle;
    String mUiCode;
    String mPid;
    // initial (empty frame) state
    int mState = 1;
    boolean mIsMultiPageActivity;

    ActivityStateStackFrame() {

    }

    static String getStateDesc(int state) {
        if (DEBUG) {
            // Returns null for a code with no matching constant.
            return sStateMap.get(state);
        } else {
            return null;
        }
    }

    void setTo(ActivityStateStackFrame frame) {
        if (frame != null) {
            // The WeakReference object itself is shared, so both frames see the activity vanish at
            // the same moment.
            mActivityRef = frame.mActivityRef;
            mActivityClass = frame.mActivityClass;
            mState = frame.mState;
            mUiCode = frame.mUiCode;
            mPid = frame.mPid;
            mPageTitle = frame.mPageTitle;
            mIsMultiPageActivity = frame.mIsMultiPageActivity;
        } else {
            mActivityRef = null;
            mActivityClass = null;
            mState = 1;
            mUiCode = null;
            mPid = null;
            mPageTitle = null;
            mIsMultiPageActivity = false;
        }
    }

    void setTo(Activity activity, int state, String uiCode, String pid, boolean isMultiPageActivity) {
        setActivity(activity);
        mPageTitle = DigUtils.getActivityTitle(activity);
        mState = state;
        mUiCode = uiCode;
        mPid = pid;
        mIsMultiPageActivity = isMultiPageActivity;
    }

    private void setActivity(@Nullable Activity activity) {
        // Holding the activity only weakly lets it be garbage collected, after which getActivity
        // returns null.
        mActivityRef = activity != null ? new WeakReference<Activity>(activity) : null;
        mActivityClass = AnalyticsTools.getClassName(activity);
    }

    @Nullable
    Activity getActivity() {
        return mActivityRef != null ? mActivityRef.get() : null;
    }

    @Nullable
    String getActivityClass() {
        return mActivityClass;
    }

    @Override
    public String toString() {
        // Prints the class name, whether the activity is still reachable, the state name, uiCode
        // and the multi-page flag.
        return StringUtil.format("[%s:%b, %s, uiCode:%s, multiPage: %b",
                mActivityClass,
                getActivity() != null,
                getStateDesc(mState),
                mUiCode,
                mIsMultiPageActivity);
    }
}
