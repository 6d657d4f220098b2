package com.torneza.im.ui.message;

import static com.torneza.im.ui.message.MessageTabTest.logInToTheMessageTab;
import static com.torneza.im.ui.message.MessageTabTest.openTheConversation;
import static com.torneza.im.ui.message.MessageTabTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torneza.im.R;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Saved phrases from the chat's function panel. A class of its own: after the message tab's
 * tests in one JVM, the chats they left open are still listening to the IM (its listeners and
 * the event bus are the JVM's), and under load one of them could read the conversation before
 * the list showed its unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedPhraseTest {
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

    /** Job 6: a phrase added from the chat's function panel is saved at the server and listed. */
    @Test
    public void savedPhraseAddedFromTheChatIsListed() {
        Activity chat = openTheConversation(logInToTheMessageTab());
        chat.findViewById(com.cydetec.sdk.chatui.R.id.iv_more).performClick();
        StandIn.idleFor(300);
        viewWithText(chat.getWindow().getDecorView(), chat.getString(R.string.useful_exp)).performClick();
        final Activity phrases = StandIn.follow("com.torneza.im.ui.message.UsefulExpressionActivity");
        StandIn.idleFor(300);
        phrases.findViewById(R.id.tv_add_useful_expression).performClick();
        Intent add = shadowOf(phrases).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(UsefulExpressionEditActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText("马上到");
        edit.findViewById(R.id.tv_save).performClick();
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return edit.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("马上到", StandIn.store().table("im_phrases").get(0).get("phrase"));
        shadowOf(phrases).receiveResult(add, Activity.RESULT_OK, null);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return StandIn.texts(phrases.getWindow().getDecorView()).contains("马上到");
        });
    }
}
