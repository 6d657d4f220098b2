/*
 * Shows a customer's reading detail page in a web view; the URL is built from the customer id, the
 * value passed under "type" and the logged-in user's id. Links using the page's own scheme are
 * handled natively. The house-list link returns to the main screen on its house tab, and the
 * house-detail link opens the detail screen for the given house. A feedback control opens a
 * separate web page for the same customer.
 */
package com.torneza.ui.app.customer;

import android.os.Bundle;
import android.view.View;

import com.torneza.im.R;
import com.torneza.model.bean.MyNameValuePair;
import com.torneza.ui.app.MainActivity;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseWebViewActivity;
import com.torneza.ui.itf.IntentListener;
import com.torneza.util.Tools;
import com.torneza.util.UriUtil;
import com.torneza.util.UrlSchemeUtils;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

/**
 * 客户阅读详情
 *
 */
public class CustomerReadingDetailActivity extends BaseWebViewActivity {

    private static final String SCHEME_HOUSE_LIST = "lianjialink://ershou/houselist";
    private static final String SCHEME_HOUSE_DETAIL = "lianjialink://ershou/housedetail?";
    private static final String KEY_HOUSE_ID = "house_id";
    private static final String KEY_BUY_OR_RENT = "buy_or_rent";
    private String mCustomerId;
    private String mCustomerUcId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mCustomerId = bundle.getString("id");
        mCustomerUcId = bundle.getString("type");
    }

    /**
     * The ucid travels under the "type" key, which initIntentData reads back into mCustomerUcId.
     */
    public static void startActivity(IntentListener listener, String customerId, String customerUcid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", customerId);
        bundle.putString("type", customerUcid);
        listener.goToOthers(CustomerReadingDetailActivity.class, bundle);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_reading_detail);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
    }

    @Override
    protected String initUrl() {
        return UriUtil.getCustomerReadingWapUrl(mCustomerId, mCustomerUcId, mSharedPreferencesFactory.getLoginResultInfo().id);
    }

    @Override
    protected ArrayList<MyNameValuePair> initPostParams() {
        // Supplies no post parameters for the page request.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_feedback:
                CommonWebviewActivity.startActivity(this, UriUtil.getCustomerReadingFeedbackWapUrl(mCustomerId,
                        mSharedPreferencesFactory.getLoginResultInfo().id), getString(R.string.user_feedback));
                break;
        }
    }

    @Override
    protected void actionWithUrlInNative(String actionUrl) {
        // Matching is by prefix, so query parameters after either scheme do not prevent a match;
        // other URLs are ignored here.
        if (actionUrl.startsWith(SCHEME_HOUSE_LIST)) {
            goToHouseList();
        } else if (actionUrl.startsWith(SCHEME_HOUSE_DETAIL)) {
            // The query is parsed once for each key. The detail screen opens only when both
            // house_id and buy_or_rent are non-empty, though only the house id is passed on.
            String houseId = (String) UrlSchemeUtils.URLRequest(actionUrl).get(KEY_HOUSE_ID);
            houseId = UrlSchemeUtils.getRealString(houseId);

            String buyOrRent = (String) UrlSchemeUtils.URLRequest(actionUrl).get(KEY_BUY_OR_RENT);
            buyOrRent = UrlSchemeUtils.getRealString(buyOrRent);
            if (!Tools.isEmpty(houseId) && !Tools.isEmpty(buyOrRent)) {
                HouseSourceDetailActivity.startActivity(this, houseId);
            }
        }
    }

    private void goToHouseList() {
        Bundle bundle = new Bundle();
        // The main screen is asked to open at the tab index held in MainActivity.mHouseTabIndex.
        bundle.putInt("pageIndex", MainActivity.mHouseTabIndex);
        upToHome(MainActivity.class, bundle);
    }
}
