package com.torneza.im.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.util.ConstantUtil;
import com.torneza.model.bean.VersionInfoVo;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The version check (login's first step after the agent login): the server's newest version
 * against the installed 2.9.1 (build 2009001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateUtilTest {

    private Activity activity;
    private boolean noNewVersion;
    private int noNewVersionCalls;
    private VersionInfoVo update;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The flag is static and outlives a test, so it is reset before each check.
        ConstantUtil.isDownLoading = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * `content` uses '|' between lines, which the dialog shows as line breaks, e.g. "修复问题|提升速度"
     * shows as two lines.
     */
    private void publish(int maxBuild, int minBuild, String url) {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("version", "2.9.2");
        version.put("content", "修复问题|提升速度");
        version.put("maxBuild", maxBuild);
        version.put("minBuild", minBuild);
        version.put("url", url);
        StandIn.store().add("versions", version);
    }

    private void check() {
        new AppUpdateUtil(activity, new AppUpdateListener() {
            @Override
            public void goToUpdate(VersionInfoVo updateInfo) {
                update = updateInfo;
            }

            @Override
            public void noNewVersion() {
                noNewVersion = true;
                noNewVersionCalls++;
            }
        }).checkAppVersion();
        // Returns as soon as `noNewVersion` has been called or any dialog is showing; a dialog
        // from an earlier check also ends the wait.
        StandIn.waitUntil(() -> noNewVersion || ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void aNewerBuildIsOfferedAndItsPackageDownloaded() {
        publish(2009002, 2009000, "http://127.0.0.1/link-2.9.2.apk");
        check();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复问题\n提升速度", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_sure).performClick();

        assertNotNull(update);
        // `isPreview` is expected to be set on the offered version info.
        assertTrue(update.isPreview);
        assertEquals("http://127.0.0.1/link-2.9.2.apk", update.url);
        assertFalse(noNewVersion);
    }

    /** An offer that may wait, put off by its button or the back key, lets the caller go on once each. */
    @Test
    public void aPostponedOfferLetsTheCallerGoOnOnce() {
        publish(2009002, 2009000, "http://127.0.0.1/link-2.9.2.apk");
        check();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_cancel).performClick();
        // `noNewVersion` is already true here, so this check's own wait ends at once; the next
        // line waits for the second dialog itself.
        check();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != offer);
        ShadowDialog.getLatestDialog().onBackPressed();
        StandIn.idleFor(100);
        // One call from the cancel button and one from the back key make two.
        assertEquals(2, noNewVersionCalls);
        assertNull(update);
    }

    @Test
    public void theInstalledBuildOrNoVersionMeansNoUpdate() {
        // With no version in the store, the check reports no update.
        check();
        assertTrue(noNewVersion);

        // Resets the flag so the next check waits for a fresh callback.
        noNewVersion = false;
        // A `maxBuild` equal to the installed 2009001 is not newer, so no dialog is shown.
        publish(2009001, 2009000, "http://127.0.0.1/link-2.9.1.apk");
        check();
        assertTrue(noNewVersion);
        assertNull(update);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
