/*
 * Builds three star TextViews, each tagged with its 1-based rank. setRating clamps the value and
 * recolours the stars, and a tap goes through onClick to setRating and then to the listener.
 */
package com.torneza.im.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of three stars for a whole-number rating from 0 to 3 (a customer's intention); a tap on
 * a star sets the rating to it.
 */
public class MyRatingBar extends LinearLayout implements View.OnClickListener {

    private static final int MAX = 3;
    private static final int COLOR_ON = Color.rgb(0xff, 0x98, 0x00);
    private static final int COLOR_OFF = Color.rgb(0xcc, 0xcc, 0xcc);

    public interface OnSeekChangedListener {
        void onSeekChanged(int rating);
    }

    private int mRating;
    private OnSeekChangedListener mListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            // Text size is in scaled pixels by default; the padding above is in raw pixels.
            star.setTextSize(20);
            star.setGravity(Gravity.CENTER);
            star.setPadding(4, 0, 4, 0);
            star.setTag(i + 1);
            star.setOnClickListener(this);
            addView(star);
        }
        // Starts with every star unlit.
        setRating(0);
    }

    public void setOnSeekChangedListener(OnSeekChangedListener listener) {
        mListener = listener;
    }

    public int getRating() {
        return mRating;
    }

    public void setRating(int rating) {
        // Clamps to 0..3, e.g. 5 becomes 3; star i is lit when i < rating, so a rating of 2 lights
        // the first two.
        mRating = Math.max(0, Math.min(MAX, rating));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < mRating ? COLOR_ON : COLOR_OFF);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener fires on every tap, even when the rating does not change; setRating itself
        // never notifies it.
        setRating((Integer) v.getTag());
        if (mListener != null) {
            mListener.onSeekChanged(mRating);
        }
    }
}
