/*
 * Logs an agent in through PluginHost, adds one project row, opens its detail screen, and shares
 * it twice through the more menu and ShareDialog. The SMS item must start an ACTION_SENDTO
 * activity whose sms_body begins with the project name. The send-to-colleague item must start
 * ChooseChatUserActivity with MSG_TYPE 6 and a JSON card holding the row's resblock id, name and
 * average price. The share helper reaches each dialog item by its visible text through the
 * recursive item search.
 */
package com.torneza.newlink.libcore.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The share dialog, as a project's detail opens it ("more", share): its text message carries the server's share of the
 * project; sent to a colleague, the project's card goes to the host's chat chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDialogTest {

    @After
    public void tearDown() {
        // The final idle runs before stop, so work still queued from the last share finishes
        // before everything is shut down.
        StandIn.idleFor(0);
        StandIn.stop();
    }

    /**
     * Depth-first search through the view tree for a TextView whose text equals the given string,
     * returning the first match in child order, or null when none matches, in which case the
     * caller's performClick throws NullPointerException.
     */
    private static View item(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at leaf views before any cast
        // to ViewGroup is tried.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = item(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aProjectIsSharedByTextMessageAndSentToAColleagueAsItsCard() throws Exception {
        PluginHost.start();
        PluginHost.logIn("20001", "王经纪");
        // The card's buildingId r1, buildingName and price 52000 asserted at the end come from the
        // resblockId, name and avgPrice of this row.
        PluginHost.add("newhouseProjects", "projectId", "p1", "resblockId", "r1", "name", "阳光花园", "projectName", "阳光花园",
                "resblockName", "阳光花园", "cityName", "北京", "area", "朝阳", "districtName", "朝阳", "DMUrl", "http://dm.example/p1", "cStatus", 1, "avgPrice", 52000);
        HouseDetailActivity detail = PluginHost.open("lianjialink://xinxuan/resblock/detail?projectId=p1", HouseDetailActivity.class);
        PluginHost.waitToShow(detail, "-阳光花园");
        share(detail, "短信");

        // getNextStartedActivity removes the intent it returns, so the later chooser check can
        // only see activities started by the second share.
        Intent sms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").startsWith("阳光花园"));

        share(detail, "发送给同事");
        // Unlike the SMS intent, this one is read only after the wait finds an intent queued,
        // because it is not yet there right after the click.
        StandIn.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseChatUserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(6, chooser.getIntExtra("MSG_TYPE", 0));
        String card = chooser.getStringExtra("content");
        // The card is matched by substring instead of being parsed, so key order and any other
        // fields don't affect the test.
        assertTrue(card, card.contains("\"buildingId\":\"r1\"") && card.contains("\"buildingName\":\"阳光花园\"") && card.contains("52000"));
    }

    /** The detail's "more", its share, and the share dialog's item. */
    private static void share(HouseDetailActivity detail, String item) {
        // The dialog shown last is remembered, so the wait below only accepts a new ShareDialog,
        // not the one left over from the first share.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.tv_more).performClick();
        // The more button opens a popup window, and the share entry is found inside that window's
        // content view, not in the activity.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ShareDialog);
        item(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
    }
}
