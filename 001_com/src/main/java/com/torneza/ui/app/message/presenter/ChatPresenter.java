/*
 * Holds the current chat partner and a ChatManager built for that partner, and turns view requests
 * into ChatManager calls. handeBundle dispatches an incoming bundle by its "info" code. It either
 * replaces the partner (which rebuilds the manager), sends content at once, or asks the view to
 * confirm sending. Each send and resend method converts its bean to JSON with Gson and calls
 * ChatManager on a fresh RxJava io worker that unsubscribes itself after its single task.
 * mChatManager is assigned only in updateChatManager, so a bundle that sets the partner while
 * login info exists must arrive before any send, fetch or query.
 */
package com.torneza.ui.app.message.presenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.torneza.im.MyApplication;
import com.torneza.im.sdk.chat.ChatManager;
import com.torneza.im.sdk.dbWrapper.Msgs;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.io.net.UpdateAgentInfoTask;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.ArrangeCardBean;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.ChatStickerBean;
import com.torneza.model.bean.HouseCardBean;
import com.torneza.model.bean.ImAccountInfoVo;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.bean.PublicEyeEntity;
import com.torneza.model.response.Result;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.ui.app.message.ChatActivityViewItf;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.util.DataUtil;
import com.torneza.util.PathUtils;
import com.torneza.util.PhotoUtils;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ChatPresenter {

    private static final String TAG = ChatPresenter.class.getSimpleName();
    /**
     * Set from the last bundle's "info" code.
     */
    private int mCurrentSendType;
    /**
     * These four fields hold shared content taken from the bundle, which is handed to the matching
     * confirmation dialog in the view.
     */
    private String txtMessage;
    private HouseCardBean toShareHouseCard;
    private ArrangeCardBean shareArrageCard;
    private PublicEyeEntity publicEyeEntity;
    /**
     * Starts as an empty bean and is only ever replaced with non-null beans, so it is never null.
     */
    private ChatPersonBean mChatPersonBean = null;
    private ChatManager mChatManager;
    private ChatActivityViewItf mChatViewListener;

    /**
     * Three states: null means not yet checked against the DB; after that it caches whether more
     * online history may exist.
     */
    private Boolean mHasOnlineHistory = null;
    private boolean isFetchSuccessed = true;  //标记是否拉取会话成功

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatPresenter(ChatActivityViewItf chatView) {
        mChatViewListener = chatView;
        mChatPersonBean = new ChatPersonBean();
    }

    /**
     * 加载更多聊天纪录
     */
    public boolean prepareMoreOnlineChatMsgs() {
        //第一次的话，先从DB读缓存
        if (mHasOnlineHistory == null) {
            // Checked only once per presenter, using the conversation id known at that moment.
            mHasOnlineHistory = MyProviderHelp.hasConvOnlineHistory(mChatPersonBean.convid);
        }
        // Once false it stays false, so later calls return false without calling ChatManager; for
        // example, a DB answer of false ends all paging.
        if (!mHasOnlineHistory) {
            return mHasOnlineHistory;
        }

        mHasOnlineHistory = mChatManager.prepareMoreOnlineChatMsgs();

        return mHasOnlineHistory;
    }

    /**
     * 保存intent传过来的消息
     *
     * @param bundle
     */
    public void handeBundle(Bundle bundle) {
        // Bundle.getInt returns 0 when "info" is absent, so such a bundle is handled as
        // ChatBundleType.person.
        mCurrentSendType = bundle.getInt("info");
        switch (mCurrentSendType) {
            case ChatBundleType.person:
                updatePersonInfo(bundle);
                break;
            case ChatBundleType.housecard:
                // The house-card cases send right away without touching the partner, so they rely
                // on an earlier bundle having built mChatManager.
                HouseCardBean houseCardBean = (HouseCardBean) bundle.getSerializable(ChatBundleType.HOUSECARD);
                if (houseCardBean != null) {
                    sendHouseCard(houseCardBean);
                }
                break;
            case ChatBundleType.newhousecard:
                NewHouseCardBean newhouseCardBean = (NewHouseCardBean) bundle.getSerializable(ChatBundleType.NEWHOUSECARD);
                if (newhouseCardBean != null) {
                    sendHouseCard(newhouseCardBean);
                }
                break;
            case ChatBundleType.notify:
                ChatPersonBean chatPersonNew = (ChatPersonBean) bundle.getSerializable(ChatBundleType.PERSON);
                if (chatPersonNew != null) {
                    // A match replaces the bean in place; a mismatch only tells the view, and the
                    // presenter keeps the old partner. In both cases the manager is rebuilt, from
                    // the bean still held.
                    if (isSamePerson(mChatPersonBean, chatPersonNew)) {
                        mChatPersonBean = chatPersonNew;
                        mChatViewListener.onPersonaInfoUpdate(mChatPersonBean);
                    } else {
                        mChatViewListener.onPersonChanged(chatPersonNew);
                    }
                    updateChatManager();
                }
                break;
            case ChatBundleType.folio:
                // Only ucid changes here; the existing convid is kept.
                mChatPersonBean.ucid = bundle.getString("uc_id");
                mChatViewListener.onPersonaInfoUpdate(mChatPersonBean);
                updateChatManager();
                break;
            case ChatBundleType.folio_houseshare:
                updatePersonInfo(bundle);
                toShareHouseCard = (HouseCardBean) bundle.getSerializable(ChatBundleType.HOUSECARD);
                // Nothing is sent here; the view shows a dialog and decides whether to send.
                mChatViewListener.showSendHouseDialog(toShareHouseCard);
                break;
            case ChatBundleType.text:
                updatePersonInfo(bundle);
                txtMessage = bundle.getString(ChatBundleType.TEXT);
                mChatViewListener.showSendMessageDialog(txtMessage);
                break;
            case ChatBundleType.arrange_share:
                updatePersonInfo(bundle);
                shareArrageCard = (ArrangeCardBean) bundle.getSerializable(ChatBundleType.ARRANGECARD);
                mChatViewListener.showSendArrangeDialog(shareArrageCard);
                break;
            case ChatBundleType.PUBLIC_EYE:
                updatePersonInfo(bundle);
                break;
            case ChatBundleType.PUBLIC_EYE_SHARE:
                updatePersonInfo(bundle);
                publicEyeEntity = (PublicEyeEntity) bundle.getSerializable(ChatBundleType.PUBLIC_EYE_CARD);
                mChatViewListener.showSendPublicEyeDialog(publicEyeEntity);
                break;

            case ChatBundleType.folio_newhouseshare:
                updatePersonInfo(bundle);
                NewHouseCardBean toShareNewHouseCard = (NewHouseCardBean) bundle.getSerializable(ChatBundleType.NEWHOUSECARD);
                mChatViewListener.showSendNewHouseDialog(toShareNewHouseCard);
                break;
            case ChatBundleType.STICKER:
                // Unlike most cases, a sticker does not update the partner first.
                ChatStickerBean stickerBean = (ChatStickerBean) bundle.getSerializable(ChatBundleType.STICKERS);
                if(stickerBean != null){
                    sendSticker(stickerBean);
                }
                break;
            case ChatBundleType.WEB_CARD:
                updatePersonInfo(bundle);
                PublicEyeEntity entity = (PublicEyeEntity)bundle.getSerializable(ChatBundleType.TO_WEB_CARD);
                if(entity != null){
                    sendPublicCard(entity);
                }
                break;
            case ChatBundleType.IMAGE:
                updatePersonInfo(bundle);
                // The image path goes to sendMessageImg as given, without the compression that
                // compressAndSendImages applies.
                sendMessageImg(bundle.getString(ChatBundleType.IMAGE_PATH));
                // Codes not listed here are ignored.
                break;
        }
    }


    /**
     * 保存经纪人信息对象
     *
     * @param bundle
     */
    private void updatePersonInfo(Bundle bundle) {
        // A null partner leaves both the current bean and the current manager unchanged.
        ChatPersonBean personBean = (ChatPersonBean) bundle.getSerializable(ChatBundleType.PERSON);
        if (personBean != null) {
            mChatPersonBean = personBean;
            mChatViewListener.onPersonaInfoUpdate(mChatPersonBean);
            updateChatManager();
        }
    }

    /**
     * ChatManager是一些发消息的方法的集合
     */
    private void updateChatManager() {
        // With no stored login info the manager is not rebuilt and the previous one, possibly
        // null, stays in use.
        AgentInfoVo infoVo = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo();
        if (infoVo != null) {
            // A new manager is built from convid and ucid as they are now; fetchConv later writes
            // convid into the bean without rebuilding the manager.
            mChatManager = new ChatManager(MyApplication.getInstance().getApplicationContext(), mChatPersonBean.convid, mChatPersonBean.ucid, infoVo.id, infoVo.name);
        }
    }

    /**
     * 获取经纪人信息
     */
    public void getChatPersonInfoByUserId() {
        // The result value is ignored; on completion the view is asked to load user info, provided
        // ucid is non-empty.
        UpdateAgentInfoTask mUpdateAgentTask = new UpdateAgentInfoTask(new OnPostResultListener<Result<ImAccountInfoVo>>() {
            @Override
            public void onPostResult(Result<ImAccountInfoVo> result) {
                if (!TextUtils.isEmpty(mChatPersonBean.ucid)) {
                    mChatViewListener.getUserInfo(mChatPersonBean.ucid);
                }
            }
        }, mChatPersonBean.ucid);
        mUpdateAgentTask.setChatPersonBean(mChatPersonBean);
        mUpdateAgentTask.execute();
    }

    public String getConvId() {
        // Requires mChatManager to have been built; the same holds for every method below that
        // calls it.
        return mChatManager.getConvId();
    }

    /**
     * 拉取会话
     */
    public void fetchConv() {

        // The same pattern recurs below: a new io worker per request runs one action and then
        // unsubscribes to release itself.
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                // Runs on the io worker thread, so the view callbacks below are also made from
                // that thread.
                String convId = mChatManager.fetchConv();
                // When a conversation id comes back, the bean is updated and the partner's info is
                // refreshed.
                if (!TextUtils.isEmpty(convId)) {
                    mChatPersonBean.convid = convId;
                    mChatViewListener.onPersonaInfoUpdate(mChatPersonBean);
                    getChatPersonInfoByUserId();
                }
                // Checks the bean rather than the fetch result, so a convid already known before
                // the fetch still gets its stored messages loaded.
                if (!Tools.isEmpty(mChatPersonBean.convid)) {
                    mChatViewListener.LoadDBData(mChatPersonBean.convid, 20);
                }
                worker.unsubscribe();
            }
        });
    }

    /**
     * 标记消息已读
     *
     * @param messages
     */
    public void markReadStatus(final List<Msgs> messages) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                // An OutOfMemoryError is logged and a GC is requested, so the worker still reaches
                // unsubscribe.
                try {
                    mChatManager.markReadStatus(messages);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                }
                worker.unsubscribe();
            }
        });
    }

    /**
     * 发送文本
     *
     * @param text
     */
    public void sendMessageText(final String text) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                mChatManager.sendMessageText(text);
                worker.unsubscribe();
            }
        });
    }


    /**
     * 发送图片
     *
     * @param urlImg
     */
    public void sendMessageImg(final String urlImg) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                mChatManager.sendMessageImg(urlImg);
                worker.unsubscribe();
            }
        });
    }

    /**
     * 发送排期
     */
    public void sendArrangeCard(final ArrangeCardBean arrangeCard) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                // A new DataUtil is made just to use its Gson instance; the other JSON senders do
                // the same.
                String arrangecardJson = new DataUtil().mGson.toJson(arrangeCard);
                mChatManager.sendArrangeCard(arrangecardJson);
                worker.unsubscribe();
            }
        });
    }

    /**
     * 发送楼盘真言
     */
    public void sendPublicCard(final PublicEyeEntity entity) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                String publicShareJson = new DataUtil().mGson.toJson(entity);
                mChatManager.sendPublicCard(publicShareJson);
                worker.unsubscribe();
            }
        });
    }

    /**
     * 发送房源卡片（二手房或新房）
     *
     * @param housecard
     */
    public void sendHouseCard(final Object housecard) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                if (housecard != null) {
                    String housecardJson = new DataUtil().mGson.toJson(housecard);
                    // NewHouseCardBean goes to the new-house route; any other non-null object is
                    // sent as a second-hand house card, and null sends nothing.
                    if(housecard instanceof NewHouseCardBean){
                        mChatManager.sendNewHouseCard(housecardJson);
                    }else {
                        mChatManager.sendHouseCard(housecardJson);
                    }

                }
                worker.unsubscribe();
            }
        });
    }

    /**
     * 发送表情
     *
     * @param stickerBean
     */
    public void sendSticker(final Object stickerBean) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                if (stickerBean != null) {
                    // Typed as Object; handeBundle passes a ChatStickerBean.
                    String stickerJson = new DataUtil().mGson.toJson(stickerBean);
                    mChatManager.sendEmojiMsg(stickerJson);
                }
                worker.unsubscribe();
            }
        });
    }



    /**
     * 重发文本
     *
     * @param text
     * @param msgId
     */
    public void resendMessageText(final String text, final String msgId) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                mChatManager.resendMessageText(text, msgId);
                worker.unsubscribe();
            }
        });
    }

    /**
     * 重发图片
     *
     * @param urlImg
     * @param msgId
     */
    public void resendMessageImg(final String urlImg, final String msgId) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                // 发送消息前先压缩图片
                String newPath = PathUtils.getChatFilePath(String.valueOf(System.currentTimeMillis()));
                // The return value is not used; ChatManager receives both the original and the new
                // path and picks what to send.
                PhotoUtils.compressImage(urlImg, newPath);
                mChatManager.resendMessageImg(urlImg,newPath,msgId);
                worker.unsubscribe();
            }
        });
    }

    /**
     * 重发房源卡片（二手房或新房）
     *
     * @param housecard
     * @param msgId
     */
    public void resendHouseCard(final Object housecard, final String msgId) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                if (housecard != null) {
                    String housecardJson = new DataUtil().mGson.toJson(housecard);
                    if(housecard instanceof NewHouseCardBean){
                        mChatManager.resendNewHouseCard(housecardJson,msgId);
                    }else {
                        mChatManager.resendHouseCard(housecardJson,msgId);
                    }

                }
                worker.unsubscribe();
            }
        });
    }

    /**
     * 重发排期
     *
     * @param arrangeCard
     * @param msgId
     */
    public void resendArrangeCard(final ArrangeCardBean arrangeCard, final String msgId) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                String arrangeCardJson = new DataUtil().mGson.toJson(arrangeCard);
                mChatManager.resendArrangeCard(arrangeCardJson,msgId);
                worker.unsubscribe();
            }
        });
    }

    /**
     * 重发楼盘真言
     */
    public void resendPublicCard(final PublicEyeEntity entity,final String msgId) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                String publicShareJson = new DataUtil().mGson.toJson(entity);
                mChatManager.resendPublicCard(publicShareJson,msgId);
                worker.unsubscribe();
            }
        });
    }

    /**
     * 重发表情
     * @param stickerBean
     * @param msgId
     */
    public void resendSticker(final ChatStickerBean stickerBean,final String msgId) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                String stickerJson = new DataUtil().mGson.toJson(stickerBean);
                mChatManager.resendEmojiMsg(stickerJson,msgId);
                worker.unsubscribe();
            }
        });
    }


    public boolean isConvExists(){
        return mChatManager.isConvExists();
    }

    /**
     * If the old bean has a convid, the two are compared by convid; otherwise they are compared by
     * ucid, and if both are null (or the old bean is null) they count as the same. Example: an old
     * convid "c1" against a new null convid gives false, so the partner has changed.
     */
    public boolean isSamePerson(ChatPersonBean chatPersonOld, ChatPersonBean chatPersonNew) {
        boolean isSame = true;
        if (chatPersonOld != null) {
            if (chatPersonOld.convid == null) {
                if (chatPersonOld.ucid != null) {
                    isSame = chatPersonOld.ucid.equals(chatPersonNew.ucid);
                }
            } else {
                isSame = chatPersonOld.convid.equals(chatPersonNew.convid);
            }
        }
        return isSame;
    }

    /**
     * The images are compressed on the AsyncTask background thread. onPostExecute then runs on the
     * main thread and queues one sendMessageImg per image, each on its own io worker.
     */
    public void compressAndSendImages(List<ImageItem> selectedImageList) {
        //移到子线程处理
        new AsyncTask<List<ImageItem>, Integer, List<ImageItem>>() {

            @Override
            protected List<ImageItem> doInBackground(List<ImageItem>... params) {
                // 发送消息前先压缩图片
                for (ImageItem imageItem : params[0]) {
                    // Each image's target file name comes from the current time in milliseconds;
                    // the path returned by compressImage replaces the item's original path.
                    String newPath = PathUtils.getChatFilePath(String.valueOf(System.currentTimeMillis()));
                    imageItem.setImagePath(PhotoUtils.compressImage(imageItem.getImagePath(), newPath));
                }
                return params[0];
            }

            @Override
            protected void onPostExecute(List<ImageItem> result) {
                for (ImageItem imageItem : result) {
                    sendMessageImg(imageItem.getImagePath());
                }
            }
        }.execute(selectedImageList);
    }

    /**
     * 依次发送文本或房源卡片，房源结果无效时按文本发送
     *
     * @param textAndUrlList
     * @param resultList
     */
    private void postResult(List<Pair<Boolean, String>> textAndUrlList, ArrayList<Result<HouseCardBean>> resultList) {

        // The progress indicator is hidden before any message is queued.
        mChatViewListener.showProgress(false);

        // resultList holds one entry per pair whose first is true, in the same order, so the index
        // advances only for those pairs. Example: pairs (false,"hi"), (true,u1), (true,u2) read
        // results 0 and 1 for u1 and u2.
        int resultIndex = 0;
        for (Pair<Boolean, String> pair : textAndUrlList) {
            int nextResultIndex = resultIndex;
            if (pair.first) {
                nextResultIndex += 1;

                Result<HouseCardBean> result = resultList.get(resultIndex);
                // A missing result, missing data or non-zero errno falls back to sending the
                // pair's text as a plain message.
                if (result == null || result.data == null || result.errno != 0) {
                    sendMessageText(pair.second);
                } else {
                    HouseCardBean houseCardBean = result.data;
                    sendHouseCard(houseCardBean);
                }
            } else {
                sendMessageText(pair.second);
            }
            resultIndex = nextResultIndex;
        }
    }
}
