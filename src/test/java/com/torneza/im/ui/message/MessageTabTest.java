package com.torneza.im.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.SdkTestSetup;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.push.receiver.XiaoMiPushReceiver;
import com.cydetec.sdk.statistics.db.StatisticsDBManager;
import com.cydetec.sdk.statistics.db.wrapper.Performance;
import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.testsupport.StandIn;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IM from the app's start: the agent logs in on the login screen, which opens IM and push; the
 * message tab lists the conversation another agent began, with its unread count; the
 * conversation opens with its history and the reply reaches the IM server; a message that arrives
 * while the agent is elsewhere is notified (PushDelegate), and the notification opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
// The notification runs first: a chat that stays open marks its conversation as the one on screen
// (ChatUiBusinessDependencyImpl.sConvId) for the JVM, and no notification is shown for it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessageTabTest {
    /** The app's start installs its crash handler; the JVM's is put back after each test. */
    private static Thread.UncaughtExceptionHandler previousHandler;
    public static String me;
    /** The services the app started and the system runs (by class name). */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The screens the app opened that are still open. */
    private static final List<Activity> open = new ArrayList<>();
    private static final Application.ActivityLifecycleCallbacks OPEN_SCREENS = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle state) {
            open.add(activity);
        }

        public void onActivityDestroyed(Activity activity) {
            open.remove(activity);
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }
    };

    @Before
    public void setUp() throws Exception {
        startIm();
    }

    @After
    public void tearDown() {
        stopIm();
    }

    /**
     * Starts the backend, where 张三 (20002) has written "你好" to 李四 (20001), and the app's IM
     * parts as its processes have them.
     */
    public static void startIm() throws Exception {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        StandIn.start();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(OPEN_SCREENS);
        Map<String, Object> other = StandIn.addAgent("20002", "pw", "张三", "10001");
        me = (String) StandIn.addAgent("20001", "pw", "李四", "10001").get("id");
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", "token-20002");
        session.put("ucid", other.get("id"));
        StandIn.store().add("tokens", session);
        StandIn.setConfig(Collections.singletonList(new String[]{"lianjialink://tab/msg", "消息", "lianjialink://tab_msg"}),
                Collections.<String[]>emptyList());
        SdkTestSetup.post("conv/create", "20002", "members", me, "conv_type", "1");
        SdkTestSetup.post("msg/send", "20002", "conv_id", "1", "msg_local_id", "11", "msg_type", "-1", "msg_payload", "你好");
        // Robolectric runs one process: the app's start in the IM core process (":coreservice") is this one's too.
        IM.getInstance().initCoreProcess(RuntimeEnvironment.getApplication(), ":");
        // Robolectric does not register the manifest's receivers: the push receiver is registered as the system has it.
        RuntimeEnvironment.getApplication().registerReceiver(new XiaoMiPushReceiver(),
                new IntentFilter(PushMessageReceiver.ACTION_RECEIVE_MESSAGE));
        // The guide was gone through on an earlier start.
        BaseSharedPreferences.putFirstGuideFlag();
    }

    /**
     * Leaves the app: the screens still open are closed, the IM is closed and the services still
     * running are destroyed. The IM's listeners and the event bus are the JVM's: a chat left open
     * would go on reading its conversation in the next test, and the IM's event handler would
     * count each synced message once more.
     */
    public static void stopIm() {
        android.app.Instrumentation screens = ShadowInstrumentation.getInstrumentation();
        for (Activity activity : new ArrayList<>(open)) {
            screens.callActivityOnPause(activity);
            screens.callActivityOnStop(activity);
            screens.callActivityOnDestroy(activity);
        }
        open.clear();
        if (IMManager.getInstance().getIMParam() != null) {
            ChatUiSdk.closeIM();
        }
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        StandIn.stop();
    }

    /**
     * What the system does with the services the app starts (the IM, push and statistics
     * services), and with those it stops.
     */
    static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
                services.put(type.getName(), Robolectric.buildService(type, started).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        Intent stopped;
        while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(stopped.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }

    /**
     * Logs in on the login screen from the app's start; IM and push open; the message tab lists
     * the conversation (by default with 张三's "你好", unread).
     */
    public static Activity logInToTheMessageTab(String... shown) {
        final List<String> expected = shown.length > 0 ? Arrays.asList(shown) : Arrays.asList("你好", "1", "张三");
        StandIn.launch();
        StandIn.idleFor(1500);
        Activity login = StandIn.follow("com.torneza.im.ui.login.UserLoginActivity");
        ((EditText) login.findViewById(R.id.et_username)).setText("20001");
        ((EditText) login.findViewById(R.id.et_password)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        // IM and push open at login: the device is bound to the agent at the push server.
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            runStartedServices();
            return !StandIn.store().table("push_bindings").isEmpty();
        });
        assertEquals(me, StandIn.store().table("push_bindings").get(0).get("ucid"));
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(600);
            runStartedServices();
            List<String> texts = StandIn.texts(main.getWindow().getDecorView());
            return texts.containsAll(expected);
        });
        return main;
    }

    /** Opens the listed conversation from the message tab; its history shows (by default "你好"). */
    static Activity openTheConversation(Activity main, String... shown) {
        final String expected = shown.length > 0 ? shown[0] : "你好";
        ListView conversations = main.findViewById(com.cydetec.sdk.chatui.R.id.lv_conv);
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        final Activity chat = StandIn.follow("com.cydetec.sdk.chatui.conv.chat.ChatActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return StandIn.texts(chat.getWindow().getDecorView()).contains(expected);
        });
        return chat;
    }


    /** An account of the IM server (an official or system account) with its session, as the server keeps them. */
    public static Map<String, Object> addImAccount(String id, String name, String token) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", id);
        account.put("name", name);
        StandIn.store().add("accounts", account);
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", token);
        session.put("ucid", id);
        StandIn.store().add("tokens", session);
        return account;
    }
    /** Opens the conversation listed under the name on the message tab; the screen it opens is followed. */
    public static Activity openTheListedConversation(Activity main, String name, String screen) {
        ListView conversations = main.findViewById(com.cydetec.sdk.chatui.R.id.lv_conv);
        int position = conversations.getPositionForView(MainScreen.shownText(conversations, name));
        conversations.performItemClick(conversations.getChildAt(position), position, 0);
        return StandIn.follow(screen);
    }

    @Test
    public void messageTabListsTheConversationAndTheChatSendsTheReply() {
        // The conversation opens with its history; the reply goes to the IM server.
        Activity chat = openTheConversation(logInToTheMessageTab());
        ((EditText) chat.findViewById(com.cydetec.sdk.chatui.R.id.et_input)).setText("收到");
        chat.findViewById(com.cydetec.sdk.chatui.R.id.btn_send).performClick();
        // (The chat's read receipt may reach the server after the reply.)
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            for (Map<String, Object> msg : StandIn.store().table("im_msgs")) {
                if ("收到".equals(msg.get("msg_payload")) && me.equals(msg.get("from_ucid"))) {
                    return true;
                }
            }
            return false;
        });
        // The statistics the SDK started at login keep the send's timing.
        StandIn.waitUntil(() -> {
            for (Performance timing : StatisticsDBManager.getInstance().getStatisticsDaoHelper()
                    .queryPerformanceByTimeInterval(System.currentTimeMillis() + 1)) {
                if ("msg_send".equals(timing.getType())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void loginOpensImAndANewMessageNotificationOpensItsConversation() throws Exception {
        logInToTheMessageTab();
        SdkTestSetup.post("msg/send", "20002", "conv_id", "1", "msg_local_id", "12", "msg_type", "-1", "msg_payload", "在吗");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        final Intent[] open = new Intent[1];
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            runStartedServices();
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                if (notification.contentIntent != null) {
                    open[0] = shadowOf(notification.contentIntent).getSavedIntent();
                }
            }
            return open[0] != null;
        });
        assertEquals(ChatActivity.class.getName(), open[0].getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(ChatActivity.class, open[0]).setup().get();
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return StandIn.texts(chat.getWindow().getDecorView()).contains("在吗");
        });
    }

    /** Logging out from the settings closes the IM and push: the device is unbound at the push server. */
    @Test
    public void logoutFromTheSettingsClosesIm() {
        Activity main = logInToTheMessageTab();
        // The settings open from their link, as the "me" menu's entry has it.
        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("lianjialink://setting/detail")));
        Activity settings = StandIn.follow("com.torneza.im.ui.self.SettingsActivity");
        settings.findViewById(R.id.tv_logout).performClick();
        StandIn.follow("com.torneza.im.ui.login.UserLoginActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            runStartedServices();
            return StandIn.store().table("push_bindings").isEmpty();
        });
    }
}
