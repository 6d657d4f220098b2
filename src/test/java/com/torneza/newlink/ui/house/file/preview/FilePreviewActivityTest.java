/*
 * Opens the file preview route with a view URL, a name, a download URL and forwardPermission "1".
 * It checks that the web view shows the view URL and that the title shows the file name. It then
 * clicks the last button in right_container and checks that a chat chooser started with a card
 * holding the download URL and the name.
 */
package com.torneza.newlink.ui.house.file.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A project file's preview (datum/file/preview): the file's page under its name; a forwardable file goes to a chat as a link card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilePreviewActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void showsTheFileAndForwardsItToAChat() throws Exception {
        PluginHost.start();
        Bundle extras = new Bundle();
        extras.putString("fileUrl", "https://m.link.test/datum/view/f1");
        extras.putString("fileName", "楼书.pdf");
        extras.putString("fileDownloadUrl", "https://m.link.test/datum/f1.pdf");
        // "1" is the value this test pairs with a forward button.
        extras.putString("forwardPermission", "1");
        FilePreviewActivity activity = PluginHost.open("lianjialink://xinxuan/datum/file/preview", extras, FilePreviewActivity.class);

        // The page loaded is fileUrl, not fileDownloadUrl, which is kept for the card.
        assertEquals("https://m.link.test/datum/view/f1", shadowOf((WebView) activity.findViewById(R.id.lib_cwb_webview)).getLastLoadedUrl());
        assertEquals("楼书.pdf", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.right_container);
        // The last child of right_container is taken to be the forward button.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.torneza.im.ui.message.ChooseChatUserActivity", chooser.getComponent().getClassName());
        String card = chooser.getStringExtra("content");
        // The card must carry the download URL and the file name; the card text is the assertion
        // message, so a failure prints it.
        assertTrue(card, card.contains("https://m.link.test/datum/f1.pdf") && card.contains("楼书.pdf"));
    }
}
