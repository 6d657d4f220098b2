package com.torneza.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinono.libbusiness.config.BaseConfig;
import com.prinono.libbusiness.config.LibConfigCallback;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.ImEndpoints;
import standin.backend.StandInBackend;
import standin.backend.StartEndpoints;
import standin.backend.Store;

/**
 * The tests' way to the servers: starts the stand-in backend with every part's endpoints and
 * points the app's base-URL settings at it; lets the main thread run while the app's requests
 * go out; reads and draws what a screen shows. Use from a Robolectric test:
 * {@code @Before StandIn.start()}, {@code @After StandIn.stop()}.
 */
public final class StandIn {

    private static final String URI_UTIL = "com.torneza.im.config.UriUtil";

    private static StandInBackend backend;

    private StandIn() {
    }

    /** Starts the backend with every part's endpoints and points the app at it. */
    public static StandInBackend start() throws IOException {
        stop();
        backend = new StandInBackend().start();
        StartEndpoints.register(backend);
        // Each part registers its own endpoints here: XxxEndpoints.register(backend);
        ImEndpoints.register(backend);
        com.cydetec.sdk.im.net.api.IMUri.sCustomUriBase = backend.baseUrl();
        pointAppAt(backend.baseUrl());
        return backend;
    }

    public static void stop() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    public static StandInBackend backend() {
        return backend;
    }

    public static Store store() {
        return backend.store();
    }

    /**
     * Sets the host's base-URL settings (UriUtil.sCustomMobileBaseUrl and sCustomLinkBaseUrl),
     * which the shared network layer reads through the host's LibConfigCallback. Where a test
     * runs on a plain Application (while the host's start is out of the build), the network
     * layer has no callback: one that answers the same URLs is set.
     */
    private static void pointAppAt(final String baseUrl) {
        try {
            Class<?> uriUtil = Class.forName(URI_UTIL);
            uriUtil.getField("sCustomMobileBaseUrl").set(null, baseUrl);
            uriUtil.getField("sCustomLinkBaseUrl").set(null, baseUrl);
        } catch (ClassNotFoundException e) {
            // the host's start is not in the build yet
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!(RuntimeEnvironment.getApplication().getClass().getName().equals("com.torneza.im.MyApplication"))) {
            BaseConfig.setLibConfigCallback(new LibConfigCallback() {
                @Override
                public boolean isDebug() {
                    return true;
                }

                @Override
                public boolean isLogEnv() {
                    return false;
                }

                @Override
                public Context getApplicationContext() {
                    return RuntimeEnvironment.getApplication();
                }

                @Override
                public String getUriBaseCydetec() {
                    return baseUrl;
                }

                @Override
                public String getMobileUriBase() {
                    return baseUrl;
                }

                @Override
                public String getLinkUriBase() {
                    return baseUrl;
                }
            });
        }
    }

    /** Runs the main thread's clock on by the given time (the app's delayed steps). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the main thread run while the app's requests go to the backend, until the condition
     * holds (at most 10 s).
     */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the view as it is laid out into a PNG file (needs Robolectric's native graphics:
     * {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)}).
     */
    public static void savePng(View view, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
