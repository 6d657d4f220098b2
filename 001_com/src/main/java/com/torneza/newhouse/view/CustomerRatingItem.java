/*
 * A rating row that inflates its layout and offers setters for a star count, a score label and a
 * fill bar. The fill is a second progress bar whose width is derived from the first bar, using
 * layout params cached when the view is inflated.
 */
package com.torneza.newhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;

public class CustomerRatingItem extends RelativeLayout {

    private FixedRatingBar frb_rating;
    private ProgressBar pg_bar1;
    private ProgressBar pg_bar2;
    private ViewGroup.LayoutParams lp_bar1;
    private ViewGroup.LayoutParams lp_bar2;
    private MyTextView tv_score;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerRatingItem(Context context) {
        super(context);
        init(context);
    }

    public CustomerRatingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_newhouse_rating_item, this);
        frb_rating = (FixedRatingBar) findViewById(R.id.fixed_rating_bar);
        pg_bar1 = (ProgressBar) findViewById(R.id.progress_bar_1);
        pg_bar2 = (ProgressBar) findViewById(R.id.progress_bar_2);
        tv_score = (MyTextView) findViewById(R.id.tv_rating_score);

        // These are the bars' own params objects; a change to lp_bar2 takes effect when it is set
        // back on pg_bar2.
        lp_bar1 = pg_bar1.getLayoutParams();
        lp_bar2 = pg_bar2.getLayoutParams();
    }

    public void setRatingBarNumber(int num) {
        frb_rating.setNum(num);
        frb_rating.resetView();
    }

    public void setProgressBarLength(int percent) {
        // Integer math scales bar1's layout width by percent, e.g. width 300 and percent 40 give
        // 120; the result is only a pixel width when bar1 has a fixed width rather than
        // MATCH_PARENT or WRAP_CONTENT.
        lp_bar2.width = lp_bar1.width * percent / 100;
        pg_bar2.setLayoutParams(lp_bar2);
    }

    public void setScore(String score) {
        tv_score.setText(score);
    }

}
