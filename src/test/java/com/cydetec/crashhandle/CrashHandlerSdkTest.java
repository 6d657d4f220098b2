package com.cydetec.crashhandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.cydetec.crashhandle.dependency.CrashHandlerDependency;
import com.cydetec.crashhandle.log.LogInterface;
import com.cydetec.crashhandle.log.Logg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Crash logging: logs and uncaught exceptions go to the log files, which a push command uploads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerSdkTest {

    @Test
    public void uncaughtExceptionAndLogsReachTheLogFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CrashHandlerSdk.init(RuntimeEnvironment.getApplication(), new CrashHandlerDependency() {
            public boolean isDebug() { return true; }
            public int getFileLogLevel() { return LogInterface.LOG_LEVEL_INFO; }
            public int getLogcatLevel() { return LogInterface.LOG_LEVEL_DEBUG; }
        }, ":");
        CrashHandlerSdk.setUcId("12345678");

        Logg.e("Test", "agent %s logged out", "li");
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        File current = new File(Environment.getExternalStorageDirectory(),
                "cydetec/" + RuntimeEnvironment.getApplication().getPackageName() + "/log/com.cydetec.log");
        for (int i = 0; i < 250 && !(current.exists() && read(current).contains("boom")); i++) {
            Thread.sleep(20);
        }
        String log = "";
        for (String path : Logg.getAndSwitchLogFiles()) {
            log += read(new File(path));
        }
        assertTrue(log, log.contains("agent li logged out"));
        assertTrue(log, log.contains("IllegalStateException: boom"));
        assertTrue(log, log.contains("12345678"));
    }

    @Test
    public void pushCommandZipsTheLogsAndAsksForTheirUpload() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        CrashHandlerSdk.init(app, new CrashHandlerDependency() {
            public boolean isDebug() { return true; }
            public int getFileLogLevel() { return LogInterface.LOG_LEVEL_DEBUG; }
            public int getLogcatLevel() { return LogInterface.LOG_LEVEL_DEBUG; }
        }, ":");
        // a log file the log writer closed earlier, waiting for its upload
        File logDir = new File(Environment.getExternalStorageDirectory(), "cydetec/" + app.getPackageName() + "/log");
        logDir.mkdirs();
        Files.write(new File(logDir, "log_20261201-080000.log").toPath(), "E|agent logged in".getBytes(StandardCharsets.UTF_8));

        new PushBroadcastReceiver().onReceive(app, new Intent("com.torneza.crashhandle.action.push"));

        File pushDir = new File(Environment.getExternalStorageDirectory(),
                "cydetec/" + app.getPackageName() + "/crashhandler_push_dir");
        Intent upload = null;
        for (int i = 0; i < 250 && upload == null; i++) {
            Thread.sleep(20);
            upload = shadowOf(app).getNextStartedService();
        }
        File[] zips = pushDir.listFiles();
        assertTrue(zips != null && zips.length == 1 && zips[0].getName().startsWith("log_"));
        assertEquals("com_cydetec_crashandle_action_upload_file", upload.getAction());
    }

    private static String read(File file) throws java.io.IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
