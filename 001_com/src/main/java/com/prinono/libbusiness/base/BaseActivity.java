package com.prinono.libbusiness.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * The screens' base. The app sets one observer class (e.g. the one that answers the logout
 * broadcast); each screen makes its own observer of it and tells it of its life. A swipe from the
 * left edge to the right closes the screen, unless the screen turns it off.
 */
public class BaseActivity extends FragmentActivity {
    private static final float EDGE_DP = 24;

    private static Class<? extends BaseActivityLifeCycleObserver> sObserverClass;

    private BaseActivityLifeCycleObserver mObserver;
    private boolean mSwipeBackEnable = true;
    private boolean mSwipeFromEdge;
    private float mDownX;

    /** What a screen tells its observer. */
    public interface BaseActivityLifeCycleObserver {
        void onCreate(Activity activity);

        void onResume();

        void onPause();

        void onDestroy();
    }

    /** The observer class every screen created afterwards makes its own instance of. */
    public static void setLifeCycleObserverClass(Class<? extends BaseActivityLifeCycleObserver> observerClass) {
        sObserverClass = observerClass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sObserverClass != null) {
            try {
                mObserver = sObserverClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("observer needs a public no-argument constructor", e);
            }
            mObserver.onCreate(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mObserver != null) {
            mObserver.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mObserver != null) {
            mObserver.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mObserver != null) {
            mObserver.onDestroy();
        }
        super.onDestroy();
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mSwipeFromEdge = mDownX < EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    boolean swiped = mSwipeFromEdge
                            && ev.getX() - mDownX > getResources().getDisplayMetrics().widthPixels / 3f;
                    mSwipeFromEdge = false;
                    if (swiped) {
                        finish();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
