/*
 * A headless activity that takes a routed deep link, reads its action and query parameters, does
 * one job and closes. Customer actions either open the entry screen or run CheckAddCustomerHelper
 * and wait for its callback. Schedule deletion removes a calendar event on a background thread.
 * Store sharing loads city data and then opens a web page. Any unmatched action just finishes the
 * activity.
 */
package com.torneza.newlink.ui.work.bus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.torneza.newlink.libbase.util.CalendarReminderUtils;
import com.torneza.newlink.libbase.util.UrlSchemeUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.manager.CityDataHelper;
import com.torneza.newlink.libcore.model.bean.CityCodeInfo;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.customer.CheckAddCustomerHelper;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Route;

@Route({"lianjialink://xinxuan/conversion/addcustomer", "lianjialink://xinxuan/addcustomer",
        "lianjialink://xinxuan/agent/deleteschedule"})
public class WorkBus extends FragmentActivity implements CheckAddCustomerHelper.CheckCallback {

    // Holds the launching intent's full data string; both dispatch and the store-share callback
    // parse it.
    private String mActionUrl;
    private Context mContext;
    private CheckAddCustomerHelper mCheckAddCustomerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        if (getIntent() != null) {
            mActionUrl = getIntent().getDataString();
        }

        if (mActionUrl != null) {
            dispatch();
        } else {
            finish();
        }
    }

    private void dispatch() {
        String action = UrlSchemeUtil.getAction(mActionUrl);

        if (action.equals("lianjialink://xinxuan/conversion/addcustomer")) {
            // Every query parameter of the incoming link is copied into the bundle, along with a
            // flag that opens the entry screen for editing.
            Router.create("local://xinxuan/entercustomer").with("key_is_edit", true).with(UrlSchemeUtil.resolveToBundle(mActionUrl)).navigate(mContext);

            finish();
        } else if (action.equals("lianjialink://xinxuan/addcustomer")) {
            // If dispatch runs again on the same instance, the running check is cancelled and the
            // helper reused. The first run builds the helper with this activity as its callback
            // and a progress bar.
            if (mCheckAddCustomerHelper != null) {
                mCheckAddCustomerHelper.cancel();
            } else {
                mCheckAddCustomerHelper = CheckAddCustomerHelper.newInstance(mContext)
                        .setCallback(this).setProgressBar(new MyProgressBar(mContext));
            }
            mCheckAddCustomerHelper.check();

        } else if (action.equals("lianjialink://xinxuan/store/share")) {
            handleStoreShare();
        } else if (action.equals("lianjialink://xinxuan/agent/deleteschedule")) {
            final String scheduleId = UrlSchemeUtil.getQueryParameter(mActionUrl, "scheduleId");
            if (!TextUtils.isEmpty(scheduleId)) {
                // The calendar deletion runs off the main thread with the application context, so
                // it does not need this activity, which finishes right away.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CalendarReminderUtils.deleteCalendarEvent(LibConfig.getContext(), scheduleId);
                    }
                }).start();
            }
            finish();
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        if (mCheckAddCustomerHelper != null) {
            mCheckAddCustomerHelper.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckStart() {
    }

    @Override
    public void onCheckResult(boolean canAdd) {
        // The activity closes whether or not the customer may be added; the result value is not
        // used here.
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

    /**
     * 小店分享
     */
    private void handleStoreShare() {

        // The city code comes from the stored login result, and the callback builds the share URL
        // once the city data arrives.
        CityDataHelper.loadCityData(BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode, new IGetData<CityCodeInfo>() {
            @Override
            public void start() {

            }

            @Override
            public void end(CityCodeInfo result, boolean success) {
                // A fixed abbreviation is used when the lookup returns no result or an empty
                // abbreviation.
                String cityAbbr = "bj";
                if (result != null && !TextUtils.isEmpty(result.abbr)) {
                    cityAbbr = result.abbr;
                }
                String url = UrlSchemeUtil.getQueryParameter(mActionUrl, "url");
                if (!TextUtils.isEmpty(url)) {
                    StringBuilder urlBuilder = new StringBuilder(url);

                    final String ULK_MANAGE = "com/";
                    int index = url.indexOf(ULK_MANAGE);
                    if (index != -1) {
                        // The abbreviation and a slash go right after the first com/, so
                        // .../com/page becomes .../com/<abbr>/page; a url without com/ is not
                        // changed at this step.
                        urlBuilder.insert(index + ULK_MANAGE.length(), cityAbbr + "/");
                    }

                    // Appending a slash and the agent id gives .../com/<abbr>/page/<agentId>.
                    urlBuilder.append("/").append(BaseSharedPreferences.getAgentId());

                    url = urlBuilder.toString();
                    BusUtil.goToWebViewActivity2(mContext, url, "");
                }

            }
        });


        // This runs straight after the request starts and does not wait for the callback, so the
        // web page opens after this activity has begun finishing.
        finish();
    }
}
