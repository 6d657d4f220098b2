package com.torneza.im.ui.self;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.torneza.im.R;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.self.model.AgentBlockInfoVo;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The "Me" jobs from the program's start: the agent logs in through the app's stored login
 * and opens the "Me" tab of the main screen, whose menu the UI config gives (settings, about,
 * feedback, app recommendations, colleagues), and the agent's own picture.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfJobsTest {

    @Before
    public void setUp() throws Exception {
        MainScreen.setUp("10001", MainScreen.TAB_MY);
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_setting, "设置",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_setting);
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_about, "关于",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_about);
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_feedback, "意见反馈",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_feedback);
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_recommend, "好用APP推荐",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_recommend);
        MainScreen.addConfigItem("mymenu", UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_colleague, "同事通讯录",
                UrlSchemeUtils.MYMENU_IMG_URL.mymenu_img_colleague);
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Opens the main screen and taps the item that shows the title (a "Me" menu entry, a home
     * box); returns the screen that the item's URI opens.
     */
    public static <T extends Activity> T openItem(String title, Class<T> type) {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, title);
        MainScreen.clickText(main.getWindow().getDecorView(), title);
        return MainScreen.followUri(type);
    }

    /** The settings' auto-reply screen saves the switch and the reply on the server. */
    @Test
    public void autoReplyIsSavedOnTheServer() {
        Activity settings = openItem("设置", SettingsActivity.class);
        StandIn.waitUntilAnswered(); // the screen's fetch, and the switches it saves as it opens
        settings.findViewById(R.id.rl_auto_reply).performClick();
        Activity reply = StandIn.follow(AutoReplyActivity.class.getName());
        ((android.widget.CheckBox) reply.findViewById(R.id.cb_reply)).setChecked(true);
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("稍后回复您");
        reply.findViewById(R.id.btn_save).performClick();
        Map<?, ?> setting = (Map<?, ?>) MainScreen.agent.get("setting");
        StandIn.waitUntil(() -> "稍后回复您".equals(setting.get("replyContent")));
        org.junit.Assert.assertEquals(true, setting.get("autoReply"));
    }

    /**
     * Settings and message settings: the settings show the server's auto-reply; their sound
     * switch is saved on the server.
     */
    @Test
    public void soundSwitchIsSavedOnTheServer() {
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("sound", true);
        setting.put("autoReply", true);
        setting.put("replyWait", 1);
        MainScreen.agent.put("setting", setting);
        Activity settings = openItem("设置", SettingsActivity.class);
        StandIn.waitUntilAnswered(); // the server's settings shown, the switches the screen saves as it opens saved
        MainScreen.waitFor(settings, "已开启");
        android.widget.CheckBox voice = settings.findViewById(R.id.cb_voice);
        org.junit.Assert.assertTrue(voice.isChecked());
        voice.setChecked(false);
        StandIn.waitUntil(() -> Boolean.FALSE.equals(setting.get("sound")));
    }

    /** The settings' blocked list shows whom the agent blocked, and unblocks them. */
    @Test
    public void blockedListUnblocks() {
        Map<String, Object> other = StandIn.addAgent("20002", "secret", "李四", "10001");
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("ucid", MainScreen.agent.get("id"));
        block.put("blockedUcId", other.get("id"));
        block.put("name", "李四");
        StandIn.store().add("blocks", block);
        Activity settings = openItem("设置", SettingsActivity.class);
        settings.findViewById(R.id.rl_blocked_list).performClick();
        Activity blocked = StandIn.follow(BlockedListActivity.class.getName());
        MainScreen.waitFor(blocked, "李四");
        blocked.findViewById(R.id.tv_unblocked).performClick();
        StandIn.waitUntil(() -> StandIn.store().table("blocks").isEmpty());
    }

    /** Past twenty blocked agents, the list's next page brings the rest. */
    @Test
    public void blockedListLoadsItsNextPage() {
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("ucid", MainScreen.agent.get("id"));
            block.put("blockedUcId", "3000" + i);
            block.put("name", "屏蔽" + i + "号");
            StandIn.store().add("blocks", block);
        }
        Activity settings = openItem("设置", SettingsActivity.class);
        settings.findViewById(R.id.rl_blocked_list).performClick();
        final BlockedListActivity blocked = (BlockedListActivity) StandIn.follow(BlockedListActivity.class.getName());
        MainScreen.waitFor(blocked, "屏蔽1号");
        blocked.onLoadMore();
        final android.widget.ListView list = blocked.findViewById(R.id.list);
        StandIn.waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() > 20);
        StandIn.waitUntilAnswered();
        assertEquals("屏蔽21号", ((AgentBlockInfoVo) list.getAdapter().getItem(20)).name);
    }

    /** "about" shows the app's version and lists the feature introductions of the versions. */
    @Test
    public void aboutShowsTheVersionAndOpensTheFeatureIntroduction() {
        Activity about = openItem("关于", AboutLinkActivity.class);
        MainScreen.waitFor(about, "版本2.9.1");
        about.findViewById(R.id.btn_function_induction).performClick();
        Activity introduction = StandIn.follow(FunctionIntroduceActivity.class.getName());
        MainScreen.waitFor(introduction, about.getString(R.string.function_introduce));
    }

    /**
     * The "Me" tab shows the agent, whose picture opens the agent's own profile from the
     * server; avatar: the profile's picture, blurred behind it, opens the avatar screen, whose
     * "change" takes a picture from the gallery to the crop screen, whose crop is uploaded: the
     * server's avatar is then the stored login's, which the "Me" tab shows, and the avatar screen
     * shows the uploaded picture, as the server serves it back (also in the size the app asks for).
     */
    @Test
    public void meTabOpensTheProfileWhoseAvatarScreenTakesAGalleryPictureToTheCrop() throws Exception {
        MainScreen.agent.put("type", 1); // an agent
        MainScreen.agent.put("orgName", "朝阳店");
        MainScreen.agent.put("isModifyAvatar", true);
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "张三");
        main.findViewById(R.id.iv_agent_img).performClick();
        Activity profile = StandIn.follow(UserProfileDetailActivity.class.getName());
        MainScreen.waitFor(profile, "系统号：20001");
        MainScreen.waitFor(profile, "朝阳店");
        profile.findViewById(R.id.iv_user_img).performClick();
        Activity avatar = StandIn.follow(UserAvatorActivity.class.getName());
        avatar.findViewById(R.id.tv_change_portrait).performClick();
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(avatar).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(avatar.getCacheDir(), "me.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        com.torneza.model.bean.ImageItem item = new com.torneza.model.bean.ImageItem();
        item.setImagePath(photo.getPath());
        org.robolectric.Shadows.shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", new java.util.ArrayList<>(java.util.Collections.singletonList(item))));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = org.robolectric.Shadows.shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(photo.getPath(), crop.intent.getStringExtra("image_path"));
        Activity cropper = org.robolectric.Robolectric.buildActivity(ModifyAvatorAcitiviy.class, crop.intent).setup().get();
        StandIn.waitUntil(() -> ((android.widget.ImageView) cropper.findViewById(R.id.image)).getDrawable() != null);
        MainScreen.tap(cropper, "确定");
        StandIn.waitUntil(cropper::isFinishing);
        org.robolectric.Shadows.shadowOf(avatar).receiveResult(crop.intent, org.robolectric.Shadows.shadowOf(cropper).getResultCode(), null);
        StandIn.waitUntil(() -> MainScreen.agent.get("avatar") != null
                && MainScreen.agent.get("avatar").equals(com.torneza.im.config.BaseSharedPreferences.getLoginResultInfo().avatar));
        android.widget.ImageView shown = avatar.findViewById(R.id.hero_layout_square_iv);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300); // Picasso's dispatcher hands its pictures on after a delay of the clock's
            return shown.getDrawable() != null && shown.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        String url = (String) MainScreen.agent.get("avatar");
        assertNotNull(javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes(url)))); // the JPEG as sent
        // in a size, as UriUtil.getImageUrl and UploadImageView ask for it: the picture as kept
        assertArrayEquals(bytes(url), bytes(com.torneza.im.config.UriUtil.getImageUrl(url, 144, 144)));
        assertArrayEquals(bytes(url), bytes(url + ".144x.jpg"));
    }

    /**
     * The menu's feedback opens the feedback chat by its URI (lianjialink://feedback; the
     * photographer's mymenu_rsfeedback opens it too); the feedback service's stand-in (README)
     * sets its page up, which the screen puts into its content.
     */
    @Test
    public void menuOpensTheFeedbackChat() {
        ConversationDetailActivity chat = openItem("意见反馈", ConversationDetailActivity.class);
        StandIn.waitUntil(() -> chat.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        android.support.v4.app.Fragment page = chat.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(FeedbackAPI.getFeedbackFragment(), page);
        org.junit.Assert.assertTrue(page.getView().isShown());
        org.junit.Assert.assertNotEquals("init faild", ShadowToast.getTextOfLatestToast());
        // The photographer's menu entry reaches the same screen by its own link.
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(UrlSchemeUtils.MYMENU_ACTION_URL.mymenu_action_rs_feedback));
        assertEquals(ConversationDetailActivity.class.getName(),
                chat.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    /** The app recommendations copy the agent's invite link from the server. */
    @Test
    public void appRecommendationsCopyTheInviteLink() {
        MainScreen.agent.put("inviteUrl", "http://invite.example/20001");
        Activity apps = openItem("好用APP推荐", AppRecommendActivity.class);
        StandIn.waitUntil(() -> apps.findViewById(R.id.tv_copy) != null);
        apps.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) apps.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://invite.example/20001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The colleague address book lists the colleagues; its search finds one by name. */
    @Test
    public void colleaguesAreListedAndSearched() {
        StandIn.addAgent("20002", "secret", "李四", "10001");
        StandIn.addAgent("20003", "secret", "王五", "10001");
        Activity contacts = openItem("同事通讯录", WorkmateContactActivity.class);
        MainScreen.waitFor(contacts, "李四");
        MainScreen.waitFor(contacts, "王五");
        contacts.findViewById(R.id.et_search).performClick();
        Activity search = StandIn.follow(WorkmateSearchActivity.class.getName());
        ((EditText) search.findViewById(R.id.et_search)).setText("王");
        android.widget.ListView found = search.findViewById(R.id.list);
        StandIn.waitUntil(() -> java.util.Collections.singletonList("王五").equals(names(found)));
    }

    /** What the server answers at the address. */
    private static byte[] bytes(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The names of the agents the list holds. */
    private static java.util.List<String> names(android.widget.ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof com.torneza.im.ui.self.model.AgentInfoVo) {
                names.add(((com.torneza.im.ui.self.model.AgentInfoVo) list.getItemAtPosition(i)).name);
            }
        }
        return names;
    }
}
