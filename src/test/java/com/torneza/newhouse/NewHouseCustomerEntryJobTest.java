/*
 * Drives the new-house customer entry form from the program's launch. setUp stores one agent, a
 * config whose only tab is the customers tab, and one delegation with a single child source, then
 * logs in. openEntry launches the program and waits for MainActivity's add button. Clicking its
 * first child starts EnterCustomerActivity. Tests then fill the form, submit it and read what the
 * store recorded, or check the refusal toast instead. The two picker tests register PhoneProvider
 * under the call-log or the contacts authority before opening the form. Each follows the picker,
 * clicks a row's add button and hands the picker's result back through
 * NewHouseCustomerJobsTest.returnResult.
 */
package com.torneza.newhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The new-house customer entry, from the program's start in new-house mode: the
 * customers tab's add button opens the entry form, and the personal info and demand it sends are
 * stored by the server as the agent's customer (an agent whom the server does not let enter
 * customers gets no form); a number from the phone's call records, or a contact from its address
 * book, fills the form.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseCustomerEntryJobTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.addAgent("20001", "pw20001", "王新", "10005");
        // Stores a config whose only bottom tab is the customers tab, which holds the add button
        // the tests press.
        NewHouseCustomerJobsTest.newHouseConfig(UrlSchemeUtils.NEWHOUSE_TAB_ACTION_URL.tab_action_customer, "客户",
                UrlSchemeUtils.NEWHOUSE_TAB_IMG_URL.tab_img_customer);
        Map<String, Object> source = new LinkedHashMap<>();
        source.put("id", "11");
        source.put("name", "朋友介绍");
        Map<String, Object> delegation = new LinkedHashMap<>();
        delegation.put("id", "1");
        delegation.put("name", "门店");
        // The child list holds the one source with id 11. The submit test later expects that id as
        // the stored customer's delegateSecondLevel.
        delegation.put("childDelegateList", new ArrayList<>(Collections.singletonList(source)));
        StandIn.store().add("newhouseDelegations", delegation);
        StandIn.logIn("20001", "pw20001");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Starts the program and opens the entry form with the customers tab's add button. */
    private static Activity openEntry() {
        StandIn.launch();
        // Idles for 3000 before following MainActivity, as every launch in these tests does.
        StandIn.idleFor(3000);
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        // The add button's container exists only once the tab is built, so the wait comes before
        // clicking its first child.
        StandIn.waitUntil(() -> main.findViewById(R.id.fl_goto_add_customer) != null);
        ((ViewGroup) main.findViewById(R.id.fl_goto_add_customer)).getChildAt(0).performClick();
        // The wait lasts until an activity start is queued, so follow has a screen to build. A
        // refused agent never gets past this wait; the refusal test copies these steps without it.
        StandIn.waitUntil(() -> org.robolectric.Shadows.shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        return StandIn.follow("com.torneza.newhouse.ui.app.customer.EnterCustomerActivity");
    }

    /** An agent whom the server does not let enter customers gets its notice, and no entry form. */
    @Test
    public void theAddButtonRefusesAnAgentTheServerDoesNotLetEnterCustomers() {
        // Sets customerAddWorkable to 0 on the stored account, so the add button's click shows the
        // notice instead of starting the form.
        StandIn.store().find("accounts", "usercode", "20001").put("customerAddWorkable", 0);
        StandIn.launch();
        StandIn.idleFor(3000);
        final Activity main = StandIn.follow("com.torneza.im.ui.home.MainActivity");
        StandIn.waitUntil(() -> main.findViewById(R.id.fl_goto_add_customer) != null);
        ((ViewGroup) main.findViewById(R.id.fl_goto_add_customer)).getChildAt(0).performClick();
        StandIn.waitUntil(() -> ShadowToast.showedToast(main.getString(R.string.add_customer_check_notice)));
        // peekNextStartedActivity leaves the queue as it is and returns null here because the
        // click started nothing.
        assertNull(org.robolectric.Shadows.shadowOf(main.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void customerEnteredWithABuyDemandFromTheCustomersTabIsStoredByTheServer() {
        final Activity entry = openEntry();
        ((EditText) entry.findViewById(R.id.et_own_name)).setText("钱进");
        // The rating bar's child at index 2 is the third star, which the check below reads back as
        // intention 3.0.
        entry.findViewById(R.id.rb_own_sex_male).performClick();
        ((EditText) entry.findViewById(R.id.et_own_telephone)).setText("13900007777");
        ((ViewGroup) entry.findViewById(R.id.rating_bar)).getChildAt(2).performClick();
        // Repeated until it succeeds: each pass opens the source picker and returns true only once
        // a clickable view with the given text exists, since the picker fills in after its
        // delegations load.
        StandIn.waitUntil(() -> {
            entry.findViewById(R.id.tv_delegate_source).performClick();
            return clickText(entry.getWindow().getDecorView(), "确定");
        });
        // A short idle lets the chosen source settle before the demand part is filled in.
        StandIn.idleFor(100);
        // A buy demand with its total price range (the demand part of the form).
        entry.findViewById(R.id.btn_add_buy_demand).performClick();
        ((EditText) entry.findViewById(R.id.et_price_low)).setText("200");
        ((EditText) entry.findViewById(R.id.et_price_high)).setText("300");
        StandIn.idleFor(100);
        entry.findViewById(R.id.btn_submit).performClick();
        // newhouseCustomers stays empty until the submitted request is handled, so its first row
        // is this customer.
        StandIn.waitUntil(() -> !StandIn.store().table("newhouseCustomers").isEmpty());
        Map<String, Object> customer = StandIn.store().table("newhouseCustomers").get(0);
        assertEquals("钱进", customer.get("name"));
        // The phone is the first map in phoneList; the source and the demands sit under the nested
        // form map.
        assertEquals("13900007777", ((Map<?, ?>) ((List<?>) customer.get("phoneList")).get(0)).get("phone"));
        assertEquals("11", ((Map<?, ?>) customer.get("form")).get("delegateSecondLevel"));
        // Casting to Number accepts whatever numeric type the store holds, and the comparison is
        // made as doubles.
        assertEquals(3.0, ((Number) customer.get("intention")).doubleValue(), 0);
        Map<?, ?> demand = (Map<?, ?>) ((List<?>) ((Map<?, ?>) customer.get("form")).get("customerDemandList")).get(0);
        assertEquals(200.0, ((Number) demand.get("expectedPriceLow")).doubleValue(), 0);
        assertEquals(300.0, ((Number) demand.get("expectedPriceHigh")).doubleValue(), 0);
        // The customers tab's row and the customer's detail show the demand's price.
        Activity main = NewHouseCustomerJobsTest.openCustomersTab("钱进");
        // The demand's 200 and 300 must show as this range text on the tab's row.
        assertTrue(StandIn.texts(main.getWindow().getDecorView()).contains("200-300万"));
        Activity detail = NewHouseCustomerJobsTest.openDetail(main, "钱进");
        assertTrue(StandIn.texts(detail.getWindow().getDecorView()).contains("200-300万"));
    }

    /**
     * The phone's call log (the numbers called, newest first) and address book (周明 with one
     * number), as the system's providers answer.
     */
    public static class PhoneProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Call-log queries get two numbers in this fixed order. The projection, selection and
            // sort order are ignored.
            if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
                MatrixCursor calls = new MatrixCursor(new String[] {CallLog.Calls.NUMBER});
                calls.addRow(new Object[] {"13700001111"});
                calls.addRow(new Object[] {"13700002222"});
                return calls;
            }
            // Phone.CONTENT_URI's path is /data/phones, so phone-number lookups land here and get
            // one number for contact id 1.
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[] {Phone.NUMBER, Phone.CONTACT_ID, Phone.DISPLAY_NAME});
                phones.addRow(new Object[] {"13700003333", "1", "周明"});
                return phones;
            }
            // Any other URI, such as the contacts list, gets one contact with HAS_PHONE_NUMBER 1
            // and _ID 1. The _ID ties the contact to the phone row above.
            MatrixCursor contacts = new MatrixCursor(new String[] {ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.SORT_KEY_PRIMARY});
            contacts.addRow(new Object[] {"周明", "1", 1, "zhou ming"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations return null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aNumberPickedFromTheCallRecordsFillsTheEntryForm() {
        // Registered under the call-log authority only, so the form's read of its call records is
        // answered by PhoneProvider.
        Robolectric.setupContentProvider(PhoneProvider.class, CallLog.AUTHORITY);
        final Activity entry = openEntry();
        // The button opens the call records once the form has read them (it toasts before).
        StandIn.waitUntil(() -> {
            entry.findViewById(R.id.btn_add_from_call_records).performClick();
            return org.robolectric.Shadows.shadowOf(entry.getApplication()).peekNextStartedActivity() != null;
        });
        final Activity records = StandIn.follow("com.torneza.newhouse.ui.app.customer.CallRecordListActivity");
        final ListView list = (ListView) records.findViewById(R.id.list);
        // row builds views through the adapter, so the number is found even if its row is not laid
        // out.
        StandIn.waitUntil(() -> NewHouseCustomerJobsTest.row(list, "13700002222") != null);
        NewHouseCustomerJobsTest.row(list, "13700002222").findViewById(R.id.btn_add).performClick();
        // No finish is simulated. returnResult passes the records screen's result intent to the
        // entry form, which fills the phone field from it.
        NewHouseCustomerJobsTest.returnResult(entry, records);
        assertEquals("13700002222", ((EditText) entry.findViewById(R.id.et_own_telephone)).getText().toString());
    }

    @Test
    public void aContactPickedFromTheAddressBookFillsTheEntryForm() {
        // Registered under the contacts authority, which serves both the contact list and the
        // phone-number query.
        Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        final Activity entry = openEntry();
        entry.findViewById(R.id.ll_contacts).performClick();
        final Activity contacts = StandIn.follow("com.torneza.newhouse.ui.app.customer.MyContactActivity");
        final ListView list = (ListView) contacts.findViewById(R.id.lv_contact);
        StandIn.waitUntil(() -> NewHouseCustomerJobsTest.row(list, "周明") != null);
        NewHouseCustomerJobsTest.row(list, "周明").findViewById(R.id.btn_add).performClick();
        NewHouseCustomerJobsTest.returnResult(entry, contacts);
        assertEquals("周明", ((EditText) entry.findViewById(R.id.et_own_name)).getText().toString());
        assertEquals("13700003333", ((EditText) entry.findViewById(R.id.et_own_telephone)).getText().toString());
    }

    /**
     * Searches depth-first from each group's last child to its first. It clicks the first TextView
     * whose text equals the given one and that has a click listener. contentEquals compares with
     * any CharSequence, so styled text still matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False means nothing matched yet, which makes the caller's wait try again.
        return false;
    }
}
