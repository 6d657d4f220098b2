package com.torneza.im.ui.message;

import static com.torneza.im.ui.message.MessageTabTest.logInToTheMessageTab;
import static com.torneza.im.ui.message.MessageTabTest.openTheConversation;
import static com.torneza.im.ui.message.MessageTabTest.post;
import static com.torneza.im.ui.message.MessageTabTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The message tab's other jobs, each from the app's start (login, message tab, chat). */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void setUp() throws Exception {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        MessageTabTest.startIm();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        MessageTabTest.stopIm();
    }

    /** The nearest view, from the given one up, that takes the touch. */
    private static View touchable(View view, boolean longClick) {
        while (!(longClick ? view.isLongClickable() : view.isClickable())) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Job 4: a house card in a chat is forwarded to a colleague found by the search: the card reaches the IM server in a chat with him. */
    @Test
    public void houseCardForwardedToAColleagueFoundBySearch() throws Exception {
        String colleague = (String) StandIn.addAgent("20003", "pw", "王五", "10001").get("id");
        post("msg/send", "token-20002", "conv_id", "1", "msg_local_id", "12", "msg_type", "1", "msg_payload",
                "{\"houseCode\":\"101100\",\"houseName\":\"阳光小区 2室1厅\",\"houseType\":1,\"price\":3000000,"
                        + "\"schemeUrl\":\"http://m.homes.example/ershoufang/101100.html\"}");
        Activity chat = openTheConversation(logInToTheMessageTab("张三", "2"), "阳光小区 2室1厅");
        // Long-pressing the card offers to forward it.
        touchable(viewWithText(chat.getWindow().getDecorView(), "阳光小区 2室1厅"), true).performLongClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Activity chooser = StandIn.follow("com.torneza.im.ui.message.ChooseChatUserActivity");
        chooser.findViewById(R.id.choose_layout_search_et).performClick();
        final Activity search = StandIn.follow("com.torneza.im.ui.message.ChooseWorkmateSearchActivity");
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("王");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView found = search.findViewById(R.id.list);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return found.getCount() > 0 && found.getAdapter().getItem(0) != null;
        });
        AgentInfoVo workmate = (AgentInfoVo) found.getAdapter().getItem(0);
        assertEquals("王五", workmate.name);
        // The row as the list shows it.
        found.getAdapter().getView(0, null, found).performClick();
        StandIn.follow("com.cydetec.sdk.chatui.conv.chat.ChatActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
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
}
