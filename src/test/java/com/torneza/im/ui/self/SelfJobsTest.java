package com.torneza.im.ui.self;

import android.app.Activity;
import android.widget.EditText;

import com.torneza.im.R;

import com.torneza.im.ui.MainScreen;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part E's "Me" jobs from the program's start: the agent logs in through the app's stored login
 * and opens the "Me" tab of the main screen, whose menu the UI config gives.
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
        MainScreen.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Job 11: the "Me" tab shows the logged-in agent and the configured menu. */
    @Test
    public void meTabShowsTheAgentAndItsMenu() {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "张三");
        MainScreen.waitFor(main, "设置");
    }

    private static <T extends Activity> T openFromMenu(String title, Class<T> type) {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, title);
        MainScreen.clickText(main.getWindow().getDecorView(), title);
        return MainScreen.followUri(type);
    }

    /** Job 11: the menu's settings show the agent's auto-reply as the server keeps it. */
    @Test
    public void settingsShowTheServersAutoReply() {
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("autoReply", true);
        MainScreen.agent.put("setting", setting);
        MainScreen.waitFor(openFromMenu("设置", SettingsActivity.class), "已开启");
    }

    /** Job 11: the menu's "about" shows the app's version. */
    @Test
    public void aboutShowsTheVersion() {
        MainScreen.waitFor(openFromMenu("关于", AboutLinkActivity.class), "版本2.9.1");
    }

    /** Job 11: the settings' auto-reply screen saves the switch and the reply on the server. */
    @Test
    public void autoReplyIsSavedOnTheServer() {
        Activity settings = openFromMenu("设置", SettingsActivity.class);
        settings.findViewById(R.id.rl_auto_reply).performClick();
        Activity reply = StandIn.follow(AutoReplyActivity.class.getName());
        ((android.widget.CheckBox) reply.findViewById(R.id.cb_reply)).setChecked(true);
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("稍后回复您");
        reply.findViewById(R.id.btn_save).performClick();
        Map<?, ?> setting = (Map<?, ?>) MainScreen.agent.get("setting");
        StandIn.waitUntil(() -> "稍后回复您".equals(setting.get("replyContent")));
        org.junit.Assert.assertEquals(true, setting.get("autoReply"));
    }

    /** Job 11, message settings: the settings' sound switch is saved on the server. */
    @Test
    public void soundSwitchIsSavedOnTheServer() {
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("sound", true);
        setting.put("autoReply", true);
        setting.put("replyWait", 1);
        MainScreen.agent.put("setting", setting);
        Activity settings = openFromMenu("设置", SettingsActivity.class);
        MainScreen.waitFor(settings, "已开启"); // the server's settings are shown
        android.widget.CheckBox voice = settings.findViewById(R.id.cb_voice);
        org.junit.Assert.assertTrue(voice.isChecked());
        voice.setChecked(false);
        StandIn.waitUntil(() -> Boolean.FALSE.equals(setting.get("sound")));
    }

    /** Job 11: the settings' blocked list shows whom the agent blocked, and unblocks them. */
    @Test
    public void blockedListUnblocks() {
        Map<String, Object> other = StandIn.addAgent("20002", "secret", "李四", "10001");
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("ucid", MainScreen.agent.get("id"));
        block.put("blockedUcId", other.get("id"));
        block.put("name", "李四");
        StandIn.store().add("blocks", block);
        Activity settings = openFromMenu("设置", SettingsActivity.class);
        settings.findViewById(R.id.rl_blocked_list).performClick();
        Activity blocked = StandIn.follow(BlockedListActivity.class.getName());
        MainScreen.waitFor(blocked, "李四");
        blocked.findViewById(R.id.tv_unblocked).performClick();
        StandIn.waitUntil(() -> StandIn.store().table("blocks").isEmpty());
    }

    /** Job 11: "about" lists the feature introductions of the versions. */
    @Test
    public void aboutOpensTheFeatureIntroduction() {
        Activity about = openFromMenu("关于", AboutLinkActivity.class);
        about.findViewById(R.id.btn_function_induction).performClick();
        Activity introduction = StandIn.follow(FunctionIntroduceActivity.class.getName());
        MainScreen.waitFor(introduction, about.getString(R.string.function_introduce));
    }
}
