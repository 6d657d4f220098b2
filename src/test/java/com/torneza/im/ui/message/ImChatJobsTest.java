/*
 * Drives the chat screen through four end-to-end jobs under Robolectric: sending a gallery
 * picture, loading earlier history, keeping a draft, and editing a saved phrase. Each test starts
 * from the login that MessageTabTest performs, runs between its startIm and stopIm hooks, and ends
 * when StandIn's store or the screen shows the outcome. Screens opened for a result, such as the
 * gallery and the phrase editor, are built by hand from the intent the launching activity
 * recorded. Their result is then handed back with receiveResult. Each wait calls
 * StandIn.idleFor(300) inside its condition, so queued work can advance between checks.
 */
package com.torneza.im.ui.message;

import static com.torneza.im.ui.message.MessageTabTest.logInToTheMessageTab;
import static com.torneza.im.ui.message.MessageTabTest.openTheConversation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.cydetec.sdk.SdkTestSetup;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.GalleryActivity;
import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** The chat's own jobs from the app's start: a picture from the gallery, the earlier history, the draft, a saved phrase edited. */
@RunWith(RobolectricTestRunner.class)
public class ImChatJobsTest {
    /**
     * Runs before each test, so every job starts from whatever startIm sets up.
     */
    @Before
    public void setUp() throws Exception {
        MessageTabTest.startIm();
    }

    @After
    public void tearDown() {
        MessageTabTest.stopIm();
    }

    /** A picture saved on the phone, as an app saves one to the media store. */
    static void savePictureOnThePhone(String name) throws Exception {
        // Only the display name is given; the file's path is not chosen here but read back from
        // the new row's DATA column below.
        ContentValues stored = new ContentValues();
        stored.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        ContentResolver pictures = RuntimeEnvironment.getApplication().getContentResolver();
        Uri picture = pictures.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, stored);
        File file;
        // Reads back where the media store expects the picture's file to be; moveToFirst relies on
        // the insert having produced a row.
        try (Cursor saved = pictures.query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            saved.moveToFirst();
            file = new File(saved.getString(0));
        }
        // The directory for that path may not exist yet, and ImageIO.write cannot create it, so it
        // is made first.
        file.getParentFile().mkdirs();
        // Writes a real, decodable 40 by 30 PNG at the row's path, so a screen that lists the row
        // also finds its file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** A picture chosen in the chat's gallery is uploaded and sent to the conversation. */
    @Test
    public void pictureChosenInTheGalleryIsSentFromTheChat() throws Exception {
        // The picture is saved before the chat opens, so the gallery can list it when it loads.
        savePictureOnThePhone("room.png");
        Activity chat = openTheConversation(logInToTheMessageTab());
        // Opens the chat's function panel; the short idle lets the panel lay out before its label
        // text is looked up.
        chat.findViewById(R.id.iv_more).performClick();
        StandIn.idleFor(300);
        // The label is a text view inside a clickable parent, so touchable climbs from it to the
        // first clickable ancestor before clicking.
        ImJobsTest.touchable(MainScreen.shownText(chat.getWindow().getDecorView(), chat.getString(R.string.chatui_chat_function_picture)), false)
                .performClick();
        // The chat starts the gallery for a result. The recorded intent is used here to build the
        // gallery, and later to match its result back to the chat.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        // The gallery's picture cell exists only after its content has loaded, so the lookup
        // repeats until the view is there.
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return gallery.findViewById(R.id.sl_container) != null;
        });
        gallery.findViewById(R.id.sl_container).performClick();
        gallery.findViewById(R.id.tv_send).performClick();
        // Hands the gallery's result code and intent to the chat, as if the gallery had just
        // finished.
        shadowOf(chat).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // Scans the server's stored messages. The first one sent by this agent with message
            // type -2 decides the check: it passes only when that payload contains the URL of the
            // first stored image.
            for (Map<String, Object> msg : StandIn.store().table("im_msgs")) {
                if (MessageTabTest.me.equals(msg.get("from_ucid")) && ((Number) msg.get("msg_type")).intValue() == -2) {
                    return String.valueOf(msg.get("msg_payload")).contains((String) StandIn.store().table("im_images").get(0).get("url"));
                }
            }
            return false;
        });
        // The uploaded image keeps the saved picture's name, so it starts with the file's base
        // name.
        assertTrue(((String) StandIn.store().table("im_images").get(0).get("name")).startsWith("room"));
    }

    /** The chat shows the latest page; scrolled to its top, the earlier messages load. */
    @Test
    public void earlierMessagesLoadWhenTheChatIsScrolledToItsTop() throws Exception {
        // Posts 25 text messages of type -1 into conversation 1 as 20002, with local ids 101 to
        // 125 and the texts 第1条 to 第25条.
        for (int i = 1; i <= 25; i++) {
            SdkTestSetup.post("msg/send", "20002", "conv_id", "1", "msg_local_id", String.valueOf(100 + i), "msg_type", "-1",
                    "msg_payload", "第" + i + "条");
            // Each message at a time of its own.
            Thread.sleep(2);
        }
        // The latest message's text is passed both for the tab and for the chat, so each screen is
        // waited on until it shows the newest message.
        Activity chat = openTheConversation(logInToTheMessageTab("张三", "第25条"), "第25条");
        final ListView messages = chat.findViewById(R.id.lv_chat);
        // The oldest posted message is missing from the first view, which shows that the chat
        // loaded only a page of the history.
        assertFalse(StandIn.texts(messages).contains("第1条"));
        // Selecting position 0 scrolls the list to its top, which is what asks for the earlier
        // page.
        messages.setSelection(0);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            // The selection is repeated on every check, because rows added by a loaded page can
            // move the list away from its top.
            messages.setSelection(0);
            // The list has 26 rows: the 25 posted messages plus the earlier 你好 message. That
            // message is not among those posted here, so it shows only once the older page has
            // loaded.
            return messages.getCount() == 26 && StandIn.texts(messages).contains("你好");
        });
    }

    /** What the agent typed and left unsent is kept as the conversation's draft and is there when it opens again. */
    @Test
    public void draftIsKeptWhenTheChatIsLeft() {
        // The main activity is kept, so the same conversation can be reopened from the same tab
        // afterwards.
        Activity main = logInToTheMessageTab();
        Activity chat = openTheConversation(main);
        ((EditText) chat.findViewById(R.id.et_input)).setText("晚点回复你");
        // The agent goes back to the message tab: the chat closes.
        chat.onBackPressed();
        // The lifecycle callbacks are driven explicitly, so whatever the chat does on pause, stop
        // or destroy runs, as it would after the back press on a device.
        Instrumentation screens = ShadowInstrumentation.getInstrumentation();
        screens.callActivityOnPause(chat);
        screens.callActivityOnStop(chat);
        screens.callActivityOnDestroy(chat);
        // This is a new chat instance, so any text in its input can only come from the kept draft.
        Activity again = openTheConversation(main);
        // The draft may be filled in after the screen is set up, so the input is checked
        // repeatedly.
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return "晚点回复你".equals(((EditText) again.findViewById(R.id.et_input)).getText().toString());
        });
    }

    /** A saved phrase edited in its list's modify mode is changed at the server. */
    @Test
    public void savedPhraseIsEditedFromItsList() {
        // The same map object is later read by the final check. That check therefore passes only
        // if the server edits the stored row in place.
        Map<String, Object> phrase = new LinkedHashMap<>();
        phrase.put("ucid", MessageTabTest.me);
        phrase.put("phrase", "马上到");
        StandIn.store().add("im_phrases", phrase);
        Activity chat = openTheConversation(logInToTheMessageTab());
        chat.findViewById(R.id.iv_more).performClick();
        StandIn.idleFor(300);
        // The phrase entry's label comes from the app's own resources, not from the chat
        // library's.
        MainScreen.shownText(chat.getWindow().getDecorView(), chat.getString(com.torneza.im.R.string.useful_exp)).performClick();
        final Activity phrases = StandIn.follow("com.torneza.im.ui.message.UsefulExpressionActivity");
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return StandIn.texts(phrases.getWindow().getDecorView()).contains("马上到");
        });
        // Modify mode brings up the edit icon that is clicked next; the idle lets it appear.
        phrases.findViewById(com.torneza.im.R.id.ll_modify).performClick();
        StandIn.idleFor(300);
        phrases.findViewById(com.torneza.im.R.id.iv_edit).performClick();
        // The list starts the editor for a result, and the editor is built from that same intent,
        // which carries the phrase to edit.
        Intent edit = shadowOf(phrases).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(UsefulExpressionEditActivity.class, edit).setup().get();
        EditText content = editor.findViewById(com.torneza.im.R.id.et_content);
        // The editor opens already filled with the stored phrase, before any change is made.
        assertEquals("马上到", content.getText().toString());
        content.setText("十分钟后到");
        editor.findViewById(com.torneza.im.R.id.tv_save).performClick();
        // The save reaches the server asynchronously, so the stored row is checked until its
        // phrase field holds the new text.
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            return "十分钟后到".equals(phrase.get("phrase"));
        });
    }
}
