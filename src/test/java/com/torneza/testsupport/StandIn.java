package com.torneza.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinono.libbusiness.config.BaseConfig;
import com.prinono.libbusiness.config.LibConfigCallback;
import com.cydetec.sdk.statistics.service.StatisticsService;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.backend.ImEndpoints;
import standin.backend.StandInBackend;
import standin.backend.StartEndpoints;
import standin.backend.Store;

/**
 * The tests' way to the servers: starts the stand-in backend with every area's endpoints and
 * points the app's base-URL settings at it; lets the main thread run while the app's requests
 * go out; reads and draws what a screen shows. Use from a Robolectric test:
 * {@code @Before StandIn.start()}, {@code @After StandIn.stop()}.
 */
public final class StandIn {

    private static final String URI_UTIL = "com.torneza.im.config.UriUtil";
    private static final String UI_CONFIG = "com.torneza.im.config.UIConfig";
    private static final String SPLASH = "com.torneza.im.ui.guide.SplashScreenActivity";

    private static StandInBackend backend;

    private StandIn() {
    }

    /** Starts the backend with every area's endpoints and points the app at it. */
    public static StandInBackend start() throws IOException {
        stop();
        backend = new StandInBackend().start();
        StartEndpoints.register(backend);
        // Each area registers its own endpoints here: XxxEndpoints.register(backend);
        ImEndpoints.register(backend);
        standin.backend.HouseEndpoints.register(backend);
        standin.backend.CustomerEndpoints.register(backend);
        standin.backend.NewHouseEndpoints.register(backend);
        standin.backend.NewHouseHomeEndpoints.register(backend);
        standin.backend.LibraryEndpoints.register(backend);
        // As the system does for the app's one bindService: the statistics service runs and
        // hands its binder.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, StatisticsService.class),
                Robolectric.buildService(StatisticsService.class).create().get().onBind(null));
        com.cydetec.sdk.im.net.api.IMUri.sCustomUriBase = backend.baseUrl();
        com.cydetec.sdk.statistics.net.api.StatisticsUri.sCustomUriBase = backend.baseUrl();
        com.cydetec.common.dig.DigApiClient.sServerBaseUrl = backend.baseUrl();
        com.cydetec.crashhandle.CrashHandlerSdk.sLogUploadUrl = backend.baseUrl() + "crash/log/upload.json?uuid=";
        pointAppAt(backend.baseUrl());
        return backend;
    }

    /**
     * Stops the backend, once the app's requests are answered and handled: an answer handled in
     * the next test (the main thread's queue outlives a test) would write this test's state
     * (its login) into the next one's. The next test starts a new Application, with new
     * preferences, whose start sets Picasso's one instance again: the old instances are let go.
     */
    public static void stop() {
        if (backend != null) {
            try {
                waitUntilAnswered();
            } catch (AssertionError stillOpen) {
                // a request the app left open: the next test starts all the same
            }
            backend.stop();
            backend = null;
        }
        clear(com.squareup.picasso.Picasso.class, "singleton");
        clear(com.prinono.libbusiness.storage.SPManager.class, "sInstance");
        // ButterKnife's one debounce flag: a tap whose re-enabling the old main looper never ran
        // would swallow every tap of the next test.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            clear(Class.forName(UI_CONFIG), "_INSTANCE");
        } catch (ClassNotFoundException e) {
            // the host's config is not in the build yet
        }
    }

    private static void clear(Class<?> type, String staticField) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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
     * layer has no callback and no traffic counter: a callback that answers the same URLs is
     * set and the counter started, as the host's start does.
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
            // As the host's start does: the network layer counts traffic through TrafficFlow.
            com.cydetec.commont.traffic.TrafficFlow.initWith(RuntimeEnvironment.getApplication(),
                    new com.cydetec.commont.traffic.TrafficFlowConfiguration() {
                        public boolean debuggable() {
                            return true;
                        }

                        public String getUserAgent() {
                            return "link";
                        }

                        public String getUuid() {
                            return "uuid";
                        }

                        public String getUdid() {
                            return "udid";
                        }

                        public String getUcid() {
                            return "";
                        }

                        public String getSsid() {
                            return "ssid";
                        }

                        public String getChannel() {
                            return "link";
                        }

                        public String getServiceName() {
                            return SERVICENAME_APPSDK;
                        }
                    });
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

    /**
     * Adds an agent account to the backend (mobile, ID card, Beijing). Returns its record, to
     * which a test may add fields (passwordExpired, needAuthCode).
     */
    public static Map<String, Object> addAgent(String usercode, String password, String name, String positionCode) {
        Map<String, Object> account = StartEndpoints.addAccount(store(), usercode, password, name, positionCode);
        account.put("mobile", "138" + usercode);
        account.put("idCard", "11010119800101" + usercode);
        account.put("sex", "M");
        account.put("cityCode", "110000");
        account.put("cityName", "北京");
        return account;
    }

    /**
     * The UI config the backend gives every agent: its bottom tabs and home boxes as
     * {actionUrl, title, img} triples, second-hand mode.
     */
    public static void setConfig(List<String[]> tabs, List<String[]> boxes) {
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("tab", configItems(tabs));
        items.put("box", configItems(boxes));
        Map<String, Object> mode = new LinkedHashMap<>();
        mode.put("key", 1);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("config", items);
        config.put("switchMode", new ArrayList<>(Arrays.asList(mode)));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("config", config);
        store().table("uiconfig").clear();
        store().add("uiconfig", record);
    }

    private static List<Map<String, Object>> configItems(List<String[]> items) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] item : items) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("actionUrl", item[0]);
            map.put("title", item[1]);
            map.put("img", item.length > 2 ? item[2] : null);
            list.add(map);
        }
        return list;
    }

    /**
     * Logs the agent in as the agent does on a first start: the launcher (the guide gone through)
     * opens the login screen, which takes the user code and password and, once logged in, stores
     * the login and opens the agent's IM. The next start is a logged-in start; the main screen
     * that the login screen asks for is left to it.
     */
    public static AgentInfoVo logIn(String usercode, String password) {
        BaseSharedPreferences.putFirstGuideFlag();
        launch();
        idleFor(1000);
        final Activity login = follow(UserLoginActivity.class.getName());
        ((EditText) login.findViewById(R.id.et_username)).setText(usercode);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // What the login screen started and showed (its progress dialog) is not the test's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        org.robolectric.shadows.ShadowDialog.reset();
        org.robolectric.shadows.ShadowToast.reset();
        return BaseSharedPreferences.getLoginResultInfo();
    }

    /** Starts the launcher activity (the splash screen) as the launcher does. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() {
        try {
            Class<? extends Activity> splash = (Class<? extends Activity>) Class.forName(SPLASH);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), splash);
            return (ActivityController<Activity>) Robolectric.buildActivity(splash, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the activity that the app started last (or the one whose intent filter matches the
     * app's intent), as the system would, after checking that it is the expected one.
     */
    public static Activity follow(String activityClassName) {
        waitForAStart();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            // An implicit intent (a URI): the activity whose intent filter matches, as the system
            // resolves it.
            android.content.pm.ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(next, 0);
            if (found != null) {
                next.setClassName(found.activityInfo.packageName, found.activityInfo.name);
            }
        }
        if (next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(activityClassName)) {
            throw new AssertionError("expected " + activityClassName + " to start, got " + next);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(activityClassName);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main thread run until the app has started an activity (one that a screen opens
     * once the server answers); a start that does not come is reported by the caller.
     */
    public static void waitForAStart() {
        Callable<Boolean> started = () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        try {
            if (!started.call()) {
                waitUntil(started);
            }
        } catch (Exception | AssertionError none) {
            // the caller says what it expected
        }
    }

    /** Hands a broadcast to the receiver that the manifest names for it, as the system does. */
    public static void deliver(Intent broadcast) {
        Context app = RuntimeEnvironment.getApplication();
        try {
            String receiver = app.getPackageManager().queryBroadcastReceivers(broadcast, 0).get(0).activityInfo.name;
            ((android.content.BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(app, broadcast);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main thread's clock on by the given time (the app's delayed steps). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the main thread run while the app's requests go to the backend, until the condition
     * holds (at most 60 s: a loaded machine runs the app slowly).
     */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60_000;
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

    /**
     * Lets the main thread run until the app's requests through its network layer
     * (ServiceGenerator's client) are all answered and their answers handled: what a screen sends
     * as it opens has reached the server before the test goes on.
     */
    public static void waitUntilAnswered() {
        List<okhttp3.Dispatcher> clients = new ArrayList<>();
        for (String[] client : API_CLIENTS) {
            try {
                java.lang.reflect.Field retrofit = Class.forName(client[0]).getDeclaredField(client[1]);
                retrofit.setAccessible(true);
                if (retrofit.get(null) != null) {
                    clients.add(((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(null)).callFactory()).dispatcher());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        waitUntil(() -> {
            for (okhttp3.Dispatcher requests : clients) {
                if (requests.runningCallsCount() + requests.queuedCallsCount() > 0) {
                    return false;
                }
            }
            return shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** The host's and the plug-in's API clients: their classes and the fields that hold them. */
    private static final String[][] API_CLIENTS = {
            {"com.prinono.libbusiness.service.ServiceGenerator", "linkRetrofit"},
            {"com.prinono.libbusiness.service.ServiceGenerator", "mobileRetrofit"},
            {"com.torneza.newlink.libbase.net.server.ApiClient", "sRetrofit"}};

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
     * Draws the view as it is laid out into a PNG file. Needs Robolectric's native graphics, set
     * on the whole test class ({@code @GraphicsMode(GraphicsMode.Mode.NATIVE)}), and only on a class
     * that draws: one JVM loads the native runtime for one sandbox, and a class whose tests mix
     * graphics modes may abort its JVM.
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
