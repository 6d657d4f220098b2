/*
 * Asks the server, for the peer of a conversation, whether the peer is blocked and whether it
 * carries a mark text, and turns the answer into at most two top-bar banners. The request runs
 * asynchronously. Its callback stores the banner list in topBarBeanList and tells the chat UI SDK
 * to reload, and the SDK then reads that field through
 * ChatUiBusinessDependencyImpl.getTopBarConfig. The pending call is kept so destoryRequestTask can
 * cancel it.
 */
package com.torneza.im.ui.newim;

import android.content.Context;

import com.torneza.im.R;
import com.torneza.im.ui.message.UserMarkDetailActivity;
import com.torneza.im.ui.newim.model.IsVocationAndBlockedData;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.chatui.conv.bean.ChatActivityTopBarBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ChatTopBarDelegate {
    /**
     * Ids carried by the banners. onTopBarClicked switches on them, and only
     * HORIZONTAL_COMPETITION opens a page.
     */
    public static final int HORIZONTAL_COMPETITION = 2;
    public static final int BLOCKED = 3;

    /**
     * Null until the first response arrives, then replaced as a whole by each later response.
     */
    public List<ChatActivityTopBarBean> topBarBeanList;
    /**
     * Only the latest call is held, because each query overwrites it.
     */
    private HttpCall<Result<IsVocationAndBlockedData>> mMarkDetailCall;

    public void isHorizontalCompetitionOrBlocked(ConvBean convBean) {
        final List<ChatActivityTopBarBean> dataList = new ArrayList<>(2);
        // Without a peer no request is sent and the banner list keeps its previous value.
        if (convBean.peer != null) {
            mMarkDetailCall = ServiceGenerator.createService(ImApi.class).isVocationAndBlocked(convBean.peer.ucid);
            mMarkDetailCall.enqueue(new LinkCallbackAdapter<Result<IsVocationAndBlockedData>>() {
                @Override
                public void onResponse(Result<IsVocationAndBlockedData> entity, Response<?> response, Throwable throwable) {
                    super.onResponse(entity, response, throwable);
                    if (dataCorrect && entity != null && entity.data != null) {
                        if (entity.data.blocked) {
                            ChatActivityTopBarBean blockedBean = new ChatActivityTopBarBean(BLOCKED,
                                    UIUtils.getString(R.string.blocked_chat_notify), R.drawable.icon_tishi);
                            // The blocked banner is added first, so when both apply the list is
                            // [BLOCKED, HORIZONTAL_COMPETITION].
                            dataList.add(blockedBean);
                        }
                        if (entity.data.markInfo != null && !StringUtil.isBlanks(entity.data.markInfo.text)) {
                            ChatActivityTopBarBean horizontalCompetitionBean =new ChatActivityTopBarBean(HORIZONTAL_COMPETITION,
                                    entity.data.markInfo.text, R.drawable.icon_tishi, R.drawable.icon_arrow_right);
                            dataList.add(horizontalCompetitionBean);
                        }
                    }
                    // Assigned on every response, so a failed or empty answer clears earlier
                    // banners.
                    topBarBeanList = dataList;
                    ChatUiSdk.notifyChatActivityTopBarDataUpdated();
                }
            });
        }
    }

    public void destoryRequestTask(){
        if(mMarkDetailCall != null){
            mMarkDetailCall.cancel();
        }
    }
    public void goToHoriziontalCompetitionActivity(Context activityContext, ConvBean convBean){
        if (convBean.peer != null) {
            UserMarkDetailActivity.startActivity(activityContext, convBean.peer.ucid);
        }
    }
}
