/*
 * Handles taps and long-presses on chat messages. A long-press shows a MyAlertDialog menu; picking
 * an item copies or saves text, or turns the card payload into an app-side bean, serializes it
 * with Gson into a Bundle and opens ChooseChatUserActivity to forward it. A tap decodes the card
 * from the Msg through MsgContentUtils and opens a web view, a house page or the image gallery.
 * Public-account and secret card taps also send a feedback request through the single
 * FeedbackUseCase made in the constructor, and destoryRequestTask unsubscribes it.
 */
package com.torneza.im.ui.newim;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torneza.im.MyApplicationProxy;
import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.analytics.FeedbackUseCase;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.torneza.im.ui.message.GalleryIMActivity;
import com.torneza.im.ui.message.HouseWapActivity;
import com.torneza.im.ui.message.UsefulExpressionEditActivity;
import com.torneza.im.ui.message.model.UsefulExpressionRequestInfo;
import com.torneza.im.ui.newim.model.ArrangeCardBean;
import com.torneza.im.ui.newim.model.FeedBackRequest;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.ui.newim.model.PublicEyeEntity;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.newhouse.ui.app.webview.ui.NewHouseShareWebviewActivity;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.chatui.conv.bean.ChatImageBrowseBean;
import com.cydetec.sdk.chatui.conv.bean.CommunityCardBean;
import com.cydetec.sdk.chatui.conv.bean.NewHouseMsgBean;
import com.cydetec.sdk.chatui.conv.bean.PublicCardMsgBean;
import com.cydetec.sdk.chatui.conv.bean.ScheduleCardBean;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.conv.bean.SecretCardMsgBean;
import com.cydetec.sdk.chatui.conv.bean.UrlCardBean;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.ShortUserInfo;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.prinono.libbusiness.service.rxcompat.SimpleSubscriber;

import java.util.List;
import java.util.Map;

/**
 * Its only state is the feedback use case, so handlers can be called in any order.
 * destoryRequestTask should come last because it unsubscribes the use case that every
 * feedback-sending handler shares.
 */
public class ChatMsgCardDelegate {
    //复制
    private static final int COPY_TEXT = 0;
    //转发
    private static final int REPOST_TEXT = 1;
    //添加到快捷回复
    private static final int ADD_TO_QUICK_RESPONSE = 2;

    /**
     * Extras key that ChooseChatUserActivity reads to tell repost kinds apart. This class writes
     * -1 for text, 1, 5, 6 and 7 for the house, schedule, new-house and community cards, and 99 or
     * 310 for web-share and public cards. It is public and not final, so other code can read it or
     * reassign it.
     */
    public static String MSG_TYPE = "MSG_TYPE";
    private FeedbackUseCase feedBackUseCase;

    public ChatMsgCardDelegate() {
        feedBackUseCase = FeedbackUseCase.createdUseCase();
    }

    /**
     * The menu index maps to COPY_TEXT, REPOST_TEXT and ADD_TO_QUICK_RESPONSE by position. The
     * entries of R.array.menu_chat_text must stay in that order, and any extra entry falls into
     * default and does nothing.
     */
    public void textMsgLongClick(final Context activityContext,final String text){
        new MyAlertDialog(activityContext).setIcon(R.drawable.icon_alert_prompt).setItems(
                R.array.menu_chat_text, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case COPY_TEXT:
                                copyText(activityContext,text);
                                break;
                            case REPOST_TEXT:
                                repostTextMsg(activityContext,text);
                                break;
                            case ADD_TO_QUICK_RESPONSE:
                                addUsefulExpressions(activityContext,text);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    @SuppressLint("NewApi")
    private void copyText(Context activityContext,String text) {
        // android.content.ClipboardManager exists from API level 11, so older devices fall back to
        // the deprecated android.text.ClipboardManager. The SuppressLint annotation only silences
        // lint about the newer class.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clip = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
        } else {
            android.text.ClipboardManager clip = (android.text.ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
        }
        // The success toast is shown on both branches, after the text is placed on the clipboard.
        ToastUtil.toast(R.string.copy_success);
    }

    /**
     * Plain text goes under "content" with MSG_TYPE -1 and, unlike the card reposts, without the
     * isTranspond flag.
     */
    private void repostTextMsg(Context context,String text) {
        Bundle bundle = new Bundle();
        bundle.putString("content", text);
        bundle.putInt(MSG_TYPE, -1);
        goToOthers(context, ChooseChatUserActivity.class, bundle);
    }

    //添加至常用语
    private void addUsefulExpressions(Context context,String text) {
        // The quick-reply entry is tied to the id of the logged-in user read from
        // BaseSharedPreferences, together with the pressed text.
        UsefulExpressionEditActivity.goToEditUsefulExpressionInIM(context,new UsefulExpressionRequestInfo(BaseSharedPreferences.getLoginResultInfo().id,text));
    }

    /**
     * If the message does not decode as a new-house card, no menu is shown at all. Any item chosen
     * in R.array.menu_chat_card triggers the repost, because the handler ignores which.
     */
    public void newHouseCardLongClick(final Context activityContext,final Msg msg){
        final NewHouseMsgBean newHouseMsgBean = MsgContentUtils.getNewHouseCardBean(msg);
        if(newHouseMsgBean != null){
            new MyAlertDialog(activityContext).setIcon(R.drawable.icon_alert_prompt).setItems(
                    R.array.menu_chat_card, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The SDK bean is converted to the app's NewHouseCardBean only when an
                            // item is picked, not when the menu opens.
                            repostNewHouseCard(activityContext,new NewHouseCardBean().trans(newHouseMsgBean));
                        }
                    }).show();
        }
    }

    /**
     * The receiver gets the Gson JSON of the card under "content" plus the keynewhouse and
     * isTranspond flags and MSG_TYPE 6.
     */
    private void repostNewHouseCard(Context context,final NewHouseCardBean card){
        Bundle bundle = new Bundle();
        bundle.putBoolean("keynewhouse", true);
        bundle.putString("content", DataUtil.mGson.toJson(card));
        bundle.putBoolean("isTranspond", true);
        bundle.putInt(MSG_TYPE, 6);
        goToOthers(context, ChooseChatUserActivity.class, bundle);
    }

    public void houseCardLongClick(final Context activityContext, final Msg msg){
        final SecondHandHouseCardBean houseCardBean = MsgContentUtils.getSecondHandHouseCardBean(msg);
        if(houseCardBean != null){
            new MyAlertDialog(activityContext).setIcon(R.drawable.icon_alert_prompt).setItems(
                    R.array.menu_chat_card, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            repostHouseCard(activityContext,new HouseCardBean().transToHouseCard(houseCardBean));
                        }
                    }).show();
        }
    }

    /**
     * Uses the same "content" key as new-house reposts but no keynewhouse flag, and MSG_TYPE 1, so
     * the receiver tells them apart by these extras.
     */
    private void repostHouseCard(Context context,final HouseCardBean card){
        Bundle bundle = new Bundle();
        bundle.putString("content", DataUtil.mGson.toJson(card));
        bundle.putBoolean("isTranspond", true);
        bundle.putInt(MSG_TYPE, 1);
        goToOthers(context, ChooseChatUserActivity.class, bundle);
    }

    /**
     * Nothing happens unless the card decodes and the conversation has a peer. isMe is true when
     * the peer's ucid belongs to the logged-in user, and goToNewHouseWap then adds a "from" extra.
     */
    public void newHouseCardClick(Context activityContext, ConvBean convBean, Msg msg) {
        NewHouseMsgBean newHouseMsgBean = MsgContentUtils.getNewHouseCardBean(msg);
        if (newHouseMsgBean != null) {
            NewHouseCardBean newHouseCardBean = new NewHouseCardBean().trans(newHouseMsgBean);
            ShortUserInfo peer = convBean.peer;
            if (peer != null) {
                boolean isMe = MyApplicationProxy.getInstance().isMe(peer.ucid);
                goToNewHouseWap(activityContext, newHouseCardBean, isMe);
            }
        }
    }

    /**
     * Same gating as newHouseCardClick: a decoded card and a non-null peer are both required
     * before navigation.
     */
    public void secondHouseCardClick(Context activityContext, ConvBean convBean, Msg msg) {
        SecondHandHouseCardBean secondHandHouseCardBean = MsgContentUtils.getSecondHandHouseCardBean(msg);
        if (secondHandHouseCardBean != null) {
            HouseCardBean houseCardBean =new HouseCardBean().transToHouseCard(secondHandHouseCardBean);
            ShortUserInfo peer = convBean.peer;
            if (peer != null) {
                boolean isMe = MyApplicationProxy.getInstance().isMe(peer.ucid);
                goToSecondHouseWap(activityContext, houseCardBean, isMe);
            }
        }
    }

    public void arrangeCardClick(Context activityContext, ConvBean convBean, Msg msg) {
        ScheduleCardBean scheduleCardBean = MsgContentUtils.getScheduleCardBean(msg);
        if (scheduleCardBean != null) {
            ArrangeCardBean arrangeCardBean = new ArrangeCardBean().transToArrangeCardBean(scheduleCardBean);
            // The schedule URL comes from the converted ArrangeCardBean, and the page opens with a
            // fixed Chinese title instead of one from the card.
            CommonWebviewActivity.startActivity(activityContext, arrangeCardBean.getUrl(), "日程详情");
        }
    }

    public void communityCardClick(Context activityContext, ConvBean convBean, Msg msg) {
        CommunityCardBean communityCardBean = MsgContentUtils.getCommunityCardBean(msg);
        if (communityCardBean != null) {
            // Title and URL are taken straight from the SDK community bean, with no conversion
            // step.
            CommonWebviewActivity.startActivity(activityContext, communityCardBean.communityUrl, communityCardBean.communityTitle);
        }
    }

    public void communityCardLongClick(final Context activityContext, final Msg msg){
        final CommunityCardBean communityCardBean = MsgContentUtils.getCommunityCardBean(msg);
        if(communityCardBean != null){
            new MyAlertDialog(activityContext).setIcon(R.drawable.icon_alert_prompt).setItems(
                    R.array.menu_chat_card, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The SDK CommunityCardBean is mapped to the app model class of the
                            // same simple name, which is why the app class is written fully
                            // qualified.
                            repostCommunityCard(activityContext,new com.torneza.im.ui.newim.model.CommunityCardBean().transToOldCardBean(communityCardBean));
                        }
                    }).show();
        }
    }

    /**
     * Community reposts use the key "communitycontent" instead of "content", together with
     * MSG_TYPE 7.
     */
    private void repostCommunityCard(Context context, com.torneza.im.ui.newim.model.CommunityCardBean card) {
        Bundle bundle = new Bundle();
        bundle.putString("communitycontent", DataUtil.mGson.toJson(card));
        bundle.putBoolean("isTranspond", true);
        bundle.putInt(MSG_TYPE, 7);
        goToOthers(context, ChooseChatUserActivity.class, bundle);
    }


    private void goToNewHouseWap(Context context, NewHouseCardBean cardBean, boolean isMe) {
        // A null card or an empty mUrl shows the no_data toast instead of opening any page.
        if (cardBean != null && !TextUtils.isEmpty(cardBean.mUrl)) {
            Bundle iBundle = new Bundle();
            // A fromType of 1 opens the share web view. Every other value opens HouseWapActivity
            // with the need_send and data flags.
            if (cardBean.fromType == 1) {
                iBundle.putString("url", cardBean.mUrl);
                iBundle.putString("name", UIUtils.getString(R.string.newhouse_DM_preview));
                if (isMe) {
                    iBundle.putString("from", BaseSharedPreferences.getLoginResultInfo().id);
                }
                // projectId and agId are taken from the project_id and agent_id entries of the map
                // that URLRequest builds from the card URL. When that map is null, both extras and
                // projectName are left out.
                Map<String, String> urls = UrlSchemeUtils.URLRequest(cardBean.mUrl);
                if (urls != null) {
                    iBundle.putString("projectId", urls.get("project_id"));
                    iBundle.putString("agId", urls.get("agent_id"));
                    iBundle.putString("projectName", cardBean.projectName);
                }
                goToOthers(context, NewHouseShareWebviewActivity.class, iBundle);
            } else {
                iBundle.putString("url", cardBean.mUrl);
                iBundle.putBoolean("need_send", true);
                iBundle.putBoolean("data", true);
                goToOthers(context, HouseWapActivity.class, iBundle);
            }
        } else {
            ToastUtil.toast(UIUtils.getString(R.string.no_data));
        }
    }

    /**
     * Analytics is logged only once the URL is known to be usable. A missing URL shows
     * error_no_url, not the no_data toast used for new-house cards.
     */
    private void goToSecondHouseWap(Context context, HouseCardBean cardBean, boolean isMe) {
        if (cardBean != null && !TextUtils.isEmpty(cardBean.mUrl)) {
            AnalyticsAgent.houseCardMClick();
            Bundle bundle = new Bundle();
            bundle.putString("url", cardBean.mUrl);
            bundle.putBoolean("data", true);
            if (isMe) {
                bundle.putString("from", BaseSharedPreferences.getLoginResultInfo().id);
            }
            bundle.putBoolean("need_send", true);
            goToOthers(context, HouseWapActivity.class, bundle);
        } else {
            ToastUtil.toast(UIUtils.getString(R.string.error_no_url));
        }
    }

    /**
     * Every navigation here goes through this method. No intent flags are added, so the context
     * passed in should be one that can start activities directly.
     */
    private void goToOthers(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 公众号卡片点击
     * @param activityContext
     * @param convBean
     * @param msg
     */
    public void subscribeAccountCardClick(Context activityContext, ConvBean convBean, Msg msg) {
        PublicCardMsgBean publicCardMsgBean = MsgContentUtils.getPublicCardBean(msg);
        // The biz type comes from the peer's ucid and is used both in the feedback request and in
        // the entity handed to the web view.
        int feedbackBizType = getFeedbackBizType(convBean);
        // Feedback code 2 carries the current time in milliseconds as a string, the boxed biz type
        // and the card URL.
        FeedBackRequest feedBackRequest = new FeedBackRequest(2,
                String.valueOf(System.currentTimeMillis()),
                Integer.valueOf(feedbackBizType),
                publicCardMsgBean.url
        );
        // The request runs on its own, with a SimpleSubscriber, and the web view below opens
        // without waiting for it.
        feedBackUseCase.subscribe(feedBackRequest, new SimpleSubscriber());
        CommonWebviewActivity.startActivityWithEye(activityContext, transToPublicEyeEntity(feedbackBizType ,msg));
    }

    public void secretCardClick(Context activityContext,ConvBean convBean, Msg msg) {
        SecretCardMsgBean secretCardMsgBean = MsgContentUtils.getSecretCardMsgBean(msg);
        int feedbackBizType = getFeedbackBizType(convBean);
        // Same feedback shape as the public-card tap, but the URL comes from the secret card bean.
        FeedBackRequest feedBackRequest = new FeedBackRequest(2,
                String.valueOf(System.currentTimeMillis()),
                Integer.valueOf(feedbackBizType),
                secretCardMsgBean.url
        );
        feedBackUseCase.subscribe(feedBackRequest, new SimpleSubscriber());
        // For message type 320, transToPublicEyeEntity fills in only the URL and bizId, so the
        // entity has no title, content or images.
        CommonWebviewActivity.startActivityWithEye(activityContext,transToPublicEyeEntity(feedbackBizType, msg));
    }

    public void webShareCardLongClick(final Context activityContext,final ConvBean convBean,final Msg msg){
        new MyAlertDialog(activityContext).setIcon(R.drawable.icon_alert_prompt).setItems(R.array.menu_chat_card,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The entity is built when an item is picked, and any item leads to the
                        // repost.
                        PublicEyeEntity publicEyeEntity = transToPublicEyeEntity(getFeedbackBizType(convBean),msg);
                        repostWebShareCard(activityContext, publicEyeEntity);
                    }
                }).show();
    }

    public void subscribeAccountCardLongClick(final Context activityContext,final ConvBean convBean,final Msg msg){
        new MyAlertDialog(activityContext).setIcon(R.drawable.icon_alert_prompt).setItems(R.array.menu_chat_card,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PublicEyeEntity publicEyeEntity = transToPublicEyeEntity(getFeedbackBizType(convBean),msg);
                        // Same flow as the web-share long-press, but the repost goes out with
                        // MSG_TYPE 310 instead of 99.
                        repostPublicEyeCard(activityContext, publicEyeEntity);
                    }
                }).show();
    }

    /**
     * 构造公众号类型
     * @param convBean
     * @return
     */
    private int getFeedbackBizType(ConvBean convBean) {
        // Starts at 0, which is returned when there is no peer or the ucid matches no case. For
        // example, a ucid of "QUALITY_CHECK" yields OaID.QUALITY_CHECK, while "SOMEONE" yields 0.
        int bizType = 0;
        if(convBean.peer != null){
            // A switch on a String calls hashCode on it, so a non-null peer must also have a
            // non-null ucid.
            switch (convBean.peer.ucid){
                case "LINK_PIGEON":
                    bizType = FeedBackRequest.OaID.LINK_PIGEON;
                    break;
                case "RESEARCH_INSTITUTE":
                    bizType = FeedBackRequest.OaID.RESEARCH_INSTITUTE;
                    break;
                case "BRANDING_ACTIVITIES":
                    bizType = FeedBackRequest.OaID.BRANDING_ACTIVITIES;
                    break;
                case "PROPERTY_GUIDE":
                    bizType = FeedBackRequest.OaID.PROPERTY_GUIDE;
                    break;
                case "QUALITY_CHECK":
                    bizType = FeedBackRequest.OaID.QUALITY_CHECK;
                    break;
                case "SCHOOL_DISTRICT_TALKING":
                    bizType = FeedBackRequest.OaID.SCHOOL_DISTRICT_TALKING;
                    break;
                case "BUILDING_DICTIONARY":
                    bizType = FeedBackRequest.OaID.BUILDING_DICTIONARY;
                    break;
                case "LINK_HOME_DATA":
                    bizType = FeedBackRequest.OaID.LINK_HOME_DATA;
                    break;
                case "GUARDIAN_ANGEL":
                    bizType = FeedBackRequest.OaID.GUARDIAN_ANGEL;
                    break;
                case "PROPERTY_HEADLINE":
                    bizType = FeedBackRequest.OaID.PROPERTY_HEADLINE;
                    break;
                case "LINK_HOME_TV":
                    bizType = FeedBackRequest.OaID.LINK_HOME_TV;
                    break;
                case "OVERSEAS_PROPERTY":
                    bizType = FeedBackRequest.OaID.OVERSEAS_PROPERTY;
                    break;
            }
        }
        return bizType;
    }

    private PublicEyeEntity transToPublicEyeEntity(int bizType,Msg msg) {
        PublicEyeEntity publicEyeEntity = new PublicEyeEntity();
        // FromUserId and ExtendMap are inner classes, so each must be created through an instance
        // of the class that encloses it.
        PublicEyeEntity.FromUserId fromUserId = publicEyeEntity.new FromUserId();
        PublicEyeEntity.FromUserId.ExtendMap officialAccountContent = fromUserId.new ExtendMap();
        // Only types 99, 310 and 320 fill in content. Any other type leaves the extend map and
        // bizId at their defaults, but bizType is still set below.
        switch (msg.getMsg_type()){
            case 99://静态url
                UrlCardBean urlCardBean = MsgContentUtils.getUrlCardBean(msg);
                // A blank cover URL leaves images unset instead of making a one-element array with
                // a blank entry. A cover such as "a.jpg" becomes {"a.jpg"}.
                if (!StringUtil.isBlanks(urlCardBean.coverUrl)) {
                    String[] images = {urlCardBean.coverUrl};
                    officialAccountContent.images =images;
                }
                officialAccountContent.content = urlCardBean.content;
                officialAccountContent.url = urlCardBean.url;
                officialAccountContent.title = urlCardBean.title;
                break;
            case 310://公众号卡片
                PublicCardMsgBean publicCardMsgBean = MsgContentUtils.getPublicCardBean(msg);
                officialAccountContent.images = publicCardMsgBean.images;
                officialAccountContent.content = publicCardMsgBean.content;
                officialAccountContent.title = publicCardMsgBean.title;
                officialAccountContent.url = publicCardMsgBean.url;
                // bizId arrives as a string on the card and is converted to a long with
                // UIUtils.transStringToLong.
                fromUserId.bizId = UIUtils.transStringToLong(publicCardMsgBean.bizId);
                break;
            case 320://秘密卡片
                SecretCardMsgBean secretCardMsgBean = MsgContentUtils.getSecretCardMsgBean(msg);
                officialAccountContent.url = secretCardMsgBean.url;
                fromUserId.bizId = UIUtils.transStringToLong(secretCardMsgBean.bizId);
                break;
        }
        // The filled extend map and the biz type are attached to fromUserId, and only then is
        // fromUserId attached to the entity, so the entity returned is complete.
        fromUserId.setExtendMap(officialAccountContent);
        fromUserId.bizType = bizType;
        publicEyeEntity.setFromUserId(fromUserId);
        return publicEyeEntity;
    }

    /**
     * Same Bundle layout as repostWebShareCard. The two differ only in MSG_TYPE, 310 here, which
     * matches the public-card case in transToPublicEyeEntity.
     */
    private void repostPublicEyeCard(Context activityContext,final PublicEyeEntity publicEyeEntity){
        Bundle bundle = new Bundle();
        bundle.putString("publicEye", DataUtil.mGson.toJson(publicEyeEntity));
        bundle.putBoolean("isTranspond", true);
        bundle.putInt(MSG_TYPE, 310);
        goToOthers(activityContext, ChooseChatUserActivity.class, bundle);
    }

    private void repostWebShareCard(Context activityContext,final PublicEyeEntity publicEyeEntity){
        Bundle bundle = new Bundle();
        bundle.putString("publicEye", DataUtil.mGson.toJson(publicEyeEntity));
        bundle.putBoolean("isTranspond", true);
        // 99 matches the static URL case that transToPublicEyeEntity reads for web-share cards.
        bundle.putInt(MSG_TYPE, 99);
        goToOthers(activityContext, ChooseChatUserActivity.class, bundle);
    }

    /**
     * Unlike the public-card and secret-card taps, this tap sends no feedback request.
     */
    public void webShareCardClick(Context activityContext,ConvBean convBean, Msg msg) {
        int feedbackBizType = getFeedbackBizType(convBean);
        CommonWebviewActivity.startActivityWithEye(activityContext, transToPublicEyeEntity(feedbackBizType, msg));
    }

    public void chatImageClick(Context activityContext, ConvBean convBean, Msg msg, View clickedView,List<ChatImageBrowseBean> imageList, int initialIndex) {
        // The image list is turned into two parallel arrays, URLs and set membership, that share
        // one index. With no set id, initialIndex picks the image shown first.
        GalleryIMActivity.startActivity(activityContext, transToGallaryImageBeans(imageList), initialIndex, "gallery_type_msg_img",null,getImageIsSets(imageList));
    }

    public void officialAccountImageSetClick(Context activityContext, ConvBean convBean, Msg msg, View clickedView,List<ChatImageBrowseBean> imageList, int initialIndex) {
        // Stays null when the message is not a public card, and the gallery still opens with a
        // null set id.
        String publicImageSetId = null;
        PublicCardMsgBean publicCardMsgBean =  MsgContentUtils.getPublicCardBean(msg);
        if(publicCardMsgBean != null){
            publicImageSetId = publicCardMsgBean.bizId;
            // Feedback code 6 is sent only when the card has a bizId, and it carries nothing but
            // that id.
            if(publicCardMsgBean.bizId != null){
                FeedBackRequest feedBackRequest = new FeedBackRequest(6,
                        null,
                        null,
                        null,
                        publicCardMsgBean.bizId
                );
                feedBackUseCase.subscribe(feedBackRequest, new SimpleSubscriber());

            }
        }//打数据

        // The gallery opens whether or not feedback was sent.
        GalleryIMActivity.startActivity(activityContext, transToGallaryImageBeans(imageList), initialIndex, "gallery_type_public_set",publicImageSetId,getImageIsSets(imageList));
    }

    private String[] transToGallaryImageBeans(List<ChatImageBrowseBean> imageList) {
        // The array is sized from the list, so an empty list gives an empty array. Entry i is the
        // original-size URL of the i-th item.
        String [] imageUrls = new  String[imageList.size()];
        int index = 0;
        for(ChatImageBrowseBean temp:imageList){
            imageUrls[index++] = temp.origImgUrl;
        }
        return imageUrls;
    }

    private boolean[] getImageIsSets(List<ChatImageBrowseBean> imageList) {
        // Filled in the same order as transToGallaryImageBeans, so entry i flags whether image i
        // belongs to an image set.
        boolean [] imageUrls = new  boolean[imageList.size()];
        int index = 0;
        for(ChatImageBrowseBean temp:imageList){
            imageUrls[index++] = temp.mIsInImageSet;
        }
        return imageUrls;
    }

    /**
     * Public, so callers that already hold an ArrangeCardBean can repost it directly. It uses the
     * key "arrangeContent" and MSG_TYPE 5.
     */
    public void repostScheduleCard(Context context,final ArrangeCardBean card){
        Bundle bundle = new Bundle();
        bundle.putString("arrangeContent", DataUtil.mGson.toJson(card));
        bundle.putBoolean("isTranspond", true);
        bundle.putInt(MSG_TYPE, 5);
        goToOthers(context, ChooseChatUserActivity.class, bundle);
    }

    public void destoryRequestTask(){
        // Unsubscribes the single use case shared by every feedback request in this class. Call it
        // once the owning screen is done with chat messages.
        feedBackUseCase.unsubscribe();
    }

    public void scheduleCardLongClick(final Context activityContext,final ConvBean convBean,final Msg msg){
        new MyAlertDialog(activityContext).setIcon(R.drawable.icon_alert_prompt).setItems(R.array.menu_chat_card,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The schedule card is decoded from the message only when a menu item is
                        // picked.
                        ScheduleCardBean scheduleCardBean = MsgContentUtils.getScheduleCardBean(msg);
                        repostScheduleCard(activityContext, new ArrangeCardBean().transToArrangeCardBean(scheduleCardBean));
                    }
                }).show();
    }

}
