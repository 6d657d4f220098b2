/*
 * Shows a new-house web page with a Share button that fetches a project's share data and offers it
 * through IM, SMS, WeChat friends or WeChat Moments. A tap on the button starts
 * NewHouseResblockShareTask. Its response arrives in onPostResult, which fills the share title,
 * description, image, URL and SMS text and then opens the share dialog. The dialog's item listener
 * reads those fields, so they must be set before goToShare runs. The IM choice fetches a project
 * card once through NewHouseCardTask, caches it, and passes it as JSON to the chat-user picker.
 */
package com.torneza.newhouse.ui.app.webview.ui;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.torneza.im.ui.newim.ChatMsgCardDelegate;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyGridLayout;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.CityCodeBean;
import com.torneza.newhouse.analytics.AnalyticsAgent;
import com.torneza.newhouse.io.net.NewHouseCardTask;
import com.torneza.newhouse.io.net.NewHouseResblockShareTask;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.newhouse.model.bean.NewHouseResblockShareInfo;
import com.torneza.newhouse.model.response.NewHouseCardResponse;
import com.torneza.newhouse.model.response.NewHouseResblockShareResponse;
import com.torneza.newhouse.ui.app.webview.H5URLConstants;
import com.torneza.newhouse.utils.CydetecImageLoader;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.torneza.newhouse.view.ContactDialog;
import com.torneza.newhouse.view.NewHouseShareDialog;
import com.torneza.newhouse.view.NewShareDialog;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.share.WeiXinShareUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

public class NewHouseShareWebviewActivity extends NewHouseBaseWebviewActivity implements OnPostResultListener<NewHouseResblockShareResponse> {
    private TextView mRightView;

    private LinearLayout btn_msg;
    private NewHouseResblockShareTask shareTask;

    /**
     * Filled only by a successful onPostResult and read later by the share dialog listener; they
     * stay null until then.
     */
    private String shareTitle, shareDesc, shareImgUrl, shareWeiChatDesc, shareUrl;
    private String smsContent;

    private ContactDialog mShareDialog;

    private MyProgressBar mProgressBar;

    /**
     * Read from the launch bundle. An empty dynamicId means the whole project is shared, otherwise
     * one update of it.
     */
    private String projectId, agId, dynamicId;
    private String projectName;
    /**
     * Used as the city segment of share URLs; stays "bj" unless onCreate finds a stored, non-empty
     * city code.
     */
    private String mCityAbbr = "bj";

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a
        // reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        projectId = savedInstanceState.getString("projectId");
        dynamicId = savedInstanceState.getString("dynamicId");
        agId = savedInstanceState.getString("agId");
        projectName = savedInstanceState.getString("projectName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressBar = new MyProgressBar(this);

        CityCodeBean cityCodeBean = BaseSharedPreferences.getCityCode();
        if (cityCodeBean != null) {
            final String cityAbbr = cityCodeBean.code;
            if (!TextUtils.isEmpty(cityAbbr)) {
                // The stored code must be numeric, since Integer.parseInt throws
                // NumberFormatException on any other text.
                mCityAbbr = NewHouseConstantUtils.getCityAbbr(Integer.parseInt(cityAbbr));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and a visible progress bar is dismissed before the base
        // teardown, so none of them outlives the activity window.
        if (shareTask != null) {
            shareTask.cancel(true);
        }
        if (mNewHouseTask != null) {
            mNewHouseTask.cancel(true);
        }
        if (mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void addRightView(String title) {
        // The Share label is added inside the btn_msg container, and clicks on that container
        // reach onClick below.
        btn_msg = (LinearLayout) findViewByIdExt(R.id.btn_msg);
        btn_msg.setOnClickListener(this);

        mRightView = new TextView(this);
        mRightView.setText(getString(R.string.newhouse_share));
        mRightView.setTextColor(getResources().getColor(R.color.white));
        btn_msg.addView(mRightView);
    }

    @Override
    public void onClick(View view) {
        AnalyticsEventsBridge.onViewClick(view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_msg:
                getTask();
                break;
        }
    }

    private void getTask() {
        // A new request starts only when none exists or the last one has finished, so taps while a
        // request is pending are ignored.
        if (shareTask == null || shareTask.getStatus() == null
                || shareTask.getStatus() == AsyncTask.Status.FINISHED) {
            shareTask = new NewHouseResblockShareTask(projectId, dynamicId, this);
            shareTask.execute();
            // Dismissed again in onPostResult, whatever the outcome.
            mProgressBar.show();
        }
    }

    private void goToShare() {
        // The dialog is built once and reused. The dialog type and listener chosen on the first
        // build stay fixed for the activity's life.
        if (mShareDialog == null) {
            MyGridLayout.OnItemClickListener shareItemClickListner = new MyGridLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    // Each grid item's tag holds the string resource id of its channel, which
                    // selects the case below.
                    Integer shareTag = (Integer) itemView.getTag();
                    switch (shareTag) {
                        case R.string.app_name:
                            // IM sharing needs the project name as the card lookup key; without
                            // one the tap does nothing.
                            if (!TextUtils.isEmpty(projectName)) {
                                sendNewHouseCard(projectName);
                            }
                            break;
                        case R.string.sms:
                            AnalyticsAgent.onEvent("dm_message_click");
                            IntentUtils.gotoSendMessage(NewHouseShareWebviewActivity.this, smsContent);
                            break;
                        case R.string.wechat:
                            AnalyticsAgent.onEvent("dm_wechat_click");
                            // The friend share uses shareTitle as its title. The Moments share
                            // below uses shareWeiChatDesc and passes true instead of false.
                            WeiXinShareUtil.shareWebpageToWechat(NewHouseShareWebviewActivity.this,
                                    fixUrlByShareChannel(shareUrl, 1), shareTitle, shareDesc, shareImgUrl, false);
                            break;
                        case R.string.wechat_circle:
                            AnalyticsAgent.onEvent("dm_moments_click");
                            WeiXinShareUtil.shareWebpageToWechat(NewHouseShareWebviewActivity.this,
                                    fixUrlByShareChannel(shareUrl, 2), shareWeiChatDesc, shareDesc, shareImgUrl, true);
                            break;
                        default:
                            break;
                    }
                }
            };

            boolean newHouseCardOpen = BaseSharedPreferences.isNewHouseCardSwitchOpen();
            boolean isDynamicUrl = !TextUtils.isEmpty(dynamicId);
            // The NewShareDialog variant is used only when the card switch is on and a whole
            // project, not an update, is shared.
            boolean filterCard = newHouseCardOpen && !isDynamicUrl;
            if (filterCard) {
                mShareDialog = new NewShareDialog(this, UIUtils.getScreenWidth(), shareItemClickListner);
            } else {
                mShareDialog = new NewHouseShareDialog(this, UIUtils.getScreenWidth(), shareItemClickListner);
            }
        }
        mShareDialog.show();
    }

    /**
     * @param url
     * @param channelId 1微信好友分享 2微信朋友圈分享 4短信分享
     */
    private String fixUrlByShareChannel(String url, int channelId) {
        String temp = url;
        // The string is trimmed only for parsing, so the returned URL keeps any leading space the
        // input had.
        Uri uri = Uri.parse(temp.trim());
        String fixURL;
        if (uri.getQueryParameterNames().contains("channelId")) {
            fixURL = temp.replace("&channelId=[0-9]{0,1}&", "&channelId=" + channelId + "&");
        } else {
            // Inserts the channel before the first '&'; for example
            // "...?project_id=5&agent_id=7&pagetype=dm" with channel 1 becomes
            // "...?project_id=5&channelId=1&agent_id=7&pagetype=dm".
            fixURL = temp.replaceFirst("&", "&channelId=" + channelId + "&");
        }
        return fixURL;
    }

    private NewHouseCardTask mNewHouseTask;

    private void shareNewHouseCardToIM(NewHouseCardBean result) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("keynewhouse", true);
        // Marks the message as card type 6 and as forwarded. The card itself travels as its Gson
        // JSON text.
        bundle.putInt(ChatMsgCardDelegate.MSG_TYPE, 6);
        bundle.putString("content", DataUtil.mGson.toJson(result));
        bundle.putBoolean("isTranspond", true);
        IntentUtils.goToActivity(NewHouseShareWebviewActivity.this,
                ChooseChatUserActivity.class, bundle);
    }

    private NewHouseCardBean newHouseCardBean;

    private void sendNewHouseCard(String projectName) {
        // The card is fetched only on the first IM share. Later shares reuse the cached bean and
        // make no request.
        if (newHouseCardBean == null) {
            mProgressBar.show();
            mNewHouseTask = new NewHouseCardTask(new OnPostResultListener<NewHouseCardResponse>() {
                @Override
                public void onPostResult(NewHouseCardResponse result) {
                    mProgressBar.dismiss();
                    if (result != null) {
                        if (result.errorno == 0 && result.data != null) {
                            // Adds a 400x200 size suffix only when the URL has no image extension
                            // yet.
                            if (!CydetecImageLoader.hasImagePostfix(result.data.imageUrl)) {
                                result.data.imageUrl += ".400x200.jpg";
                            }
                            // Cached only on success, so after an error or a null response the
                            // next tap fetches again.
                            newHouseCardBean = result.data;
                            shareNewHouseCardToIM(result.data);
                        } else {
                            // A non-zero errorno or missing data shows the server's error text; a
                            // null response shows the generic load-failure message instead.
                            ToastUtil.toast(StringUtil.trim(result.error));
                        }
                    } else {
                        ToastUtil.toast(R.string.error_load_data_failed);
                    }
                }
            });
            // The task gets the project name and the fixed argument "1" as its parameters.
            mNewHouseTask.execute(projectName, String.valueOf(1));
        } else {
            shareNewHouseCardToIM(newHouseCardBean);
        }
    }

    @Override
    public void onPostResult(NewHouseResblockShareResponse result) {
        mProgressBar.dismiss();
        if (UIUtils.isResponseSuc(result)) {
            if (TextUtils.isEmpty(dynamicId)) {
                // 非动态分享，使用楼盘的信息
                shareTitle = StringUtil.trim(result.data.resblockName) + " "
                        + StringUtil.trim(result.data.propertyType);
                // Unlike the card image, this size suffix is appended without checking for an
                // existing extension.
                shareImgUrl = result.data.imageUrl + ".327x240.jpg";
                shareUrl = H5URLConstants.getMBaseUri() + mCityAbbr
                        + "/loupan/p_project_id/?project_id=" + projectId + "&agent_id=" + agId + "&pagetype=dm";

                // The formatted price is always built but used only when avgPrice is non-zero. For
                // example, avgPrice 0 leaves priceStr as the "undetermined" text.
                String price = StringUtil.trimPointer(String.valueOf(result.data.avgPrice))
                        + getString(R.string.share_dm_price_unit);
                String priceStr = getString(R.string.share_dm_price_undetermined);
                if (result.data.avgPrice == 0) {
                    //未定价
                } else {
                    priceStr = price;
                }

                shareDesc = priceStr + " " + StringUtil.trim(result.data.areaRange)
                        + "\n" + StringUtil.trim(result.data.location);
                // SMS gets the URL tagged with channel 4 at response time. WeChat URLs are tagged
                // with channel 1 or 2 only when their item is tapped.
                smsContent = shareTitle + " "
                        + StringUtil.trim(result.data.districtName) + " " + priceStr + " "
                        + fixUrlByShareChannel(shareUrl, 4) + getString(R.string.from_cydetec);
                shareWeiChatDesc = shareTitle + " "
                        + StringUtil.trim(result.data.districtName) + "\n" + priceStr + " " + StringUtil.trim(result.data.areaRange);
            } else {
                //动态分享
                shareTitle = StringUtil.trim(result.data.districtName) + " "
                        + StringUtil.trim(result.data.resblockName) + " "
                        + StringUtil.trim(result.data.dynamicType);
                shareImgUrl = result.data.imageUrl + ".327x240.jpg";
                shareDesc = " " + StringUtil.trim(result.data.dynamicTitle);
                // This URL also carries dynamic_id and page type "dydm". Its leading space,
                // together with the one in shareDesc, separates the parts joined into smsContent
                // below.
                shareUrl = " " + H5URLConstants.getMBaseUri() + mCityAbbr
                        + "/loupan/p_project_id/?project_id=" + projectId + "&dynamic_id=" + dynamicId + "&agent_id=" + agId + "&pagetype=dydm";

                smsContent = shareTitle + shareDesc + fixUrlByShareChannel(shareUrl, 4) + getString(R.string.from_cydetec);
                shareWeiChatDesc = shareTitle + "\n" + shareDesc;
            }

            // Runs only after every share field above is set, since the dialog listener reads
            // them.
            goToShare();
        } else {
            // On failure no share field changes and the dialog does not open.
            ToastUtil.toastError(NewHouseShareWebviewActivity.this, result);
        }
    }
}
