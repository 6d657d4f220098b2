package com.torneza.newlink.testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonParser;
import com.cydetec.router2.RouteTableHub;
import com.cydetec.router2.Router;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.testsupport.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.PluginCustomerEndpoints;
import standin.backend.PluginHouseEndpoints;
import standin.backend.WorkEndpoints;

/**
 * The host's part for the plug-in's tests (README's example): the stand-in backend with the work
 * jobs' and the projects' endpoints, the router with the plug-in's context and modules, and the host's
 * login-token method route answering the agent logged in there (the host's login module, whose
 * table names that route, is not in the build); its domain route is the host's own (AppRouteTable).
 */
public final class PluginHost {
    private static String token;

    private PluginHost() {
    }

    /** The stored login's token, as the host's login module answers it. */
    public static String token() {
        return token;
    }

    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.start();
        WorkEndpoints.register(StandIn.backend());
        PluginHouseEndpoints.register(StandIn.backend());
        Router.init(app, "com.cydetec.alliance");
        Router.registerModules("im", "lib_core", "module_manager", "module_operation");
        LibConfig.init(app);
        token = null;
        RouteTableHub.methodTable.put("lianjialink://login/method/getToken", PluginHost.class.getMethod("token"));
    }

    /** The host's part with the plug-in's customer endpoints, and the agent logged in; gives the agent's id. */
    public static Object startLoggedIn(String usercode, String name) throws Exception {
        start();
        PluginCustomerEndpoints.register(StandIn.backend());
        logIn(usercode, name);
        return StandIn.store().find("accounts", "usercode", usercode).get("id");
    }

    /** The host's configuration, as it keeps it for the plug-in, makes the agent a manager (read anew by the plug-in). */
    public static void makeManager() {
        RuntimeEnvironment.getApplication().getSharedPreferences("uiconfig", 0).edit()
                .putString("com.torneza.im.config.KEY_CONFIG_V2", "{\"switch\":[\"XINXUAN_CUSTOMER_BIZCIRCLE\"]}").commit();
        com.torneza.newlink.libcore.config.UIConfig.close();
    }

    /** Adds a record to the backend's table: its fields as name, value pairs. */
    public static Map<String, Object> add(String table, Object... fields) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            record.put((String) fields[i], fields[i + 1]);
        }
        return StandIn.store().add(table, record);
    }

    /** The device's data at a content provider's authority (its call log, its pictures), as the test gives it. */
    public static void deviceData(String authority, String[] columns, Object[]... rows) {
        DeviceData.TABLES.put(authority, new Object[][] {columns, rows});
        Robolectric.setupContentProvider(DeviceData.class, authority);
    }

    /** A content provider answering the rows the test gave for its authority. */
    public static class DeviceData extends ContentProvider {
        static final Map<String, Object[][]> TABLES = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Object[][] table = TABLES.get(uri.getAuthority());
            MatrixCursor cursor = new MatrixCursor((String[]) table[0]);
            for (Object row : table[1]) {
                cursor.addRow((Object[]) row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Adds the agent to the backend where it lacks him and logs him in, keeping the login and the agent's information as the host stores them. */
    public static void logIn(String usercode, String name) throws IOException {
        if (StandIn.store().find("accounts", "usercode", usercode) == null) {
            StandIn.addAgent(usercode, "pw" + usercode, name, "1");
        }
        Request request = new Request.Builder().url(StandIn.backend().baseUrl() + "uc/user/login.json")
                .post(new FormBody.Builder().add("userCode", usercode).add("pwd", "pw" + usercode).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            token = JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("token").getAsString();
        }
        // the agent's information, where the plug-in's host keeps it for the plug-in
        request = new Request.Builder().url(StandIn.backend().baseUrl() + "user/login.json").header("cydetec-access-token", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String agent = JsonParser.parseString(response.body().string()).getAsJsonObject().get("data").toString();
            RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                    .putString("com.torneza.config.LINK_LOGIN_INFO_KEY_212", agent).commit();
        }
    }

    /** Opens the plug-in's screen of the URI as the host does, through the router. */
    public static <T extends Activity> T open(String uri, Class<T> screen) {
        return open(uri, new Bundle(), screen);
    }

    /** Opens the plug-in's screen of the URI with the extras its caller hands on, through the router. */
    public static <T extends Activity> T open(String uri, Bundle extras, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        if (!Router.create(uri).with(extras).navigate(app)) {
            throw new AssertionError("no route for " + uri);
        }
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Takes a photo into a grid of pictures to upload (UploadImageAdapter) as a finger does: its
     * "+" cell, "拍照", and the camera's answer, a small picture under "data"; lets it upload until
     * the grid's picture has the id the server answered, which it gives.
     */
    public static String takePhoto(android.support.v4.app.FragmentActivity screen, android.support.v7.widget.RecyclerView grid) {
        StandIn.waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        android.widget.ListView choices = com.torneza.im.ui.MainScreen.find(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        screen.getSupportFragmentManager().findFragmentByTag("ActivityRequest3001").onActivityResult(3001, Activity.RESULT_OK,
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)));
        com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter pictures =
                (com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter) grid.getAdapter();
        StandIn.waitUntil(() -> !pictures.getData().isEmpty() && pictures.getData().get(0).id != null);
        return pictures.getData().get(0).id;
    }

    /** Lets the screen load from the backend until it shows the text; gives all that it shows then. */
    public static List<String> waitToShow(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.texts(root).contains(text));
        return StandIn.texts(root);
    }
}
