package com.torneza.testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command, not a test (surefire runs it only when it is named):
 * {@code mvn -B -o test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}. Starts the
 * stand-in backend, the Application of the manifest (Robolectric starts it) and the launcher
 * activity of the manifest, prints what the first screen shows and draws it into
 * {@code target/start.png}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandIn.start();
        try {
            Application application = RuntimeEnvironment.getApplication();
            Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            Activity first = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                    .setup().get();
            View screen = first.getWindow().getDecorView();
            System.out.println(application.getClass().getName() + " started " + first.getClass().getName()
                    + "; the first screen shows: " + StandIn.texts(screen));
            StandIn.savePng(screen, "target/start.png");
            System.out.println("drawn into target/start.png");
        } finally {
            StandIn.stop();
        }
    }
}
