/*
 * Shows a property web page and lets the user send that page's project into a chat as a card. Each
 * page start parses a project name from the URL into the right button's tag, and hides the button
 * when no name is found. Tapping the button sends that name to the presenter, which fetches the
 * card and calls back into onGetHouseCardResponse. In forward mode the card goes straight to a
 * chat picker. Otherwise a bottom dialog offers the card or the store phone, sent to the given
 * user or, with no user id, to the current conversation.
 */
package com.torneza.newlink.ui.house.wap;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.house.model.request.NewHouseCardRequest;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.json.JsonTools;

import java.util.HashMap;
import java.util.Map;

public class HouseWapFragment extends CommonWebFragment implements HouseWapContract.View {
    private View mSendButton;
    /**
     * True only when no userId argument is set and the caller asked to forward; it decides the
     * button label and whether a card skips the dialog.
     */
    private boolean isForward;
    private String userId;
    private HouseWapPresent present;
    private BaseDialog dialog;
    // card the reused dialog acts on
    private NewHouseCardBean dialogData;
    private MyProgressBar myProgressBar;
    /**
     * Reused across taps; each tap overwrites its fields before the request is sent.
     */
    private NewHouseCardRequest request = new NewHouseCardRequest();

    /**
     * Sent as the request's fromType for every card lookup from this screen.
     */
    public static final String NEWHOUSECARD_FROM_MSTACK = "0";

    @Override
    protected void initView(View view) {
        super.initView(view);
        myProgressBar = new MyProgressBar(getActivity());

        Bundle extras = getArguments();
        userId = extras.getString("userId");
        // A non-empty userId pins the target user, which rules out forward mode whatever the
        // bundle says.
        if (!TextUtils.isEmpty(userId)) {
            isForward = false;
        } else {
            isForward = extras.getBoolean("isForward", false);
        }

        addRightButton();

        present = new HouseWapPresent();
        present.onAttach(this);
    }

    public static HouseWapFragment newInstance(Bundle bundle) {
        HouseWapFragment fragment = new HouseWapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void addRightButton() {
        BaseRightButtonBean rightButtonBean = new BaseRightButtonBean();

        // The label is fixed here from isForward, so isForward must already be set, as initView
        // does before calling this.
        rightButtonBean.name = getString(isForward ? R.string.forward : R.string.send);
        rightButtonBean.action = new Runnable() {
            @Override
            public void run() {
                // Reads the tag when the button is tapped, so it picks up the name stored by the
                // latest onPageStarted. mSendButton is assigned below, before any tap can run
                // this.
                request.projectName = (String) mSendButton.getTag();
                request.fromType = NEWHOUSECARD_FROM_MSTACK;
                request.needStoreTel = 1;
                present.getHouseCardResponse(request);
            }
        };
        mSendButton = addRightButton(rightButtonBean, false);
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap facIcon) {
        super.onPageStarted(view, url, facIcon);
        String projectName = present.parseProjectNameFromWebPage(url);
        mSendButton.setTag(projectName);
        // A URL with no recognised project path gives null, which hides the button so a tap cannot
        // send an empty name.
        mSendButton.setVisibility(TextUtils.isEmpty(projectName) ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onGetHouseCardResponse(NewHouseCardBean data) {
        if(isForward){
            sendHouseCard(data);
        }else {
            createDialog(data);
            dialog.show();
        }
    }

    private void createDialog(final NewHouseCardBean data) {
        dialogData = data;
        // Built on first use only; later calls just replace dialogData.
        if (dialog == null) {
            dialog = new BaseDialog(mActivity);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_send_card);
            // The listeners read the dialogData field rather than the data parameter, because the
            // dialog and its listeners are created once. Capturing data would keep sending the
            // first card after later lookups.
            dialog.findViewById(R.id.tv_house_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    sendHouseCard(dialogData);
                }
            });
            dialog.findViewById(R.id.tv_house_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    sendPhoneCard(dialogData);
                }
            });
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void toastError(String error) {
        ToastUtil.toast(LibConfig.getContext(), error);
    }

    private void sendPhoneCard(NewHouseCardBean data){
        Map<String, String> params = new HashMap<>();
        // Sent as message type 330 with the store phone under scheme and the card's name in the
        // push text. The desc text is a fallback for app versions that cannot show this message.
        // Unlike sendHouseCard, this leaves the screen open.
        params.put("scheme", data.storeTel);
        params.put("push_content", String.format("[新房]点此拨打%s楼盘电话", data.name));
        params.put("desc", "您收到一条消息，请升级APP版本后查看");
        if (TextUtils.isEmpty(userId)) {
            IMHandler.sendMessageToCurrConv(330, JsonTools.toJson(params));
        } else {
            IMHandler.sendMessageToIM(userId, 330, JsonTools.toJson(params));
        }
    }

    private void sendHouseCard(NewHouseCardBean data) {
        // The card is serialised as a NewHouseMsgBean and sent as type 6. Forward mode opens the
        // chat picker instead of sending directly. With no userId the card goes to the current
        // conversation, otherwise to that user.
        if (isForward) {
            IMHandler.goToChooseChatUserActivity(6, JsonTools.toJson(NewHouseMsgBean.valueOf(data)));
        } else {
            if (TextUtils.isEmpty(userId)) {
                IMHandler.sendMessageToCurrConv(6, JsonTools.toJson(NewHouseMsgBean.valueOf(data)));
            } else {
                IMHandler.sendMessageToIM(userId, 6, JsonTools.toJson(NewHouseMsgBean.valueOf(data)));
            }
        }
        // Closes the host activity after every card send, including the forward path.
        finish();
    }

    private void finish() {
        // getActivity() is null once the fragment is detached, and then there is nothing to close.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showLoading() {
        myProgressBar.show();
    }

    @Override
    public void dismissLoading() {
        myProgressBar.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses both windows so they do not outlive the view, then detaches the presenter that
        // initView attached.
        if(myProgressBar != null){
            myProgressBar.dismiss();
        }
        if(dialog != null){
            dialog.dismiss();
        }
        present.onDetach();
    }
}
