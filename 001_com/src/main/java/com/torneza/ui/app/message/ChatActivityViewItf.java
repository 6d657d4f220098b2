/*
 * Callbacks a chat screen implements so other code can drive it: showing progress, showing confirm
 * dialogs before sending text, house, public-eye, new-house and arrange cards, reporting send and
 * resend outcomes, person updates, loading local database data for a person and conversation fetch
 * results. The interface fixes no call order.
 */
package com.torneza.ui.app.message;

import com.torneza.im.ui.newim.model.ArrangeCardBean;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.ui.newim.model.PublicEyeEntity;
import com.torneza.newhouse.model.bean.NewHouseCardBean;

public interface ChatActivityViewItf {

    void getUserInfo(String communityID);

    void showProgress(boolean show);

    void showSendMessageDialog(String msg);

    void showSendHouseDialog(HouseCardBean houseBean);

    void showSendPublicEyeDialog(PublicEyeEntity bean);

    void showSendNewHouseDialog(NewHouseCardBean beanList);

    void onSendSuccess();

    void onSendError();

    void onResendSuccess();

    void onPersonaInfoUpdate(ChatPersonBean chatPersonBean);

    void onPersonChanged(ChatPersonBean chatPersonBean);

    void LoadDBData(String persondId, int nickFromMsg);

    void onFetchConvSuccess();

    void onFetchConvFailed();

    void showSendArrangeDialog(ArrangeCardBean beanList);
}
