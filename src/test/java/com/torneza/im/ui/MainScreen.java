package com.torneza.im.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.im.ui.customer.PotentialDetailActivity;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.Store;

/**
 * The program's start for the tests of the jobs behind the main screen: the stand-in backend,
 * one agent whose UI config gives the asked tabs, logged in through the login screen, and the
 * launcher, which opens the main screen.
 */
public final class MainScreen {

    public static Map<String, Object> agent;

    private MainScreen() {
    }

    /** Backend up, agent 20001 whose UI config has the given tab action URLs. */
    public static Store setUp(String positionCode, String... tabActionUrls) throws Exception {
        StandIn.start();
        agent = StandIn.addAgent("20001", "secret", "张三", positionCode);
        List<String[]> tabs = new ArrayList<>();
        for (String url : tabActionUrls) {
            tabs.add(new String[]{url, url.substring(url.lastIndexOf('/') + 1)});
        }
        StandIn.setConfig(tabs, new ArrayList<String[]>());
        return StandIn.store();
    }

    /** A record for the backend's store: field, value, field, value, ... in order. */
    public static Map<String, Object> record(Object... fieldsAndValues) {
        Map<String, Object> record = new java.util.LinkedHashMap<>();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            record.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return record;
    }

    /** Adds an item to a list of the agent's UI config ("mymenu", "box", ...). */
    @SuppressWarnings("unchecked")
    public static void addConfigItem(String list, String actionUrl, String title, String img) {
        Map<String, Object> config = (Map<String, Object>) StandIn.store().table("uiconfig").get(0).get("config");
        Map<String, Object> items = (Map<String, Object>) config.get("config");
        List<Map<String, Object>> entries = (List<Map<String, Object>>) items.get(list);
        if (entries == null) {
            entries = new ArrayList<>();
            items.put(list, entries);
        }
        Map<String, Object> item = new java.util.LinkedHashMap<>();
        item.put("actionUrl", actionUrl);
        item.put("title", title);
        item.put("img", img);
        entries.add(item);
    }

    /** Logs agent 20001 in, as the login screen stores it. */
    public static void logIn() throws Exception {
        StandIn.logIn("20001", "secret");
    }

    /**
     * Starts the launcher on a phone's screen (Robolectric's default is 470dp high, less than the
     * tabs' lists need) and returns the main screen it goes on to.
     */
    public static Activity open() {
        org.robolectric.RuntimeEnvironment.setQualifiers("+w360dp-h640dp");
        StandIn.launch();
        StandIn.idleFor(1500); // the splash screen's delay
        return StandIn.follow(MainActivity.class.getName());
    }

    /**
     * Waits until the screen's list shows the text, taps that row and returns the screen the row
     * opens, after checking that it is the expected one.
     */
    public static Activity openRow(Activity activity, String text, Class<? extends Activity> opened) {
        waitFor(activity, text);
        clickRow(activity, text);
        return StandIn.follow(opened.getName());
    }

    /** Opens the customer tab's potential-customer page and, from its row, the named one's detail. */
    public static Activity openPotential(String name) {
        Activity main = open();
        waitFor(main, main.getString(R.string.customer_potential));
        clickText(main.getWindow().getDecorView(), main.getString(R.string.customer_potential));
        Activity detail = openRow(main, name, PotentialDetailActivity.class);
        waitFor(detail, name);
        return detail;
    }

    /** Waits until the activity's screen shows a text that contains the given one. */
    public static void waitFor(final Activity activity, final String text) {
        StandIn.waitUntil(() -> shows(activity, text));
    }

    public static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        for (String shown : StandIn.texts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The shown list on the activity's screen that has rows. */
    public static android.widget.ListView list(Activity activity) {
        return (android.widget.ListView) find(activity.getWindow().getDecorView(), android.widget.ListView.class, true);
    }

    /** Taps the list's first row (after its headers). */
    public static void clickFirstRow(android.widget.ListView list) {
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
    }

    /** Taps the row of a shown list whose texts contain the given one. */
    public static void clickRow(Activity activity, String text) {
        if (!clickRow(activity.getWindow().getDecorView(), text)) {
            throw new AssertionError("no row shows " + text);
        }
    }

    private static boolean clickRow(View view, String text) {
        if (view instanceof android.widget.ListView && view.isShown()) {
            android.widget.ListView list = (android.widget.ListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                for (String shown : StandIn.texts(list.getChildAt(i))) {
                    if (shown.contains(text)) {
                        int row = list.getFirstVisiblePosition() + i;
                        return list.performItemClick(list.getChildAt(i), row, list.getItemIdAtPosition(row));
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first shown view of the given type on the activity's screen. */
    public static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /** The first shown view of the given type under the root (a screen's, a dialog's). */
    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type, false));
    }

    private static View find(View view, Class<?> type, boolean withRows) {
        if (type.isInstance(view) && view.isShown() && (!withRows
                || ((android.widget.AdapterView<?>) view).getCount() > ((android.widget.ListView) view).getHeaderViewsCount())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type, withRows);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts the activity that the app started last by an implicit intent (a URI), after checking
     * that the manifest resolves it to the expected activity.
     */
    public static <T extends Activity> T followUri(Class<T> type) {
        StandIn.waitForAStart();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.content.pm.ResolveInfo target = next == null ? null
                : org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        if (target == null || !target.activityInfo.name.equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " to start, got " + next);
        }
        return org.robolectric.Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Taps the view that shows the text: the text view itself, or the nearest of its parents that
     * takes taps (a row, a box).
     */
    public static boolean clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Taps, as a finger does, the control that shows the text on the activity's screen: the
     * nearest of the shown text and its parents that takes taps (in a list's row, the row's own),
     * at least 16 px each way.
     */
    public static void tap(Activity activity, String text) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // laid out
        View shown = shownText(activity.getWindow().getDecorView(), text);
        if (shown == null || shown.getHeight() == 0) {
            throw new AssertionError("nothing on the screen shows " + text);
        }
        for (View v = shown; v != null && !(v instanceof android.widget.AdapterView);
             v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                if (v.getWidth() < 16 || v.getHeight() < 16) {
                    throw new AssertionError(text + " is too small for a finger");
                }
                v.performClick();
                return;
            }
        }
        throw new AssertionError(text + " takes no tap");
    }

    /**
     * Taps the control (of a screen, a dialog, a pop-up) as a finger does: it is shown, at least
     * 16 px each way, and shows its word or picture.
     */
    public static void press(View control) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // laid out
        String name = control.getResources().getResourceEntryName(control.getId());
        if (!control.isShown() || control.getWidth() < 16 || control.getHeight() < 16) {
            throw new AssertionError(name + " is hidden or too small for a finger");
        }
        if (control instanceof android.widget.TextView && ((android.widget.TextView) control).length() == 0
                || control instanceof android.widget.ImageView && ((android.widget.ImageView) control).getDrawable() == null) {
            throw new AssertionError(name + " shows no word or picture");
        }
        control.performClick();
    }

    /** The call's prompt names the number; its confirmation dials it. */
    public static void dials(String number) {
        StandIn.waitUntil(() -> String.valueOf(StandIn.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .getWindow().getDecorView())).contains(number));
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.sure));
        org.junit.Assert.assertEquals("tel:" + number, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getDataString());
    }

    /** The shown text view under the root (a screen's, a row's) whose text is the given one; or null. */
    public static View shownText(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static final String TAB_CUSTOMER = UrlSchemeUtils.TAB_ACTION_URL.tab_action_customer;
    public static final String TAB_HOUSE = UrlSchemeUtils.TAB_ACTION_URL.tab_action_house;
    public static final String TAB_MY = UrlSchemeUtils.TAB_ACTION_URL.tab_action_my;
    public static final String TAB_INDEX = UrlSchemeUtils.TAB_ACTION_URL.tab_action_index;
}
