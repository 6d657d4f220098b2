/*
 * Checks DBManager's helpers directly against a database opened for user me, with no server. setUp
 * stores conversation 7 with one peer, and msg builds rows for it. The tests cover unread
 * counting, hiding and re-showing a deleted conversation, paged history, delivery after a read,
 * and one draft per conversation.
 */
package com.cydetec.sdk.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.ConvResult;
import com.cydetec.sdk.im.bean.DraftBean;
import com.cydetec.sdk.im.bean.ShortUserInfo;
import com.cydetec.sdk.im.db.helper.DraftDaoHelper;
import com.cydetec.sdk.im.db.helper.MsgDaoHelper;
import com.cydetec.sdk.im.db.wrapper.Conv;
import com.cydetec.sdk.im.db.wrapper.Msg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The IM store's rules: unread counts, hidden conversations, message pages, status and drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImStoreTest {
    private DBManager db;

    @Before
    public void setUp() {
        db = DBManager.getInstance();
        // The database is opened for user me, so rows sent from me count as one's own and are left
        // out of unread counts.
        db.initDB(RuntimeEnvironment.getApplication(), "me");
        ConvResult result = new ConvResult();
        result.conv_id = 7;
        result.conv_title = "Li";
        result.peer = new ShortUserInfo();
        result.peer.ucid = "li";
        // The conversation is built from a server-shaped ConvResult through buildConv, as a sync
        // would store it.
        db.getConvDaoHelper().insertOrUpdateConv(result.buildConv());
    }

    private static Msg msg(long id, String from, long time, int type) {
        // Shared shape for the test rows: id fills both id arguments, every row is in conversation
        // 7 with status 2, and type 100 rows get should_hide 1 while all others get 0.
        return new Msg(null, id, id, 7, time, "text " + id, from, type, 0, null, 0, 2, type == 100 ? 1 : 0);
    }

    @Test
    public void unreadCountsOthersShownMessagesAboveTheReadMark() {
        db.getMsgDaoHelper().insertMsgsList(Arrays.asList(msg(1, "li", 10, -1), msg(2, "me", 20, -1),
                msg(3, "li", 30, -1), msg(4, "li", 40, 100)));
        MsgDaoHelper msgs = db.getMsgDaoHelper();
        // Of the four rows, 2 is mine and 4 is hidden, so with read mark 0 only 1 and 3 count,
        // giving 2.
        assertEquals(2, msgs.getConvUnreadMsgCount(7, 0));
        // The peer's latest message skips the hidden row 4, giving 3.
        assertEquals(3, msgs.getOpposingLatestMsg(7).getMsg_id());
        db.getConvDaoHelper().updateConvReadMsgId(7, 3);
        Conv conv = db.getConvDaoHelper().queryConvByUserId("li");
        // With the mark at 3, the only row above it is the hidden 4, so the count drops to 0; the
        // mark is read back through the stored conversation.
        assertEquals(0, msgs.getConvUnreadMsgCount(7, conv.getRead_msg_id()));
    }

    @Test
    public void deletedConversationLeavesTheListUntilShownAgain() {
        assertEquals(1, db.getConvDaoHelper().getVisibleConvList().size());
        db.getConvDaoHelper().deleteConv(7);
        ConvResult fromServer = new ConvResult();
        fromServer.conv_id = 7;
        fromServer.peer = new ShortUserInfo();
        fromServer.peer.ucid = "li";
        db.getConvDaoHelper().insertOrUpdateConv(fromServer.buildConv());
        // A server update for a deleted conversation does not put it back on the visible list.
        assertEquals(0, db.getConvDaoHelper().getVisibleConvList().size());
        // Display type 0 shows it again, and the visible row carries the peer from the latest
        // update.
        db.getConvDaoHelper().updateConvDisplayType(db.getConvDaoHelper().getConvById(7), 0);
        ConvBean bean = new ConvBean();
        bean.buildConvBean(db.getConvDaoHelper().getVisibleConvList().get(0));
        assertEquals("li", bean.peer.ucid);
    }

    @Test
    public void historyPagesOldestFirstAndResendReplacesTheLocalRow() {
        for (int i = 1; i <= 5; i++) {
            db.getMsgDaoHelper().insertOrUpdateLocalMsg(msg(i, "me", i * 10, -1));
        }
        // Inserting message 5 a second time replaces its row, so the full count below stays 5.
        db.getMsgDaoHelper().insertOrUpdateLocalMsg(msg(5, "me", 50, -1));
        // Asks for two rows sent before time 40: the newest two are 30 and 20, and they come back
        // oldest first.
        List<Msg> page = db.getMsgDaoHelper().getConvMsgList(7, 2, 40);
        assertEquals(Arrays.asList(20L, 30L), Arrays.asList(page.get(0).getSend_time(), page.get(1).getSend_time()));
        // Count 0 and time 0 return every row of the conversation.
        assertEquals(5, db.getMsgDaoHelper().getConvMsgList(7, 0, 0).size());
    }

    @Test
    public void deliveryNeverUndoesARead() {
        db.getMsgDaoHelper().insertMsgsList(Arrays.asList(msg(1, "me", 10, -1)));
        // Read time 99 is recorded first; the delivery that follows must not overwrite it.
        db.getMsgDaoHelper().markMsgReaded(7, 1, 99);
        Msg msg = db.getMsgDaoHelper().markMsgDelivered(7, 1);
        // markMsgDelivered returns the updated row: after the read its status is 5, and read time
        // 99 is kept.
        assertEquals(5, msg.getStatus());
        assertEquals(99, db.getMsgDaoHelper().getMsgById(7, 1).getMark_read_time());
    }

    @Test
    public void oneDraftPerConversation() {
        DraftBean draft = new DraftBean();
        draft.convId = 7;
        draft.content = "first";
        // Saving again for the same conversation replaces the first draft rather than adding a
        // second.
        DraftDaoHelper.getInstance().insertOrUpdateDraft(draft.toDraft());
        draft.content = "second";
        DraftDaoHelper.getInstance().insertOrUpdateDraft(draft.toDraft());
        assertEquals("second", DraftDaoHelper.getInstance().getDraftByConvId(7).getContent());
        DraftDaoHelper.getInstance().deleteDraftByConvId(7);
        // After deletion by conversation there is no draft, so the lookup returns null.
        assertNull(DraftDaoHelper.getInstance().getDraftByConvId(7));
    }
}
