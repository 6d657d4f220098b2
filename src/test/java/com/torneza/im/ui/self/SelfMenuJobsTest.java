package com.torneza.im.ui.self;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Part E's "Me" jobs behind the agent's own picture and the "Me" menu's feedback, app and
 * colleague items, from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfMenuJobsTest {

    @Before
    public void setUp() throws Exception {
        MainScreen.setUp("10001", MainScreen.TAB_MY);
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

    private static <T extends Activity> T openFromMenu(String title, Class<T> type) {
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, title);
        MainScreen.clickText(main.getWindow().getDecorView(), title);
        return MainScreen.followUri(type);
    }

    /** Job 11: the agent's picture opens the agent's own profile from the server. */
    @Test
    public void ownPictureOpensTheProfile() {
        MainScreen.agent.put("type", 1); // an agent
        MainScreen.agent.put("orgName", "朝阳店");
        Activity main = MainScreen.open();
        MainScreen.waitFor(main, "张三");
        main.findViewById(R.id.iv_agent_img).performClick();
        Activity profile = StandIn.follow(UserProfileDetailActivity.class.getName());
        MainScreen.waitFor(profile, "系统号：20001");
        MainScreen.waitFor(profile, "朝阳店");
    }

    /**
     * Job 11: the menu's feedback opens the feedback chat by its URI; the feedback service is not
     * rebuilt (README), so its stand-in refuses and the screen says so.
     */
    @Test
    public void menuOpensTheFeedbackChat() {
        openFromMenu("意见反馈", ConversationDetailActivity.class);
        assertEquals("init faild", ShadowToast.getTextOfLatestToast());
    }

    /** Job 11: the app recommendations copy the agent's invite link from the server. */
    @Test
    public void appRecommendationsCopyTheInviteLink() {
        MainScreen.agent.put("inviteUrl", "http://invite.example/20001");
        Activity apps = openFromMenu("好用APP推荐", AppRecommendActivity.class);
        StandIn.waitUntil(() -> apps.findViewById(R.id.tv_copy) != null);
        apps.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) apps.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://invite.example/20001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Job 11: the colleague address book lists the colleagues; its search finds one by name. */
    @Test
    public void colleaguesAreListedAndSearched() {
        StandIn.addAgent("20002", "secret", "李四", "10001");
        StandIn.addAgent("20003", "secret", "王五", "10001");
        Activity contacts = openFromMenu("同事通讯录", WorkmateContactActivity.class);
        MainScreen.waitFor(contacts, "李四");
        MainScreen.waitFor(contacts, "王五");
        contacts.findViewById(R.id.et_search).performClick();
        Activity search = StandIn.follow(WorkmateSearchActivity.class.getName());
        ((EditText) search.findViewById(R.id.et_search)).setText("王");
        android.widget.ListView found = search.findViewById(R.id.list);
        StandIn.waitUntil(() -> java.util.Collections.singletonList("王五").equals(names(found)));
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
