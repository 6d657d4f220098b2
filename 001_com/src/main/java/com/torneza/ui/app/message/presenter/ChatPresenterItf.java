/*
 * Declares the chat actions a presenter offers: sending text, images and house cards, resending
 * each of these, adding a note, and setting a remark for another party.
 */
package com.torneza.ui.app.message.presenter;

import com.torneza.im.ui.newim.model.HouseCardBean;

public interface ChatPresenterItf {
    void sendMessageText(String content);

    void addNote(String text);

    void sendMessageImg(String mImgPath);

    void setRemark(String oppose_id, String remark);

    void sendHouseCard(HouseCardBean cardBean);

    void resendMessageText(String content, String messageContent);

    void resendMessageImg(String messageId, String path);

    void resendHouseCard(HouseCardBean cardBean, String clientId);
}
