/*
 * Runs the message tab's wider jobs end to end under Robolectric. These are forwarding a house
 * card to a searched colleague, opening the customer-feed account and its profile, lighting the
 * feed tabs' unread dots, adding a phrase and using it in the chat, and borrowing a house key from
 * a scanned QR code. Each test seeds StandIn's store or posts to the IM server through
 * SdkTestSetup, then walks the screens by clicks. It follows activities as they start, or builds
 * result screens from the intents they were started with, and ends when the store or the screen
 * shows the outcome. The file also holds touchable, which ImChatJobsTest uses to click a label
 * through its clickable parent.
 */
package com.torneza.im.ui.message;

import static com.torneza.im.ui.message.MessageTabTest.logInToTheMessageTab;
import static com.torneza.im.ui.message.MessageTabTest.openTheConversation;
import static com.torneza.im.ui.message.MessageTabTest.openTheListedConversation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetec.sdk.SdkTestSetup;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.view.ExpandListView;
import com.torneza.im.view.HouseKeyDialog;
import com.torneza.im.ui.login.model.ConfigInfoVo;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.model.bean.SwitchModeItemVo;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowDialog;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The message tab's other jobs, each from the app's start (login, message tab, chat). */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    /**
     * Runs before each test, so every job begins from the state startIm prepares.
     */
    @Before
    public void setUp() throws Exception {
        MessageTabTest.startIm();
    }

    /**
     * Runs after each test, even a failed one, so the next test does not inherit this one's state.
     */
    @After
    public void tearDown() {
        MessageTabTest.stopIm();
    }

    /** The nearest view, from the given one up, that takes the touch. */
    static View touchable(View view, boolean longClick) {
        // Climbs the parent chain until a view accepts the chosen kind of touch: a long click when
        // longClick is true, otherwise a plain click. If no ancestor qualifies, the climb reaches
        // the top of the hierarchy and the cast or the next call fails there.
        while (!(longClick ? view.isLongClickable() : view.isClickable())) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A house card in a chat is forwarded to a colleague found by the search: the card reaches the IM server in a chat with him. */
    @Test
    public void houseCardForwardedToAColleagueFoundBySearch() throws Exception {
        // Adds the colleague the search must find. His id is kept so the final check can pick out
        // the conversation he is a member of.
        String colleague = (String) StandIn.addAgent("20003", "pw", "王五", "10001").get("id");
        // Posts a house card, message type 1, into conversation 1. Its JSON payload holds the
        // house name that the chat shows and that the forwarded copy must carry.
        SdkTestSetup.post("msg/send", "20002", "conv_id", "1", "msg_local_id", "12", "msg_type", "1", "msg_payload",
                "{\"houseCode\":\"101100\",\"houseName\":\"阳光小区 2室1厅\",\"houseType\":1,\"price\":3000000,"
                        + "\"schemeUrl\":\"http://m.homes.example/ershoufang/101100.html\"}");
        Activity chat = openTheConversation(logInToTheMessageTab("张三", "2"), "阳光小区 2室1厅");
        // Long-pressing the card offers to forward it.
        touchable(MainScreen.shownText(chat.getWindow().getDecorView(), "阳光小区 2室1厅"), true).performLongClick();
        // The long-press menu is the latest dialog, and its first item is taken as the forward
        // action.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Activity chooser = StandIn.follow("com.torneza.im.ui.message.ChooseChatUserActivity");
        // Clicking the chooser's search box opens a separate search screen rather than filtering
        // the chooser in place.
        chooser.findViewById(R.id.choose_layout_search_et).performClick();
        final Activity search = StandIn.follow("com.torneza.im.ui.message.ChooseWorkmateSearchActivity");
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("王");
        // The search is triggered by the keyboard's search action, not by the text change itself.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView found = search.findViewById(R.id.list);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // The adapter can report rows before its first item is filled in, so both the count
            // and the item are checked.
            return found.getCount() > 0 && found.getAdapter().getItem(0) != null;
        });
        AgentInfoVo workmate = (AgentInfoVo) found.getAdapter().getItem(0);
        assertEquals("王五", workmate.name);
        // The row as the list shows it.
        found.getAdapter().getView(0, null, found).performClick();
        StandIn.follow("com.cydetec.sdk.chatui.conv.chat.ChatActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // Looks up each stored message's conversation. The forward counts only for a type 1
            // message sent by this agent into a conversation whose members include the colleague,
            // and that message's payload must then name the house.
            for (Map<String, Object> msg : StandIn.store().table("im_msgs")) {
                Map<String, Object> conv = StandIn.store().find("im_convs", "conv_id", msg.get("conv_id"));
                if (MessageTabTest.me.equals(msg.get("from_ucid")) && ((Number) msg.get("msg_type")).intValue() == 1
                        && ((java.util.List<?>) conv.get("members")).contains(colleague)) {
                    assertTrue(String.valueOf(msg.get("msg_payload")).contains("阳光小区 2室1厅"));
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * The customer-feed account (a system account of the server's configuration) is listed
     * in the message tab; it opens the customer feed, whose title bar opens the account's profile.
     */
    @Test
    public void customerFeedAccountOpensItsFeedAndItsProfile() throws Exception {
        // Creates the feed account. A copy with an organisation name and type 2 is stored below as
        // its profile, for the account page to show.
        Map<String, Object> account = MessageTabTest.addImAccount("CUSTOMER_MESSAGE", "客源动态", "token-feed");
        // Copies the account map, so the extra profile fields do not alter the account row already
        // stored.
        Map<String, Object> profile = new LinkedHashMap<>(account);
        profile.put("orgName", "客源中心");
        profile.put("type", 2);
        StandIn.store().add("im_accounts", profile);
        Map<String, Object> system = new LinkedHashMap<>();
        // Lists CUSTOMER_MESSAGE among the configuration's system accounts, which is what makes
        // the tab route it to the feed screen named below.
        system.put("systemAccount", Collections.singletonList(Collections.singletonMap("ucId", "CUSTOMER_MESSAGE")));
        StandIn.store().add("im_account_configs", new LinkedHashMap<>(Collections.singletonMap("officialAccount", system)));
        Map<String, Object> feed = new LinkedHashMap<>();
        feed.put("ucid", MessageTabTest.me);
        feed.put("bizType", 20);
        feed.put("type", 1);
        feed.put("key", "带看");
        feed.put("info", "王先生看了阳光小区");
        // An item of an earlier day shows its date.
        final long time = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        feed.put("time", time);
        StandIn.store().add("im_feeds", feed);
        // Creates a conversation of type 3 with this agent as member. The text is posted to
        // conversation 2, the one this create is expected to make, so the tab lists it with a last
        // message.
        SdkTestSetup.post("conv/create", "feed", "members", MessageTabTest.me, "conv_type", "3");
        SdkTestSetup.post("msg/send", "feed", "conv_id", "2", "msg_local_id", "21", "msg_type", "-1", "msg_payload", "客户看了你的房源");

        Activity main = logInToTheMessageTab("张三", "客源动态");
        final Activity feeds = openTheListedConversation(main, "客源动态", "com.torneza.im.ui.message.CustomerFeedActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // The expected date is formatted in yyyy-MM-dd from the same timestamp the feed item
            // stores, so the two match for an item older than today.
            return StandIn.texts(feeds.getWindow().getDecorView()).containsAll(Arrays.asList("王先生看了阳光小区",
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date(time))));
        });
        // The title bar's right-hand container opens the account's profile page.
        feeds.findViewById(R.id.right_container).performClick();
        final Activity accountPage = StandIn.follow("com.torneza.im.ui.message.OfficialAccountsActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // The organisation name exists only in the profile copy, so seeing it shows the page
            // loaded that row.
            return StandIn.texts(accountPage.getWindow().getDecorView()).contains("客源中心");
        });
    }

    /** With all three modes the tabs are second-hand, rent and new-house; each unread count lights its own tab's dot. */
    @Test
    public void customerFeedUnreadDotsStandUnderTheirTabs() {
        ConfigInfoVo config = new ConfigInfoVo();
        // Switch modes 1, 2 and 3 together give the three tabs: second-hand, rent and new-house.
        config.switchMode = new ArrayList<>(Arrays.asList(new SwitchModeItemVo(1), new SwitchModeItemVo(2), new SwitchModeItemVo(3)));
        UIConfig.getInstance().saveUIConfig(config);
        MsgPushFeedBean unread = new MsgPushFeedBean();
        unread.unReadNumNewhouse = 1;
        // Only the new-house count is non-zero. So only the third tab's dot, the right one, should
        // show, while the middle dot stays gone.
        BaseSharedPreferences.setCustomerPushFeedData(unread);
        // Built directly, with no login, because the screen reads its tabs and dots from the
        // config and counts saved just above.
        CustomerFeedActivity feeds = Robolectric.buildActivity(CustomerFeedActivity.class).setup().get();
        assertEquals(View.GONE, feeds.iv_mid_point.getVisibility());
        assertEquals(View.VISIBLE, feeds.iv_right_point.getVisibility());
    }

    /** A phrase added from the chat's function panel is saved at the server, listed, and used in the chat. */
    @Test
    public void savedPhraseAddedFromTheChatIsListed() {
        Activity chat = openTheConversation(logInToTheMessageTab());
        // The function-panel button comes from the chat library's resources, and the phrase label
        // from the app's own.
        chat.findViewById(com.cydetec.sdk.chatui.R.id.iv_more).performClick();
        StandIn.idleFor(300);
        MainScreen.shownText(chat.getWindow().getDecorView(), chat.getString(R.string.useful_exp)).performClick();
        final Activity phrases = StandIn.follow("com.torneza.im.ui.message.UsefulExpressionActivity");
        StandIn.idleFor(300);
        phrases.findViewById(R.id.tv_add_useful_expression).performClick();
        // The add intent is used both to build the editor and, later, to return its result to the
        // list.
        Intent add = shadowOf(phrases).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(UsefulExpressionEditActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText("马上到");
        edit.findViewById(R.id.tv_save).performClick();
        // Saving finishes the editor; waiting until it is finishing makes its result code final
        // before it is read.
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return edit.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The store is otherwise empty of phrases in this test, so the new phrase is its first
        // row.
        assertEquals("马上到", StandIn.store().table("im_phrases").get(0).get("phrase"));
        // Replays the editor's OK result to the list with no data, which leads the list to show
        // the new phrase.
        shadowOf(phrases).receiveResult(add, Activity.RESULT_OK, null);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return StandIn.texts(phrases.getWindow().getDecorView()).contains("马上到");
        });
        // The phrase tapped goes to the open chat's input (the one chat, singleTask, gets the intent).
        ListView list = phrases.findViewById(R.id.lv_useful_expression);
        // The row's adapter position is found from its shown text. The child index subtracts the
        // first visible position because getChildAt counts only the rows on screen.
        int position = list.getPositionForView(MainScreen.shownText(list, "马上到"));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        Intent use;
        // Other activities started along the way are skipped until the intent aimed at the chat
        // activity is found.
        do {
            use = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!com.cydetec.sdk.chatui.conv.chat.ChatActivity.class.getName().equals(use.getComponent().getClassName()));
        // Delivers that intent to the chat already open, instead of building a new chat, which is
        // what puts the phrase into its input.
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(chat, use);
        assertEquals("马上到", ((EditText) chat.findViewById(com.cydetec.sdk.chatui.R.id.et_input)).getText().toString());
    }

    /**
     * The chat's scan function photographs a house's key QR code; the house's key
     * information shows and the agent borrows the key at the server.
     */
    @Test
    public void scannedHouseKeyCodeIsBorrowedFromTheChat() throws Exception {
        // The house's key record; the borrow is expected to add an agent entry to this map in the
        // store.
        Map<String, Object> keyInfo = new LinkedHashMap<>();
        keyInfo.put("address", "阳光小区3号楼2单元");
        keyInfo.put("room", "2室1厅");
        keyInfo.put("area", 80);
        keyInfo.put("delType", 1);
        keyInfo.put("price", 300);
        keyInfo.put("status", 1);
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("id", "BJ0001");
        house.put("keyInfo", keyInfo);
        StandIn.store().add("houses", house);
        Activity chat = openTheConversation(logInToTheMessageTab());
        chat.findViewById(com.cydetec.sdk.chatui.R.id.iv_more).performClick();
        StandIn.idleFor(300);
        MainScreen.shownText(chat.getWindow().getDecorView(), chat.getString(R.string.scan_qr_code_text)).performClick();
        Intent scan = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The phone's camera app takes the photo of the code.
        BitMatrix code = new QRCodeWriter().encode("BJ0001", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Copies the matrix pixel by pixel into a bitmap, black for set modules and white
        // otherwise, so the capture screen decodes a real image.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        // Returns the photo under the data extra, the key the camera's capture result uses for its
        // bitmap.
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Decoding the photo finishes the capture screen at once, with its result already set.
        assertTrue(capture.isFinishing());
        shadowOf(chat).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // Waits until the latest dialog is the key dialog and its text shows the house's
            // address.
            return ShadowDialog.getLatestDialog() instanceof HouseKeyDialog
                    && StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("阳光小区3号楼2单元");
        });
        // Confirming the dialog sends the borrow request to the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            Map<?, ?> key = (Map<?, ?>) StandIn.store().find("houses", "id", "BJ0001").get("keyInfo");
            // Passes once the key record names this agent; while no agent entry exists, the
            // comparison is against null and keeps waiting.
            return MessageTabTest.me.equals(key.get("agent") == null ? null : ((Map<?, ?>) key.get("agent")).get("id"));
        });
    }
}
