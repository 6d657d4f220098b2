package com.torneza.im.sdk.bean;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

public class AVIMTextMessageAdpter extends AVIMTypedMessageAdapter {

    private static final String TAG = AVIMMessageAdpter.class.getSimpleName();
    private String mText;

    /**
     * The message must be an AVIMTextMessage for getText() to work.
     */
    public AVIMTextMessageAdpter(AVIMTypedMessage typedMessage) {

        super(typedMessage);
    }

    public void setText(String text) {

        this.mText = text;
    }

    /**
     * Returns the text given to setText, else the wrapped message's; the cast throws
     * ClassCastException for a type that is not text.
     */
    public String getText() {

        return mText != null ? mText : ((AVIMTextMessage)mAdaptee).getText();
    }
}
