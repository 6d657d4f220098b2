/*
 * Routes a tap on a system-account row in the conversation list to the screen for that account.
 * systemAccountItemClick switches on the account's mUserId, compared against the string constants
 * below. It builds the extras each target needs, mostly the conversation id, sometimes a title or
 * a URL. It then starts the target either through goToOthers or through that screen's own static
 * start method. Unknown ids do nothing, as does a null bean, account or user id.
 */
package com.torneza.im.ui.newim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.ui.arrange.BookShowActivity;
import com.torneza.im.ui.message.CustomerFeedActivity;
import com.torneza.im.ui.message.HouseFeedActivity;
import com.torneza.im.ui.message.SimpleMessageActivity;
import com.torneza.im.ui.rushi.RushiOrderWebView;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.newhouse.ui.app.NewHouseLoupanFeedActivity;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.sdk.chatui.conv.convlist.ConvListSystemAccountBean;

public class SystemAccountDelegate {

    /**
     * Values are matched exactly and case-sensitively against mUserId in the switch below.
     */
    public static final String KE_HU_YUE_KAN = "YueDaiKan";        //客户看房行为通知
    public static final String YE_ZHU_WEI_TUO = "yezhuweituo";       // 业主委托
    public static final String KE_YUAN_DONG_TAI = "CUSTOMER_MESSAGE";  // 看源动态
    public static final String FANG_YUAN_DONG_TAI = "LINK_HOUSE_NEWS"; // 房源动态
    public static final String LIAN_JIA_SHANG_CHENG = "LMALL_ORDER"; // 链家商城
    @Deprecated
    public static final String XIN_KE_YUAN_DONG_TAI = "NEWH_CUSTOMER_DYNAMIC"; // 新看源动态
    public static final String RU_SHI_DING_DAN = "LINK_SURVEY";
    public static final String LOU_PAN_DONG_TAI = "NEWH_BUILD_DYNAMIC"; // 楼盘动态
    public static final String LOU_PAN_ZI_DIAN = "REDS_MESSAGE"; // 楼盘字典
    public static final String YE_ZHU_DONG_TAI = "yezhudongtai_agent"; // 业主动态推送


    public void systemAccountItemClick(@NonNull Context activityContext, @NonNull ConvListSystemAccountBean systemAccountBean, @NonNull View view) {
        // These checks matter despite @NonNull: switching on a null String throws
        // NullPointerException, so a null mUserId must be stopped here.
        if (systemAccountBean != null && systemAccountBean.mSystemAccountBean != null && systemAccountBean.mSystemAccountBean.mUserId != null) {
            switch (systemAccountBean.mSystemAccountBean.mUserId) {
                case FANG_YUAN_DONG_TAI: {
                    Bundle bundle = new Bundle();
                    // The house feed gets a flag to hide new-house content, plus the conversation
                    // id.
                    bundle.putBoolean("newhouse_hiden", true);
                    bundle.putLong("id", systemAccountBean.mConvBean.convId);
                    goToOthers(activityContext, HouseFeedActivity.class, bundle);
                }
                break;

                case KE_YUAN_DONG_TAI: {
                    AnalyticsAgent.onEvent("customerdynamic_click");
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", systemAccountBean.mConvBean.convId);
                    goToOthers(activityContext, CustomerFeedActivity.class, bundle);
                }
                break;

                case LIAN_JIA_SHANG_CHENG:
                    SimpleMessageActivity.startActivity(activityContext, SimpleMessageActivity.TYPE_CYDETEC_SHOP, systemAccountBean.mConvBean.convId);
                    break;

                case RU_SHI_DING_DAN:
                    // The web view opens only when the account carries a schema; otherwise the tap
                    // is silently ignored.
                    if (systemAccountBean.mSystemAccountBean != null && systemAccountBean.mSystemAccountBean.schema != null) {
                        RushiOrderWebView.startActivity(activityContext, systemAccountBean.mSystemAccountBean.schema, systemAccountBean.mConvBean.name, systemAccountBean.mConvBean.convId);
                    }
                    break;

                case LOU_PAN_ZI_DIAN:
                    SimpleMessageActivity.startActivity(activityContext, SimpleMessageActivity.TYPE_BUILD_DICTIONARY, systemAccountBean.mConvBean.convId);
                    break;

                case LOU_PAN_DONG_TAI: {
                    // 楼盘动态
                    AnalyticsAgent.onEvent("housedynamic_click");
                    Bundle bundle = new Bundle();
                    bundle.putString("name", UIUtil.getString(activityContext, R.string.newhouse_house_msgtitle));
                    // The page URL is the htmlurlstring parameter parsed out of the account's
                    // schema, not the schema itself.
                    String realUrl = UrlSchemeUtils.URLRequest(systemAccountBean.mSystemAccountBean.schema).get("htmlurlstring");
                    bundle.putString("url", realUrl);
                    bundle.putLong("id", systemAccountBean.mConvBean.convId);
                    goToOthers(activityContext, NewHouseLoupanFeedActivity.class, bundle);
                }
                break;

                case YE_ZHU_WEI_TUO: {
                    // Both owner accounts open the same chat screen; the second argument is 1 for
                    // owner delegation and 0 for owner dynamics.
                    NewPersonalServiceActivity.startChatActivity(activityContext,
                            1, systemAccountBean.mConvBean.convId);
                    break;
                }

                case YE_ZHU_DONG_TAI: {
                    NewPersonalServiceActivity.startChatActivity(activityContext,
                            0, systemAccountBean.mConvBean.convId);
                    break;
                }

                // Customer viewing notifications open the booking screen with only the
                // conversation id.
                case KE_HU_YUE_KAN:
                    Bundle bookShowBundle = new Bundle();
                    bookShowBundle.putLong("id", systemAccountBean.mConvBean.convId);
                    goToOthers(activityContext, BookShowActivity.class, bookShowBundle);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Copies the bundle into an explicit intent for clazz and starts it from the given context
     * without adding flags.
     */
    private void goToOthers(Context mContext, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


}
