/*
 * Checks a house paper's date item on its own. Each test builds a required select-type date item,
 * hands it to the container, and reads three things: the validation result, the toast, and the
 * key/value pair the container gives back. A null value must fail validation with a prompt that
 * ends in the item's name, and must give back an empty string. A stored millisecond value must
 * pass, show as year-month-day, and come back unchanged under the item's key.
 */
package com.torneza.im.ui.house.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** A house paper's date item: a required date left unchosen stops the paper with the code's message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateInputContainerTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * The key is what the returned pair carries and the name is what the prompt shows; the value
     * is the raw string, null for none or a day's epoch milliseconds.
     */
    private static PaperItemVo dateItem(String value) {
        PaperItemVo item = new PaperItemVo();
        item.key = "deedTime";
        item.name = "发证日期";
        item.input = PaperItemVo.INPUT_SELECT;
        item.type = PaperItemVo.TYPE_DATE;
        item.value = value;
        item.limit = new PaperItemVo.PaperLimitVo();
        item.limit.required = true;
        return item;
    }

    @Test
    public void requiredDateLeftEmptyIsRefusedWithItsName() {
        DateInputContainer date = new DateInputContainer(RuntimeEnvironment.getApplication(), dateItem(null), null);

        assertFalse(date.validate());
        assertEquals("请选择发证日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", date.getValue().second);
    }

    @Test
    public void storedDateIsShownAndSentBack() {
        Calendar day = Calendar.getInstance();
        // Only the date is set, so the time of day stays the current one; the expected 2016-3-5
        // shows months counted from one with no zero padding.
        day.set(2016, Calendar.MARCH, 5);
        DateInputContainer date = new DateInputContainer(RuntimeEnvironment.getApplication(),
                dateItem(String.valueOf(day.getTimeInMillis())), null);

        assertTrue(date.validate());
        assertEquals("2016-3-5", date.mTvSelect.getText().toString());
        assertEquals(new android.util.Pair<>("deedTime", String.valueOf(day.getTimeInMillis())), date.getValue());
    }
}
