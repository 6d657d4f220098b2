/*
 * Turns a timestamp into a relative-age label: a moment ago, whole hours, one day, or whole days.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.content.Context;

import com.torneza.im.R;
import com.torneza.im.ui.redstar.fragment.RedStarTaskDetailBaseFragment;
import com.cydetec.nuwa.Hack;

public class SubScribeNewDateUtil {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String newsFormatTime(Context context, long second) {
        long realSecond = RedStarTaskDetailBaseFragment.getRealSecond(second);
        long currentSecond = System.currentTimeMillis() / 1000;
        // Age in seconds from the value getRealSecond returns; a negative age (a time in the
        // future) falls into the first branch.
        long disSecond = currentSecond - realSecond;

        String result;
        int oneHour = 60 * 60;
        int halfDay = 12 * 60 * 60;
        int oneDay = 24 * 60 * 60;
        if (disSecond < oneHour) {
            result = context.getResources().getString(R.string.news_at_moment);
        } else if (disSecond >= oneHour && disSecond < halfDay) {
            // Integer division rounds down, e.g. 7300 seconds gives 2 hours.
            result = context.getResources().getString(R.string.news_at_hour, disSecond / oneHour);
        } else if (disSecond >= halfDay && disSecond < oneDay) {
            // Every age from 12 up to just under 24 hours reads as 1 day.
            result = context.getString(R.string.news_at_day, 1);
        } else {
            // Rounds down too, e.g. 200000 seconds gives 2 days.
            result = context.getResources().getString(R.string.news_at_day, disSecond / oneDay);
        }
        return result;
    }
}
