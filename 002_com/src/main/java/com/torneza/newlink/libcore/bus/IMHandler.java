/*
 * Routes chat actions to methods registered with the router. Each public method builds a route to
 * a main or newhouse method and fires it with call(), passing a user id, a message type and a
 * body. When no target user is given, sendMessageToIM and sendNewHouseCard fall back to the
 * contact picker, which carries the type and a JSON body. URL cards are UrlCardBean objects
 * serialized with JsonTools; they are built from a share entity, from a PublicEyeEntity, or by
 * SchemeAction from URI parameters. The constants name the bundle keys these methods write.
 */
package com.torneza.newlink.libcore.bus;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.model.bean.PublicEyeEntity;
import com.cydetec.common.browser.model.BaseShareEntity;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.router2.IRouter;
import com.cydetec.router2.Router;

public class IMHandler {
    public static final String MSG_TYPE = "msg_type";
    public static final String MSG_CONTENT = "msg_content";

    public static final String USERID = "userId";
    public static final String TYPE = "type";
    public static final String DATA = "data";
    public static final String IS_CURRENT_CONV = "isCurrentConv";
    public static final String IS_MSG_LIST = "isMsgList";

    /**
     * 跳转到聊天页面
     *
     * @param ucid 用户的ucid
     */
    public static void goToChat(@Nullable String ucid, @Nullable Bundle bundle) {
        // ucid is passed even when it is null; sendMessageToCurrConv relies on this and marks its
        // bundle with isCurrentConv instead of naming a user.
        IRouter router = Router.create("lianjialink://main/method/goToChat").with("ucid", ucid);
        // A null bundle is left out of the request entirely.
        if (bundle != null) {
            router.with("bundle", bundle);
        }
        router.call();
    }

    public static void sendMessageToCurrConv(int type, String body) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_CURRENT_CONV, true);
        bundle.putInt(MSG_TYPE, type);
        bundle.putString(MSG_CONTENT, body);
        goToChat(null, bundle);
    }


    public static void sendMessageToIM(@Nullable String ucid, int type, String body) {
        // A null or empty ucid means there is no recipient, so the user picks one, and the body
        // goes to the picker as its content.
        if (TextUtils.isEmpty(ucid)) {
            goToChooseChatUserActivity(type, body);
        } else {
            Bundle bundle = new Bundle();
            // Type and body are written twice, once under msg_type and msg_content and once under
            // type and data, so both sets of keys are present.
            bundle.putInt(MSG_TYPE, type);
            bundle.putString(MSG_CONTENT, body);
            bundle.putString(USERID, ucid);
            bundle.putInt(TYPE, type);
            bundle.putString(DATA, body);

            goToChat(ucid, bundle);
        }
    }

    /**
     * Changes the caller's bundle by adding msg_type and isChooseIM before routing it to the
     * newhouse method.
     */
    public static void goToChat(boolean isChooseIM, final int bunldeType, @NonNull final Bundle bundle) {
        bundle.putInt("msg_type", bunldeType);
        bundle.putBoolean("isChooseIM", isChooseIM);
        Router.create("lianjialink://newhouse/method/goToChatWithBundle").with("bundle", bundle).call();
    }


    public static void goToChat(String userId) {
        Router.create("lianjialink://main/method/goToChatWithUcid").with("ucid", userId).call();
    }

    public static void goToChatWithText(String downloadUcid, String content) {
        // Only null stops the call; an empty ucid is still routed.
        if (downloadUcid == null) return;
        Router.create("lianjialink://main/method/goToChatWithText")
                .with("ucid", downloadUcid)
                .with("message", content)
                .call();
    }

    public static void goToChatWithImage(String ucid, String content) {
        if (ucid == null) return;
        Router.create("lianjialink://main/method/goToChatWithImage")
                .with("ucid", ucid)
                .with("content", content)
                .call();
    }

    public static void goToChooseChatUserActivity(int type, String body) {
        Router.create("lianjialink://main/method/goToChooseChatUserActivity")
                .with("type", type)
                .with("content", body)
                .call();
    }

    /**
     * Expects a non-null entity; BusUtil.toShared has already returned on null before this link
     * handler can run.
     */
    public static void chooseToShare(BaseShareEntity sharePublicEntity) {
        UrlCardBean cardBean = new UrlCardBean();
        cardBean.title = sharePublicEntity.getTitle();
        cardBean.url = sharePublicEntity.getWebUrl();
        cardBean.content = sharePublicEntity.getDescription();
        cardBean.coverUrl = sharePublicEntity.getImageUrl();
        // Type 99 marks a URL card, the same type that goToChatWithUrlCard and SchemeAction's
        // share-to-agent use.
        IMHandler.goToChooseChatUserActivity(99, JsonTools.toJson(cardBean));
    }

    public static void sendNewHouseCard(@Nullable String ucid, NewHouseMsgBean bean) {
        // Only null selects the picker with type 6; an empty ucid still goes to the direct card
        // route.
        if (ucid == null) {
            goToChooseChatUserActivity(6, JsonTools.toJson(bean));
        } else {
            Router.create("lianjialink://newhouse/method/goToChatWithNewHouseCard")
                    .with("ucid", ucid)
                    .with("content", JsonTools.toJson(bean)).call();
        }
    }

    /**
     * 选择聊天对象并发送链接卡片
     */
    public static void goToChatWithUrlCard(@NonNull String ucid, @Nullable PublicEyeEntity  item) {
        if (ucid == null) return;
        // ucid only gates the call. The recipient is picked by the user, and the card content
        // comes from transformBean.
        goToChooseChatUserActivity(99, JsonTools.toJson(transformBean(item)));
    }

    public static void sendMsgDirectly(String agentId, String shareModel, boolean jumpConversation) {
        Router.create("lianjialink://main/method/sendMsgDirectly")
                .with("ucid", agentId)
                .with("shareModel", shareModel)
                .with("forward", jumpConversation)
                .call();
    }

    /**
     * Walks item, its FromUserId and that user's ExtendMap, returning null at the first level that
     * is missing. The cover is the first image: images {a, b} give coverUrl a, and an empty array
     * leaves it null.
     */
    private static UrlCardBean transformBean(PublicEyeEntity item) {
        if (item == null) return null;
        PublicEyeEntity.FromUserId fromUserId = item.getFromUserId();
        if (fromUserId == null) return null;
        PublicEyeEntity.FromUserId.ExtendMap extendMap = fromUserId.getExtendMap();
        if (extendMap == null) return null;
        UrlCardBean cardBean = new UrlCardBean();
        cardBean.title = extendMap.title;
        cardBean.content = extendMap.content;
        if (extendMap.images != null && extendMap.images.length > 0) {
            cardBean.coverUrl = extendMap.images[0];
        }
        cardBean.url = extendMap.url;
        return cardBean;
    }

    @Keep
    public static class UrlCardBean {
        public String title;
        public String content;
        public String url;
        public String coverUrl;
    }
}
