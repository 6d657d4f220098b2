/*
 * Shows a customer's reading details in a web view. The URL is built from the customer id, a
 * second customer id and the logged-in user's id, all read in initIntentData. Native back and
 * feedback buttons sit above the page. Links that the base class passes to actionWithUrlInNative
 * are matched against two scheme prefixes and turned into native screens: the main house tab or a
 * house detail.
 */
package com.torneza.im.ui.customer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torneza.im.R;
import com.torneza.im.base.BaseWebViewActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.model.bean.MyNameValuePair;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;

public class CustomerReadingDetailActivity extends BaseWebViewActivity {

    private static final String SCHEME_HOUSE_LIST = "lianjialink://ershou/houselist";
    /**
     * The trailing "?" means only detail links that carry a query string match.
     */
    private static final String SCHEME_HOUSE_DETAIL = "lianjialink://ershou/housedetail?";
    private static final String KEY_HOUSE_ID = "house_id";
    private static final String KEY_BUY_OR_RENT = "buy_or_rent";

    private String mCustomerId;
    private String mCustomerUcId;

    // Never runs; only references Hack from this class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The second id is stored under "type", and initIntentData reads it back from the same key, so
     * the two must change together.
     */
    public static void startActivity(Context context, String customerId, String customerUcid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", customerId);
        bundle.putString("type", customerUcid);
        IntentUtils.goToActivity(context, CustomerReadingDetailActivity.class, bundle);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mCustomerId = bundle.getString("id");
        mCustomerUcId = bundle.getString("type");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_reading_detail);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
    }

    @Override
    protected String initUrl() {
        // Needs login info to be present, because its id is read directly.
        return UriUtil.getCustomerReadingWapUrl(mCustomerId
                , mCustomerUcId, BaseSharedPreferences.getLoginResultInfo().id);
    }

    @Override
    protected ArrayList<MyNameValuePair> initPostParams() {
        return null;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_feedback:
                // The feedback URL uses the customer id and user id but not the second customer
                // id.
                String url = UriUtil.getCustomerReadingFeedbackWapUrl(mCustomerId, BaseSharedPreferences.getLoginResultInfo().id);
                CommonWebviewActivity.startActivity(this, url, getString(R.string.user_feedback));
                break;
            default:
                break;
        }
    }

    @Override
    protected void actionWithUrlInNative(String actionUrl) {
        if (actionUrl.startsWith(SCHEME_HOUSE_LIST)) {
            goToHouseList();
        } else if (actionUrl.startsWith(SCHEME_HOUSE_DETAIL)) {
            String houseId = UrlSchemeUtils.getRealString(UrlSchemeUtils.URLRequest(actionUrl).get(KEY_HOUSE_ID));
            String buyOrRent = UrlSchemeUtils.getRealString(UrlSchemeUtils.URLRequest(actionUrl).get(KEY_BUY_OR_RENT));
            if (!StringUtil.isEmpty(houseId) && !StringUtil.isEmpty(buyOrRent)) {
                HouseSourceDetailActivity.startActivity(this, houseId);
            }
        }
    }

    private void goToHouseList() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", MainActivity.mHouseTabIndex);
        // Clears the current task and restarts the main screen on its house tab index.
        IntentUtils.goToActivityClearTask(this, MainActivity.class, bundle);
    }
}
