package com.torneza.newhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.R;

/**
 * A rating that can't be changed by a tap: five stars in a row, the first num of them lit.
 * setNum takes effect on resetView.
 */
public class FixedRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private int mNum;

    public FixedRatingBar(Context context) {
        this(context, null);
    }

    public FixedRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        resetView();
    }

    public void setNum(int num) {
        mNum = num;
    }

    public void resetView() {
        removeAllViews();
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(i < mNum ? R.drawable.star_checked : R.drawable.star_normal);
            addView(star);
        }
    }
}
