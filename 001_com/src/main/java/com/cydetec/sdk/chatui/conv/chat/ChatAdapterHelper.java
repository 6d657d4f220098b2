/*
 * Flattens the messages of a chat list into one ordered list of image-browse entries and finds
 * where the clicked message's images start. getAllChatImages walks the messages once. It turns
 * type -2 messages into single entries through getBrowseBeanForImageMsg and type 211 messages into
 * one entry per image through getImageSetMsgBean, and it skips any message those helpers reject
 * with null. Every entry gets its position in the whole list, and sets of two or more images also
 * get an album number, a position inside the album and the album size. In debug builds it logs the
 * initial entry, and debugCompareMsgFunction throws if more than one message matched the clicked
 * one.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.ChatImageBrowseBean;
import com.cydetec.sdk.chatui.conv.bean.ImageSetMsgBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.common.util.ToastTools;
import com.cydetec.sdk.im.bean.UserSendImageBean;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.util.MsgUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ChatAdapterHelper {

    private static final String TAG = "ChatAdapterHelper";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the flattened entries and the index of the first entry for the message matching
     * eventMsg, or 0 when none matches. Example: for [image A, set of 3, image B] with B clicked,
     * A gets index 0, the set gets 1 to 3 with album number 0 and album indexes 0 to 2, and B gets
     * 4, so the pair is (5 entries, 4). Clicking the set instead gives 1, its first image.
     */
    @SuppressLint("SwitchIntDef")
    @NonNull
    static Pair<List<ChatImageBrowseBean>, Integer> getAllChatImages(@NonNull Context context,
                                                                     @NonNull List<Msg> list,
                                                                     Msg eventMsg,
                                                                     String loginGuid) {

        List<ChatImageBrowseBean> resultList = new ArrayList<>();
        int initialIndex = 0;
        // Counts the entries added so far, so it is always the index the next entry will take.
        int currIndex = 0;

        // 1.所有图片在列表中的索引值
        int allPicIndex = 0;

        // 2.一个图集内图片的数量
        int albumSize;
        // 3.图集编号（从0开始）
        int albumNum = -1;
        // 若图集大小大于1, 则此值初始为0
        int albumIndex;
        List<Msg> sameMsgList = new ArrayList<>();
        for (Msg msg : list) {
            switch (msg.getMsg_type()) {
                case -2:
                    ChatImageBrowseBean browseBean = getBrowseBeanForImageMsg(context,
                            eventMsg, msg);
                    if (browseBean != null) {
                        // initialIndex is taken before currIndex advances, so it points at this
                        // message's entry.
                        if (MsgUtils.isSameMessage(loginGuid, msg, eventMsg)) {
                            initialIndex = currIndex;
                            sameMsgList.add(msg);
                        }
                        browseBean.mInAllIndex = allPicIndex++;
                        resultList.add(browseBean);
                        currIndex++;
                    }
                    break;
                case 211:
                    ImageSetMsgBean bean = getImageSetMsgBean(context, msg, eventMsg);
                    if (bean != null) {
                        if (MsgUtils.isSameMessage(loginGuid, msg, eventMsg)) {
                            initialIndex = currIndex;
                            sameMsgList.add(msg);
                        }
                        // A set holding one image becomes a lone entry with album number -1 and
                        // uses up no album number; continue moves straight on to the next message.
                        if (bean.images.length == 1) {
                            final ChatImageBrowseBean singleBrowseBean = new ChatImageBrowseBean();
                            singleBrowseBean.origImgUrl = bean.images[0];
                            singleBrowseBean.mInAllIndex = allPicIndex++;
                            singleBrowseBean.mAlbumNum = -1;

                            singleBrowseBean.mIsInImageSet = true;
                            resultList.add(singleBrowseBean);
                            currIndex++;
                            continue;
                        }
                        // Album numbers count only sets of two or more images, starting at 0, and
                        // the position inside an album restarts at 0 for each set.
                        albumIndex = 0;
                        ++albumNum;
                        albumSize = bean.images.length;
                        for (String beanImage : bean.images) {
                            ChatImageBrowseBean imageSetBean = new ChatImageBrowseBean();
                            imageSetBean.origImgUrl = beanImage;

                            imageSetBean.mInAllIndex = allPicIndex++;
                            imageSetBean.mAlbumNum = albumNum;

                            imageSetBean.mAlbumIndex = albumIndex++;
                            imageSetBean.mCurrentAlbumCount = albumSize;
                            imageSetBean.mIsInImageSet = true;

                            resultList.add(imageSetBean);
                        }
                        // Advances by the whole set at once, so a match on this set points at its
                        // first image.
                        currIndex += bean.images.length;
                    }
                    break;
            }
        }

        if (ChatUiSdk.getChatUiDependency().isDebug()) {
            if (!resultList.isEmpty()) {
                // The list is non-empty here, and initialIndex is either 0 or an index already
                // handed out, so get stays in range.
                ChatImageBrowseBean browseBean = resultList.get(initialIndex);
                Logg.d(TAG, "initial pic: thumb: %s, orig: %s, localPath: %s",
                        browseBean.thumbImgUrl, browseBean.origImgUrl, browseBean.localFilePath);
            }
            // Runs even when no image was found; an empty list or a single match passes.
            debugCompareMsgFunction(context, sameMsgList);
        }
        return Pair.create(resultList, initialIndex);
    }

    /**
     * Builds an entry from the parsed image content and the message's local file path, either of
     * which may be missing. It returns null, after an error log and a debug toast, only when both
     * are absent. The original and thumbnail URLs are set only when the parsed content exists.
     */
    @Nullable
    private static ChatImageBrowseBean getBrowseBeanForImageMsg(@NonNull Context context, Msg eventMsg, Msg msg) {
        ChatImageBrowseBean browseBean;
        UserSendImageBean bean = MsgContentUtils.getImageBean(msg);
        String filePath = msg.getFile_path();
        if (bean == null && TextUtils.isEmpty(filePath)) {
            String error = String.format(Locale.US, "invalid image msg: convId: %d, msgId: %d, status: %d, from: %s"
                    + ", content: %s", eventMsg.getConv_id(), eventMsg.getMsg_id(),
                    eventMsg.getStatus(), eventMsg.getMsg_from(), eventMsg.getContent());
            Logg.e(TAG, error);
            ToastTools.debug(context, error);
            browseBean = null;
        } else {
            browseBean = new ChatImageBrowseBean();
            if (bean != null) {
                browseBean.origImgUrl = bean.original;
                browseBean.thumbImgUrl = bean.thumbnail;
            }
            browseBean.localFilePath = filePath;
        }
        return browseBean;
    }

    /**
     * Returns the parsed set content, or null after an error log and a debug toast when it cannot
     * be parsed or holds no images, so a non-null result always has at least one image.
     */
    private static ImageSetMsgBean getImageSetMsgBean(Context context, Msg msg, Msg eventMsg) {
        ImageSetMsgBean bean = MsgContentUtils.getImageSetBean(msg);
        if (bean == null || bean.images == null || bean.images.length == 0) {
            String error = String.format(Locale.ROOT, "invalid image set: convId: %d, msgId: %d, status: %d, from: %s"
                            + ", content: %s", eventMsg.getConv_id(), eventMsg.getMsg_id(),
                    eventMsg.getStatus(), eventMsg.getMsg_from(), eventMsg.getContent()
            );
            Logg.e(TAG, error);
            ToastTools.debug(context, error);
            bean = null;
        }
        return bean;
    }

    /**
     * Called only in debug builds. More than one message matching the clicked one counts as an
     * error: a debug toast, a warning for each matching message, then a RuntimeException. Zero or
     * one match returns quietly.
     */
    private static void debugCompareMsgFunction(@NonNull Context context, List<Msg> sameMsgList) {
        final int size = sameMsgList.size();
        if (size > 1) {
            String error = "判断消息是否相同出现bug，相同消息数：" + size;
            ToastTools.debug(context, error);
            Logg.w(TAG, error);
            for (Msg msg : sameMsgList) {
                Logg.w(TAG, "id: %d, convId: %s, msgId: %d, localMsgId: %d, msgType: %d, sendTime: %d, "
                                + "from: %s, content: %s", msg.getMsg_id(), msg.getConv_id(), msg.getMsg_id(),
                        msg.getLocal_msg_id(), msg.getMsg_type(), msg.getSend_time(),
                        msg.getMsg_from(), msg.getContent());
            }
            throw new RuntimeException(error);
        }
    }

}
