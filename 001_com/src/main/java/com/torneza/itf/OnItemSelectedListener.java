/*
 * Passes every event the RecyclerView offers to a GestureDetector whose onSingleTapUp returns
 * true, so a completed tap is reported. The row view under that event, if there is one, goes to
 * onClick and the event is intercepted. A tap on empty space is let through.
 */
package com.torneza.itf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cydetec.nuwa.Hack;

/**
 * Item taps of a RecyclerView: a single tap on a row calls onClick with that row's view.
 */
public abstract class OnItemSelectedListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector mGestureDetector;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OnItemSelectedListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * Gets the child view that lies under the tap.
     */
    public abstract void onClick(View viewHolder);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (mGestureDetector.onTouchEvent(e) && child != null) {
            onClick(child);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
