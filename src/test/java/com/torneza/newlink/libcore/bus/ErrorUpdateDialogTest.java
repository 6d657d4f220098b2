/*
 * Opens ErrorUpdateDialog through PluginHost with a Result under the "info" extra and checks what
 * the dialog shows and what it broadcasts. The dialog's content view must show the error text, and
 * clicking btn_sure must broadcast the preview action carrying the error number and the text.
 * PluginHost.start runs before open, and tearDown calls StandIn.stop after each test.
 */
package com.torneza.newlink.libcore.bus;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The error dialog (local://xinxuan/dialog/error): shows the server's error; its update button tells the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorUpdateDialogTest {

    @After
    public void tearDown() {
        // Runs after every test, including a failed one, so nothing started in a test carries into
        // the next.
        StandIn.stop();
    }

    @Test
    public void showsTheErrorAndItsUpdateAsksTheHostForTheNewVersion() throws Exception {
        PluginHost.start();
        Result result = new Result();
        // The number is sent back as an int extra, so the assertion below can tell 91000 apart
        // from the default 0 that a missing extra would give.
        result.errno = 91000;
        result.error = "请升级到新版本";
        android.os.Bundle extras = new android.os.Bundle();
        extras.putSerializable("info", result);
        PluginHost.open("local://xinxuan/dialog/error", extras, ErrorUpdateDialog.class);
        // The dialog is looked up only after this wait, because ShadowDialog.getLatestDialog
        // returns whichever dialog was created most recently.
        StandIn.idleFor(200);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请升级到新版本", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_sure).performClick();

        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so earlier broadcasts don't matter; an empty list
        // would throw here because sent.size() - 1 would be -1.
        Intent preview = sent.get(sent.size() - 1);
        assertEquals("com.torneza.im.preview", preview.getAction());
        assertEquals(91000, preview.getIntExtra("info", 0));
        assertEquals("请升级到新版本", preview.getStringExtra("data"));
    }
}
