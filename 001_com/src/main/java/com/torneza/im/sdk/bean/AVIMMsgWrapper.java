/*
 * Turns one library typed message into an AVIMMessageBean. getAVIMMessageBean first copies the
 * common fields and then picks the content source by type. Text and image messages are read
 * through the library classes. Custom types are told apart by their raw number against
 * MessageItemType and read through their own message classes, while an unknown custom type becomes
 * a text placeholder. Last, it reads the need_mark_read flag from whichever attribute map was
 * found; each call builds a new bean, a snapshot taken at call time.
 */
package com.torneza.im.sdk.bean;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.torneza.im.sdk.util.PathUtils;

import java.util.Map;

/**
 * avim msg -> msg bean
 *
 */
public class AVIMMsgWrapper {

    private static final String TAG = AVIMMsgWrapper.class.getSimpleName();


    /**
     * The message read on every call to getAVIMMessageBean; the constructor keeps the reference
     * and does not copy it.
     */
    private AVIMTypedMessage mAVIMTypedMessage;

    public AVIMMsgWrapper(AVIMTypedMessage msg) {
        this.mAVIMTypedMessage = msg;
    }


    public AVIMMessageBean getAVIMMessageBean() {
        AVIMMessageBean mAVIMMsgBean = new AVIMMessageBean();
        mAVIMMsgBean.setMessageId(mAVIMTypedMessage.getMessageId());
        mAVIMMsgBean.setConversationId(mAVIMTypedMessage.getConversationId());
        mAVIMMsgBean.setTimestamp(mAVIMTypedMessage.getTimestamp());
        mAVIMMsgBean.setMsgFrom(mAVIMTypedMessage.getFrom());
        // The library's enums are stored as their int codes, the form AVIMMessageBean keeps.
        mAVIMMsgBean.setMsgIOType(mAVIMTypedMessage.getMessageIOType().getIOType());
        mAVIMMsgBean.setMsgType(mAVIMTypedMessage.getMessageType());

        // A receipt time of zero or less is replaced by now, so a message whose receipt time is 0
        // gets the current clock in milliseconds.
        mAVIMMsgBean.setReceiptTimestamp(mAVIMTypedMessage.getReceiptTimestamp() > 0 ? mAVIMTypedMessage.getReceiptTimestamp() : System.currentTimeMillis());
        mAVIMMsgBean.setStatus(mAVIMTypedMessage.getMessageStatus().getStatusCode());

        Map<String, Object> attrs = null;

        // The reserved type decides the branch, and custom numbers are matched only inside the
        // UnsupportedMessageType case.
        AVIMReservedMessageType type = AVIMReservedMessageType.getAVIMReservedMessageType(mAVIMTypedMessage.getMessageType());
        switch (type) {
            case TextMessageType:
                mAVIMMsgBean.setContent(((AVIMTextMessage) mAVIMTypedMessage).getText());
                attrs = ((AVIMTextMessage) mAVIMTypedMessage).getAttrs();
                mAVIMMsgBean.setAttrs(attrs);
                break;

            case ImageMessageType:
                mAVIMMsgBean.setFileUrl(((AVIMImageMessage) mAVIMTypedMessage).getFileUrl());
                // The local path is derived from the message ID through PathUtils, while the URL
                // comes from the message itself.
                mAVIMMsgBean.setFilePath(PathUtils.getChatFilePath(((AVIMImageMessage) mAVIMTypedMessage).getMessageId()));

                attrs = ((AVIMImageMessage) mAVIMTypedMessage).getAttrs();
                mAVIMMsgBean.setAttrs(attrs);
                break;

            case UnsupportedMessageType:
                // Each cast must match the class the message was built as for that number, or it
                // throws ClassCastException; for example type 1 is read as AVIMHouseCardMessage
                // and type 109 as AVIMEmojiMessage.
                if (mAVIMTypedMessage.getMessageType() == MessageItemType.MESSAGE_HOUSE) {
                    mAVIMMsgBean.setContent(((AVIMHouseCardMessage) mAVIMTypedMessage).getText());
                    attrs = ((AVIMHouseCardMessage) mAVIMTypedMessage).getAttrs();
                    mAVIMMsgBean.setAttrs(attrs);

                } else if (mAVIMTypedMessage.getMessageType() == MessageItemType.MESSAGE_NEWHOUSE) {
                    mAVIMMsgBean.setContent(((AVIMNewHouseCardMessage) mAVIMTypedMessage).getText());
                    attrs = ((AVIMNewHouseCardMessage) mAVIMTypedMessage).getAttrs();
                    mAVIMMsgBean.setAttrs(attrs);

                } else if (mAVIMTypedMessage.getMessageType() == MessageItemType.MESSAGE_AUTOREPLY) {
                    mAVIMMsgBean.setContent(((AVIMAutoReplyMessage) mAVIMTypedMessage).getText());
                    attrs = ((AVIMAutoReplyMessage) mAVIMTypedMessage).getAttrs();
                    mAVIMMsgBean.setAttrs(attrs);

                } else if (mAVIMTypedMessage.getMessageType() == MessageItemType.MESSAGE_ARRANGE) {
                    mAVIMMsgBean.setContent(((AVIMArrangeCardMessage) mAVIMTypedMessage).getText());
                    attrs = ((AVIMArrangeCardMessage) mAVIMTypedMessage).getAttrs();
                    mAVIMMsgBean.setAttrs(attrs);
                } else if (mAVIMTypedMessage.getMessageType() == MessageItemType.MESSAGE_SURVEY) {
                    mAVIMMsgBean.setContent(((AVIMCustomerArrangeMessage) mAVIMTypedMessage).getText());
                    attrs = ((AVIMCustomerArrangeMessage) mAVIMTypedMessage).getAttrs();
                    mAVIMMsgBean.setAttrs(attrs);
                } else if (mAVIMTypedMessage.getMessageType() == MessageItemType.MESSAGE_PUBLIC_EYE) {

                    mAVIMMsgBean.setContent(((AVIMPublicEyeMessage) mAVIMTypedMessage).getText());
                    attrs = ((AVIMPublicEyeMessage) mAVIMTypedMessage).getAttrs();
                    mAVIMMsgBean.setAttrs(attrs);
                } else if (mAVIMTypedMessage.getMessageType() == MessageItemType.MESSAGE_PUBLIC_CARD) {

                    mAVIMMsgBean.setContent(((AVIMPublicEyeCardMessage) mAVIMTypedMessage).getText());
                    attrs = ((AVIMPublicEyeCardMessage) mAVIMTypedMessage).getAttrs();
                    mAVIMMsgBean.setAttrs(attrs);
                } else if (mAVIMTypedMessage.getMessageType() == MessageItemType.MESSAGE_EMOJI) {
                    mAVIMMsgBean.setContent(((AVIMEmojiMessage) mAVIMTypedMessage).getText());
                    attrs = ((AVIMEmojiMessage) mAVIMTypedMessage).getAttrs();
                    mAVIMMsgBean.setAttrs(attrs);
                } else {
                    // An unmatched custom number is shown as a text message with a fixed
                    // placeholder, and attrs stays null, so need-mark-read stays 0.
                    mAVIMMsgBean.setMsgType(AVIMReservedMessageType.TextMessageType.getType());
                    mAVIMMsgBean.setContent("[消息类型未知，暂不支持查看]");
                }
                break;
            // Other reserved types, such as audio or location, get no content, file fields or
            // attributes here.
            default:
                break;
        }

        // Runs only when a branch found an attribute map holding the key; otherwise the bean keeps
        // its default of 0.
        if (null != attrs && attrs.containsKey("need_mark_read")) {
            // The value is cast to Integer, and a key present with a null value becomes 0.
            Integer needMarkRead = (Integer) attrs.get("need_mark_read");
            mAVIMMsgBean.setNeedMarkRead(needMarkRead == null ? 0 : needMarkRead);
        }


        return mAVIMMsgBean;
    }
}
