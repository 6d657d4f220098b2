package com.torneza.im.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydetec.common.utils.system.AppUtil;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hot fix: once logged in, the main screen asks the server for the patch of the app's version;
 * a patch whose download matches its MD5 is kept as the one to load at the next start, and the
 * app is to restart.
 */
@RunWith(RobolectricTestRunner.class)
public class HotFixPatchManagerTest {

    @Before
    public void setUp() throws Exception {
        MainScreen.setUp("2001", MainScreen.TAB_INDEX);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void thePatchOfTheAppsVersionIsFetchedAndKept() throws Exception {
        byte[] dex = "patch classes".getBytes(StandardCharsets.UTF_8);
        File file = File.createTempFile("patch", ".apk");
        Files.write(file.toPath(), dex);
        String version = AppUtil.getVersionName(RuntimeEnvironment.getApplication());
        Map<String, Object> patch = new LinkedHashMap<>();
        patch.put("fileUrl", file.toURI().toString());
        patch.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(dex))));
        patch.put("mainVer", version);
        patch.put("time", 42);
        StandIn.store().add("patches", patch);

        MainScreen.open();

        StandIn.waitUntil(() -> version.equals(BaseSharedPreferences.getPatchFileVersion()));
        File kept = new File(BaseSharedPreferences.getPatchFile());
        assertEquals("Patch_42.apk", kept.getName());
        assertTrue(kept.isFile());
        assertTrue(RestartManager.getInstance().isNeedRestart());
    }
}
