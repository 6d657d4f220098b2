package com.cydetec.crashhandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.cydetec.crashhandle.log.internal.LogServiceImpl;
import com.cydetec.crashhandle.upload.UploadFileService;
import com.cydetec.crashhandle.util.DeviceUtils;
import com.cydetec.svcmanager.ServiceManager;
import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Crash logging from the program's start: the app's start sets the crash handler up, the login
 * names the agent in the logs, and the push command zips the logs and uploads them to the log
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerSdkTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void crashOfTheLoggedInAppIsLoggedAndThePushCommandUploadsTheLogsToTheServer() throws Exception {
        // the device's storage, where the logs go
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainScreen.setUp("10001", MainScreen.TAB_INDEX);
        MainScreen.logIn();
        Application app = RuntimeEnvironment.getApplication();
        // The log process (":coreservice", beside the app's own on a device) serves the logs, as
        // its start does.
        ServiceManager.addService(app, LogServiceImpl.SERVICE_ID, new LogServiceImpl());

        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        File current = new File(Environment.getExternalStorageDirectory(),
                "cydetec/" + app.getPackageName() + "/log/com.cydetec.log");
        StandIn.waitUntil(() -> current.exists() && read(current).contains("boom"));
        String log = read(current);
        assertTrue(log, log.contains("IllegalStateException: boom"));
        assertTrue(log, log.contains((String) MainScreen.agent.get("id")));

        // The push command.
        StandIn.deliver(new Intent("com.torneza.crashhandle.action.push").setPackage(app.getPackageName()));
        Intent[] upload = new Intent[1];
        StandIn.waitUntil(() -> {
            upload[0] = shadowOf(app).getNextStartedService();
            return upload[0] != null && "com_cydetec_crashandle_action_upload_file".equals(upload[0].getAction());
        });
        File[] zips = new File(Environment.getExternalStorageDirectory(),
                "cydetec/" + app.getPackageName() + "/crashhandler_push_dir").listFiles();
        assertEquals(1, zips.length);
        assertTrue(zips[0].getName().startsWith("log_"));

        // The system runs the upload service that the library started; on Wi-Fi it uploads the
        // zipped logs to the log server (the setting points it at the stand-in).
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        Robolectric.buildService(UploadFileService.class, upload[0]).create().startCommand(0, 1);
        StandIn.waitUntil(() -> !StandIn.store().table("crash_logs").isEmpty());
        Map<String, Object> uploaded = StandIn.store().table("crash_logs").get(0);
        assertEquals(zips[0].getName(), uploaded.get("fileName"));
        assertEquals(DeviceUtils.getUUID(app), uploaded.get("uuid"));
        // the log server took it: the sent zip goes
        StandIn.waitUntil(() -> !zips[0].exists());
    }

    private static String read(File file) throws java.io.IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
