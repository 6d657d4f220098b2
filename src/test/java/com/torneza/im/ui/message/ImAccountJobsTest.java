/*
 * Walks the message tab's official-account conversations and the chat partner's profile through
 * the app. Each test starts the IM backends in setup and stops them afterwards. Before login, data
 * is seeded into the backend store and, through posts, into the chat server. The tests then open
 * the conversation from the tab and act on each screen a click starts. They check what the screens
 * show and the records the app writes back to the store. The package-visible static helper that
 * opens a picture set's gallery menu serves two tests here.
 */
package com.torneza.im.ui.message;

import static com.torneza.im.ui.message.MessageTabTest.logInToTheMessageTab;
import static com.torneza.im.ui.message.MessageTabTest.openTheConversation;
import static com.torneza.im.ui.message.MessageTabTest.openTheListedConversation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.torneza.im.ui.MainScreen;
import com.torneza.im.view.ExpandListView;
import com.torneza.im.view.HouseKeyDialog;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import java.util.List;
import java.util.Map;

/** The message tab's official accounts and the chat partner's profile, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ImAccountJobsTest {
    @Before
    public void setUp() throws Exception {
        // Starts the shared IM backends set up by the message tab tests; tearDown's stopIm undoes
        // this.
        MessageTabTest.startIm();
    }

    @After
    public void tearDown() {
        MessageTabTest.stopIm();
    }

    /**
     * A picture of an official account's picture set, opened from its chat in the gallery,
     * is corrected from the gallery's menu: the correction reaches the server, as did the set's
     * opening (its card's click).
     */
    @Test
    public void pictureSetOfAnOfficialAccountIsCorrectedFromTheGallery() throws Exception {
        pickInTheGalleryMenuOfAPictureSet("纠错");
        // The correction item of the gallery menu starts the correction screen followed here.
        Activity correction = StandIn.follow("com.torneza.im.ui.message.ErrorCorrectionActivity");
        ((EditText) correction.findViewById(R.id.et_content)).setText("户型图与实际不符");
        correction.findViewById(R.id.btn_commit).performClick();
        // The commit reaches the store later, so the wait idles and polls for a feedback keyed by
        // the set's bizId that holds the typed text.
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            Map<String, Object> feedback = StandIn.store().find("im_msg_feedbacks", "msg_id", "set-7");
            return feedback != null && "户型图与实际不符".equals(feedback.get("content"));
        });
        // Opening the set's card already recorded a click under the same bizId; its type and user
        // id are asserted.
        Map<String, Object> click = StandIn.store().find("card_clicks", "bizId", "set-7");
        assertEquals(Arrays.asList("6", MessageTabTest.me), Arrays.asList(click.get("type"), click.get("ucid")));
    }

    /**
     * Opens the picture set that an official account sent, from its chat, in the gallery and picks
     * the gallery menu's item.
     */
    static void pickInTheGalleryMenuOfAPictureSet(String item) throws Exception {
        // Registers the official account that the conversation and its message come from.
        MessageTabTest.addImAccount("LINK_NEWS", "房产资讯", "token-news");
        // A real PNG file gives the set's single image a loadable file URI.
        File picture = File.createTempFile("set", ".png");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Creates a conversation with the agent, then sends into it a message whose payload names
        // the set's bizId and the single image.
        SdkTestSetup.post("conv/create", "news", "members", MessageTabTest.me, "conv_type", "3");
        SdkTestSetup.post("msg/send", "news", "conv_id", "2", "msg_local_id", "21", "msg_type", "211", "msg_payload",
                "{\"bizId\":\"set-7\",\"images\":[\"" + picture.toURI() + "\"]}");

        Activity main = logInToTheMessageTab("张三", "房产资讯");
        final Activity chat = openTheListedConversation(main, "房产资讯", "com.cydetec.sdk.chatui.conv.chat.ChatActivity");
        // The set card shows its image count; formatted for one image, this is the text the chat
        // must show before the card can be clicked.
        final String count = chat.getString(com.cydetec.sdk.chatui.R.string.chatui_chat_msg_image_set_count, 1);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return StandIn.texts(chat.getWindow().getDecorView()).contains(count);
        });
        // The click goes to a view found from the count text, and it opens the gallery followed
        // next.
        ImJobsTest.touchable(MainScreen.shownText(chat.getWindow().getDecorView(), count), false).performClick();
        StandIn.idleFor(300);
        final Activity gallery = StandIn.follow("com.torneza.im.ui.message.GalleryIMActivity");
        // Waits for the menu button to be visible before clicking it.
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return gallery.findViewById(R.id.btn_menu).getVisibility() == View.VISIBLE;
        });
        gallery.findViewById(R.id.btn_menu).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_item_list);
        // Clicks every menu row whose adapter item equals the given text; if none matches, nothing
        // is clicked.
        for (int i = 0; i < menu.getCount(); i++) {
            if (item.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
    }

    /**
     * The poster maker: the gallery menu's "拼了" puts the picture into the poster
     * template with the agent's store card from the server; saved, it goes to the share screen,
     * which offers to make another.
     */
    @Test
    public void pictureSetPictureMakesAPosterWithTheAgentsCard() throws Exception {
        // The item's text holds escaped quotes and must equal the adapter item exactly.
        pickInTheGalleryMenuOfAPictureSet("使用\"拼了\"拼图");
        final Activity template = StandIn.follow("com.torneza.im.ui.puzzle.PuzzleTemplateActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // The agent's name appearing shows the store card from the server has filled the
            // template.
            return StandIn.texts(template.getWindow().getDecorView()).contains("李四");
        });
        com.torneza.im.ui.MainScreen.tap(template, template.getString(R.string.save));
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return shadowOf(template).peekNextStartedActivity() != null;
        });
        Activity share = StandIn.follow("com.torneza.im.ui.puzzle.PuzzleShareActivity");
        // The share screen offers the button to make another poster.
        assertEquals(View.VISIBLE, share.findViewById(R.id.btn_add_continue).getVisibility());
    }

    /**
     * The chat peer's profile, opened from the chat's title bar, marks him: the mark reaches
     * the server, his mark detail shows it, and his profile, reopened, offers the mark's detail.
     */
    @Test
    public void chatPeerIsMarkedFromHisProfile() {
        // The peer account comes from the IM setup; its masked mobile is what the mark form's
        // phone field is waited on to show.
        Map<String, Object> peer = StandIn.store().find("accounts", "usercode", "20002");
        peer.put("vocationType", 1);
        peer.put("displayMobile", "138****0002");
        // The mark-kinds record holds a city, a single kind with id 2 and no companies; that id,
        // as the string "2", is the type the saved mark must carry.
        Map<String, Object> kinds = new LinkedHashMap<>();
        kinds.put("city", "110000");
        Map<String, Object> kind = new LinkedHashMap<>();
        kind.put("id", 2);
        kind.put("name", "同行");
        kinds.put("markEnum", new ArrayList<>(Collections.singletonList(kind)));
        kinds.put("company", new ArrayList<>());
        StandIn.store().add("mark_enums", kinds);
        Activity chat = openTheConversation(logInToTheMessageTab());
        chat.findViewById(R.id.btn_go_profile).performClick();
        final Activity profile = StandIn.follow("com.torneza.im.ui.self.UserProfileDetailActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return StandIn.texts(profile.getWindow().getDecorView()).contains("张三");
        });
        profile.findViewById(R.id.btn_mark_peer).performClick();
        final Activity mark = StandIn.follow("com.torneza.im.ui.message.MarkUserTypeActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return "138****0002".equals(((TextView) mark.findViewById(R.id.tv_telephone)).getText().toString());
        });
        mark.findViewById(R.id.rl_mark_type).performClick();
        ListView kindList = ShadowDialog.getLatestDialog().findViewById(R.id.lv_item_list);
        // Picks the only kind, the dialog list's first row.
        kindList.performItemClick(kindList.getAdapter().getView(0, null, kindList), 0, 0);
        ((EditText) mark.findViewById(R.id.et_name)).setText("张三");
        ((EditText) mark.findViewById(R.id.et_remark_content)).setText("同小区的同行");
        mark.findViewById(R.id.btn_submit).performClick();
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // The saved mark is found by the peer's id and must hold the agent as marker, the
            // kind's id and the typed remark.
            Map<String, Object> marked = StandIn.store().find("marks", "ucId", peer.get("id"));
            return marked != null && MessageTabTest.me.equals(marked.get("ucid")) && "2".equals(marked.get("type"))
                    && "同小区的同行".equals(marked.get("content"));
        });
        // A colleague marked him too. Marking opens his mark detail: the agent's mark, the colleague's on
        // the other tab, both counted in the type's tag.
        Map<String, Object> colleague = new LinkedHashMap<>();
        colleague.put("ucid", "20009");
        colleague.put("ucId", peer.get("id"));
        colleague.put("type", "2");
        colleague.put("content", "带看爽约");
        // Added after the submit was stored, so it is already in the store when the detail screen
        // loads.
        StandIn.store().add("marks", colleague);
        // The form closes after its submit, and the detail it starts is followed next.
        StandIn.waitUntil(mark::isFinishing);
        final Activity detail = StandIn.follow("com.torneza.im.ui.message.UserMarkDetailActivity");
        final ListView marks = detail.findViewById(R.id.list);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // One row only: the agent's own mark, since the colleague's sits on the other tab.
            return marks.getAdapter() != null && marks.getAdapter().getCount() == 1;
        });
        List<String> shown = StandIn.texts(detail.getWindow().getDecorView());
        // The tag joins the kind's name with a count of two: the agent's mark and the colleague's.
        assertTrue(shown.toString(), shown.contains("138****0002 张三") && shown.contains("同行  2")
                && shown.contains("同小区的同行"));
        // The other tab's button switches the list to the colleague's marks, read here from a
        // freshly built row.
        detail.findViewById(R.id.btn_negative_list).performClick();
        assertTrue(StandIn.texts(marks.getAdapter().getView(0, null, marks)).contains("带看爽约"));
        // Started again for another agent, the open detail reloads with his id.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(detail,
                new Intent(detail, UserMarkDetailActivity.class).putExtra("id", MessageTabTest.me));
        // Waits for a text that only the detail reloaded for the other id shows.
        MainScreen.waitFor(detail, "13820001");
        // The chat's top bar tells of the mark; his profile, reopened, offers its detail: the form
        // with the name he was marked under.
        MainScreen.waitFor(chat, "对方已被标记为同行");
        chat.findViewById(R.id.btn_go_profile).performClick();
        final Activity reopened = StandIn.follow("com.torneza.im.ui.self.UserProfileDetailActivity");
        MainScreen.waitFor(reopened, reopened.getString(R.string.mark_detail));
        reopened.findViewById(R.id.btn_mark_peer).performClick();
        final Activity form = StandIn.follow("com.torneza.im.ui.message.MarkUserTypeActivity");
        final EditText name = form.findViewById(R.id.et_name);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // The reopened form shows the name the mark was saved under and no longer lets it be
            // edited.
            return "张三".equals(name.getText().toString()) && !name.isEnabled();
        });
    }

    /**
     * The remark the agent keeps at the server on the chat peer names him on the message
     * tab, in the chat and on his profile; changed on his profile, it is kept at the server and
     * names him in the chat. Blocked from his profile, he is on the blocked list and the chat's
     * top bar tells of it.
     */
    @Test
    public void chatPeerIsRenamedAndBlockedFromHisProfile() {
        // A remark by the agent for the peer, added before login so the tab, the chat and the
        // profile all load it.
        Map<String, Object> remark = new LinkedHashMap<>();
        remark.put("ucid", MessageTabTest.me);
        remark.put("peer", StandIn.store().find("accounts", "usercode", "20002").get("id"));
        remark.put("remark", "老张");
        StandIn.store().add("im_remarks", remark);
        final Activity chat = openTheConversation(logInToTheMessageTab("你好", "老张"));
        MainScreen.waitFor(chat, "老张");
        chat.findViewById(R.id.btn_go_profile).performClick();
        final Activity profile = StandIn.follow("com.torneza.im.ui.self.UserProfileDetailActivity");
        MainScreen.waitFor(profile, "老张");
        MainScreen.tap(profile, profile.getString(R.string.edit_remark));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_remark)).setText("张经理");
        // The confirm is found by its text in the dialog's own window, not the activity's.
        MainScreen.clickText(edit.getWindow().getDecorView(), profile.getString(R.string.sure));
        // Once the backend has the edited remark, the profile and the still open chat must both
        // show it.
        StandIn.waitUntil(() -> StandIn.store().find("im_remarks", "remark", "张经理") != null);
        MainScreen.waitFor(profile, "张经理");
        MainScreen.waitFor(chat, "张经理");
        MainScreen.press(profile.findViewById(R.id.btn_block));
        MainScreen.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.sure));
        // The block reaches the backend as a record keyed by the peer's id, after which the chat's
        // top bar must show the blocked notice.
        StandIn.waitUntil(() -> StandIn.store().find("blocks", "blockedUcId", remark.get("peer")) != null);
        MainScreen.waitFor(chat, chat.getString(R.string.blocked_chat_notify));
    }

    /** The building dictionary's conversation on the message tab opens its system messages. */
    @Test
    public void buildingDictionaryAccountListsItsSystemMessages() throws Exception {
        // The account is also listed as a system account in the config record, and its
        // conversation is expected to open the system messages screen rather than a chat.
        MessageTabTest.addImAccount("REDS_MESSAGE", "楼盘字典", "token-dictionary");
        Map<String, Object> system = new LinkedHashMap<>();
        system.put("systemAccount", Collections.singletonList(Collections.singletonMap("ucId", "REDS_MESSAGE")));
        StandIn.store().add("im_account_configs", new LinkedHashMap<>(Collections.singletonMap("officialAccount", system)));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("ucid", MessageTabTest.me);
        message.put("type", SimpleMessageActivity.TYPE_BUILD_DICTIONARY);
        message.put("key", "纠错");
        message.put("info", "阳光小区的楼栋已更正");
        message.put("time", System.currentTimeMillis());
        StandIn.store().add("im_system_msgs", message);
        SdkTestSetup.post("conv/create", "dictionary", "members", MessageTabTest.me, "conv_type", "3");
        SdkTestSetup.post("msg/send", "dictionary", "conv_id", "2", "msg_local_id", "31", "msg_type", "-1", "msg_payload", "楼栋已更正");

        Activity main = logInToTheMessageTab("张三", "楼盘字典");
        final Activity messages = openTheListedConversation(main, "楼盘字典", "com.torneza.im.ui.message.SimpleMessageActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // The list must show both the message's key and its info text.
            return StandIn.texts(messages.getWindow().getDecorView()).containsAll(Arrays.asList("纠错", "阳光小区的楼栋已更正"));
        });
    }

    /** A tap on the loading row under a full first page of system messages opens no message. */
    @Test
    public void tapOnTheLoadingRowOfTheSystemMessagesIsIgnored() throws Exception {
        MessageTabTest.addImAccount("REDS_MESSAGE", "楼盘字典", "token-dictionary");
        Map<String, Object> system = new LinkedHashMap<>();
        system.put("systemAccount", Collections.singletonList(Collections.singletonMap("ucId", "REDS_MESSAGE")));
        StandIn.store().add("im_account_configs", new LinkedHashMap<>(Collections.singletonMap("officialAccount", system)));
        // Twenty-one messages are seeded. The final count of 21 is twenty rows plus the footer, so
        // the first page holds twenty of them and leaves one for the next load.
        for (int i = 0; i < 21; i++) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("ucid", MessageTabTest.me);
            message.put("type", SimpleMessageActivity.TYPE_BUILD_DICTIONARY);
            message.put("key", "纠错");
            message.put("info", "楼栋更正" + i);
            message.put("time", System.currentTimeMillis());
            StandIn.store().add("im_system_msgs", message);
        }
        SdkTestSetup.post("conv/create", "dictionary", "members", MessageTabTest.me, "conv_type", "3");
        SdkTestSetup.post("msg/send", "dictionary", "conv_id", "2", "msg_local_id", "31", "msg_type", "-1", "msg_payload", "楼栋已更正");

        Activity main = logInToTheMessageTab("张三", "楼盘字典");
        Activity messages = openTheListedConversation(main, "楼盘字典", "com.torneza.im.ui.message.SimpleMessageActivity");
        ListView list = messages.findViewById(R.id.list);
        StandIn.waitUntil(() -> list.getFooterViewsCount() == 1);
        // The footer is the last position, after the first page's twenty rows.
        int loadingRow = list.getCount() - 1;
        list.performItemClick(list.getAdapter().getView(loadingRow, null, list), loadingRow, loadingRow);
        // The tap must neither finish the screen nor add rows: still twenty plus the footer.
        assertTrue(!messages.isFinishing() && list.getCount() == 21);
    }

    /** The colleague's team, opened from his profile, lists its leader and its members. */
    @Test
    public void colleaguesTeamOpensFromHisProfile() {
        Map<String, Object> peer = StandIn.store().find("accounts", "usercode", "20002");
        // Sets the peer's team fields; the team name is what the profile is waited on to show.
        peer.put("type", 1);
        peer.put("battleTeamStatus", 1);
        peer.put("battleTeamText", "张三的团队");
        // A second agent who becomes a row of the peer's team.
        String colleague = (String) StandIn.addAgent("20003", "pw", "王五", "10001").get("id");
        // Two team rows under the peer, one for the peer and one for the colleague, with differing
        // teamLeader values; the screen is expected to put one in each list.
        for (Object[] row : new Object[][]{{peer.get("id"), "张三", 0}, {colleague, "王五", 1}}) {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("ucid", peer.get("id"));
            member.put("id", row[0]);
            member.put("name", row[1]);
            member.put("teamLeader", row[2]);
            member.put("avatar", "");
            StandIn.store().add("battle_teams", member);
        }
        Activity chat = openTheConversation(logInToTheMessageTab());
        chat.findViewById(R.id.btn_go_profile).performClick();
        final Activity profile = StandIn.follow("com.torneza.im.ui.self.UserProfileDetailActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return StandIn.texts(profile.getWindow().getDecorView()).contains("张三的团队");
        });
        profile.findViewById(R.id.tv_battle_team).performClick();
        final Activity team = StandIn.follow("com.torneza.im.ui.message.BattleTeamActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            ExpandListView leaders = team.findViewById(R.id.lv_leader_list);
            ExpandListView members = team.findViewById(R.id.lv_member_list);
            // Each list must hold one row, and the member list must show the colleague's name.
            return leaders.getCount() == 1 && members.getCount() == 1
                    && StandIn.texts(members).contains("王五");
        });
    }
}
