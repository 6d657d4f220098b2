/*
 * Builds ChooseDialog over three items and drives its ListView directly, once in single mode and
 * once in multi mode. In single mode one row click must reach the single-item listener, write the
 * item's text into the bound TextView and close the dialog. In multi mode the checked rows reach
 * the multi listener only when the confirm button is pressed, with commit true and in row order.
 * Both tests must call show before clicking, because the list is looked up inside the shown
 * dialog.
 */
package com.torneza.newlink.libcore.dialog.chose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The library's choose dialog: one choice closes it and shows in its field; several are confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChooseDialogTest {

    /**
     * Returns a new mutable list on each call, so the two tests never share items; the last
     * constructor argument is what the listener reads as value (1, 2, 3).
     */
    private static List<ChooseDialogInfo> infos() {
        return new ArrayList<>(Arrays.asList(new ChooseDialogInfo("t", false, "一居", 1),
                new ChooseDialogInfo("t", false, "两居", 2), new ChooseDialogInfo("t", false, "三居", 3)));
    }

    @Test
    public void aSingleChoiceClosesTheDialogAndFillsItsField() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextView field = new TextView(activity);
        // A one-element array lets the anonymous listener hand back a value, since a captured
        // local must be effectively final.
        final Object[] chosen = new Object[1];
        ChooseDialog dialog = new ChooseDialog(activity).setData(infos()).bindTextView(field);
        dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog d, int position, ChooseDialogInfo item, boolean reselect) {
                chosen[0] = item.value;
            }
        });
        dialog.show();

        ListView list = (ListView) dialog.findViewById(R.id.dialog_chose_list);
        // Position 1 is the second row: value 2 and the text the field must then show.
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertEquals(2, chosen[0]);
        assertEquals("两居", field.getText().toString());
        // The same single click that reported the item has also dismissed the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void severalChoicesAreHandedOnWhenConfirmed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<ChooseDialogInfo> confirmed = new ArrayList<>();
        // setMulti(true) makes row clicks toggle rows instead of closing the dialog; the title and
        // data are set through the same chained builder.
        ChooseDialog dialog = new ChooseDialog(activity).setMulti(true).setTitle("户型").setData(infos());
        dialog.setOnMultiClickListener(new ChooseDialog.OnMultiClickListener() {
            @Override
            public void clickChoseBtn(ChooseDialog d, View v, List<ChooseDialogInfo> items, boolean commit) {
                // Reaching the listener through the confirm button must report commit as true; an
                // assertion failure here fails the test from inside the callback.
                assertTrue(commit);
                for (ChooseDialogInfo item : items) {
                    confirmed.add(item);
                }
            }
        });
        dialog.show();

        ListView list = (ListView) dialog.findViewById(R.id.dialog_chose_list);
        // Rows 0 and 2 are toggled and row 1 is left alone, so two items are expected, the first
        // before the third.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(2), 2, 2);
        dialog.findViewById(R.id.dialog_chose_confirm).performClick();

        // Both the count and the order are checked, so the listener must receive items in row
        // order, not in click order reversed.
        assertEquals(2, confirmed.size());
        assertEquals("一居", confirmed.get(0).text);
        assertEquals("三居", confirmed.get(1).text);
    }
}
