/*
 * Fetches house-card data for the web fragment and parses a project name out of a page URL.
 * getHouseCardResponse turns the request into body parameters, sends it through the HouseApi
 * client and routes the result to the attached view, either as the card or as an error string.
 * parseProjectNameFromWebPage is a pure string helper that the fragment calls on each page start.
 */
package com.torneza.newlink.ui.house.wap;

import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.model.request.NewHouseCardRequest;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HouseWapPresent extends HttpPresenter<HouseWapContract.View> implements HouseWapContract.Present {

    @Override
    public void getHouseCardResponse(NewHouseCardRequest request) {
        enqueue(ApiClient.create(HouseApi.class).getNewHouseCardInfo(RequestMapGenerateUtil.getBodyParams(request)), new SimpleCallback<Result<NewHouseCardBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> response) {
                // When hasData() holds, the card goes to the view. Otherwise a null response, or
                // one with empty error text, gets the generic busy string, and any other failure
                // shows the server's own error text.
                if (hasData()) {
                    mView.onGetHouseCardResponse(response.data);
                } else if (response == null || TextUtils.isEmpty(response.error)) {
                    mView.toastError(LibConfig.getContext().getString(R.string.newhouse_net_busy));
                } else {
                    mView.toastError(response.error);
                }
            }
        }, true);
    }

    /**
     * 从房源移动端落地页面中获取楼盘名称
     */
    public String parseProjectNameFromWebPage(String url) {

        if (url == null) {
            return null;
        }

        // Two URL shapes: "cydetec.com/bj/you/loupan/abc.html" gives "abc";
        // "cydetec.com/bj/loupan/p_abc" gives "abc".
        if (url.contains("you/loupan/")) {
            Pattern pRule = Pattern.compile("(lianjia.com/)[a-zA-Z]*/(you)/(loupan)/[a-zA-Z]*\\.html");
            Matcher mRule = pRule.matcher(url);
            while (mRule.find()) {
                // 得到最后一个/的位置，+1从该位置开始取id
                int index = mRule.group().lastIndexOf("/") + 1;
                int lastIndex = mRule.group().lastIndexOf(".");
                // The last dot in the match is the one before html. For .../you/loupan/abc.html,
                // index points at a and lastIndex at that dot, giving abc. An empty name fails
                // this check, and the loop moves on to the next match.
                if (index > 0 && index < lastIndex) {
                    String finalId = mRule.group().substring(index, lastIndex);

                    return finalId;
                }
            }
        } else {
            // The name is letters only. For .../loupan/p_abc123 the match stops at p_abc, so the
            // result is abc.
            Pattern pRule = Pattern.compile("(lianjia.com/)[a-zA-Z]*/(loupan)/p_[a-zA-Z]*");
            Matcher mRule = pRule.matcher(url);
            while (mRule.find()) {
                int index = mRule.group().lastIndexOf("_") + 1;
                int lastIndex = mRule.group().length();
                // index always lands past the p_, so this check only rejects an empty name such as
                // a bare p_.
                if (index > 0 && index < lastIndex) {
                    String finalId = mRule.group().substring(index, lastIndex);
                    return finalId;
                }
            }
        }

        return null;
    }
}
