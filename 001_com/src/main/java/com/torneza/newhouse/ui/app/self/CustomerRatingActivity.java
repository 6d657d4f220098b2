/*
 * Shows a fixed customer rating screen: it bolds three heading labels through their paint and
 * fills one rating row with values written into the code rather than loaded data.
 */
package com.torneza.newhouse.ui.app.self;

import android.os.Bundle;
import android.text.TextPaint;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.newhouse.view.CustomerRatingItem;
import com.cydetec.nuwa.Hack;

public class CustomerRatingActivity extends BaseOldActivity {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_customer_rating);
        TextView tv_rating_level = (TextView) findViewById(R.id.tv_rating_level);
        TextPaint tp = tv_rating_level.getPaint();
        // setFakeBoldText makes the existing paint draw the text synthetically bold, so the
        // typeface stays unchanged; the same local variables are reused for each of the three
        // labels.
        tp.setFakeBoldText(true);
        tv_rating_level = (TextView) findViewById(R.id.tv_service_attitude);
        tp = tv_rating_level.getPaint();
        tp.setFakeBoldText(true);
        tv_rating_level = (TextView) findViewById(R.id.tv_specific_skill);
        tp = tv_rating_level.getPaint();
        tp.setFakeBoldText(true);

        // The four stars, bar length 60 and "(100)" score are constants set here, not read from
        // any response.
        CustomerRatingItem item = (CustomerRatingItem) findViewById(R.id.attitude_5star_score);
        item.setRatingBarNumber(4);
        item.setProgressBarLength(60);
        item.setScore("(100)");
    }
}
