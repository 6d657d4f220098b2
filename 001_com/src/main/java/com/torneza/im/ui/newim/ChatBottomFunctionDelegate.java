/*
 * Builds the four entries of the chat's bottom function bar (quick responses, QR scan, new-house
 * and second-hand house links) and handles their clicks by starting the matching screens. The QR
 * path continues in KeyQRCodeResult. A scanned house id is looked up through HouseApi, and a
 * HouseKeyDialog then lets the user borrow or return that key, each as a separate request. The
 * three network calls are kept in fields so that destoryRequestTask can cancel them. The progress
 * bar created in clickScanQrCodeFunc is reused by the borrow and return requests, so a scan click
 * must come first on the same instance.
 */
package com.torneza.im.ui.newim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.HouseSelectedActivity;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.ui.message.CaptureActivity;
import com.torneza.im.ui.message.HouseWapActivity;
import com.torneza.im.ui.message.UsefulExpressionActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.im.view.HouseKeyDialog;
import com.torneza.model.bean.CityCodeBean;
import com.torneza.model.bean.HouseScanKeyInfoVo;
import com.torneza.newhouse.ui.app.webview.H5URLConstants;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.chatui.conv.chat.chatfunc.ChatFunctionItem;
import com.cydetec.sdk.common.ContextHolder;
import com.prinono.libbusiness.view.MyProgressBar;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;

import retrofit2.Response;

public class ChatBottomFunctionDelegate {
    /**
     * Ids given to the ChatFunctionItem objects built below; each build method uses its own
     * distinct id.
     */
    public static final int FUNCTION_SCAN_QRCODE = 1;
    public static final int FUNCTION_SECOND_HOUSE_BTN = 2;
    public static final int FUNCTION_NEW_HOUSE_BTN = 3;
    public static final int FUNCTION_QUICK_RESPONSE = 4;

    /**
     * Each field holds only the latest request of its kind, because a new request overwrites it,
     * so destoryRequestTask can cancel only that latest one.
     */
    public HttpCall<Result<HouseScanKeyInfoVo>> mScanKeyCall;
    public HttpCall<Result> mBorrowKeyCall;
    public HttpCall<Result> mReturnKeyCall;
    /**
     * Assigned only in clickScanQrCodeFunc, while returnHouseKey and borrowHouseKey call show on
     * it directly, so it stays null until a scan has been started on this delegate.
     */
    public MyProgressBar mProgressBar;

    public ChatFunctionItem buildQuickResponseFunc() {
        ChatFunctionItem item = new ChatFunctionItem(FUNCTION_QUICK_RESPONSE,
                ContextHolder.appContext().getString(R.string.useful_exp),
                R.drawable.ic_quick_response_btn);
        return item;
    }

    public ChatFunctionItem buildScanQrCodeFunc() {
        ChatFunctionItem item = new ChatFunctionItem(FUNCTION_SCAN_QRCODE,
                ContextHolder.appContext().getString(R.string.scan_qr_code_text),
                R.drawable.ic_scan_qr_code_btn);
        return item;
    }

    public ChatFunctionItem buildNewHouseBtnFunc() {

        ChatFunctionItem item = new ChatFunctionItem(FUNCTION_NEW_HOUSE_BTN,
                ContextHolder.appContext().getString(R.string.newhouse_dynamic),
                R.drawable.ic_go_new_house_btn);
        return item;
    }

    public ChatFunctionItem buildSecondHouseBtnFunc() {
        ChatFunctionItem item = new ChatFunctionItem(FUNCTION_SECOND_HOUSE_BTN,
                ContextHolder.appContext().getString(R.string.house),
                R.drawable.ic_go_houses_btn);
        return item;
    }


    public void clickQuickResponseFunc(Context activityContext) {
        Intent intent = new Intent(activityContext, UsefulExpressionActivity.class);
        activityContext.startActivity(intent);
    }

    public void clickScanQrCodeFunc(Activity activityContext) {
        mProgressBar = new MyProgressBar(activityContext);
        Bundle params = new Bundle();
        params.putBoolean("isForwardCard", false);
        // The scanner opens with isForwardCard set to false, and its result comes back under the
        // request code REQ_SCANQR_CODE.
        IntentUtils.goToActivityForResult(activityContext, CaptureActivity.class, params, ChatUiBusinessDependencyImpl.REQ_SCANQR_CODE);
    }

    public void clickNewHouseBtnFunc(Context activityContext) {
        String abbr = null;
        // With no saved city, abbr stays null and nothing opens. The saved code must be numeric
        // text, because Integer.parseInt throws on anything else.
        CityCodeBean cityCodeObj = BaseSharedPreferences.getCityCode();
        if (cityCodeObj != null) {
            String cityCode = cityCodeObj.code;
            abbr = NewHouseConstantUtils.getCityAbbr(Integer.parseInt(cityCode));
        }
        if (!TextUtils.isEmpty(abbr)) {
            // The URL is the mobile base URI, then the city abbreviation, then the loupan path;
            // for an abbreviation "abc" it ends in "abc/loupan/".
            String urlNewHouse = H5URLConstants.getMBaseUri() + abbr + "/loupan/";
            Intent intent = new Intent(activityContext, HouseWapActivity.class);
            intent.putExtra("url", urlNewHouse);
            intent.putExtra("need_send", true);
            activityContext.startActivity(intent);
        }
    }

    public void clickSecondHouseBtnFunc(Context activityContext) {
        // Uses the native house picker when a house tab exists, and otherwise falls back to a
        // fixed web page with the same need_send flag as the new-house link.
        if (UrlSchemeUtils.hasHouseTab()) {
            Intent intentHouse = new Intent(activityContext, HouseSelectedActivity.class);
            intentHouse.putExtra("id", "HouseCard");
            activityContext.startActivity(intentHouse);
        } else {
            Intent intentHouse = new Intent(activityContext, HouseWapActivity.class);
            intentHouse.putExtra("url", "http://m.homes.example/");
            intentHouse.putExtra("need_send", true);
            activityContext.startActivity(intentHouse);
        }
    }

    /**
     * The null checks let this run before any request was made, or after only some of the requests
     * were made.
     */
    public void destoryRequestTask() {
        if (mScanKeyCall != null) {
            mScanKeyCall.cancel();
        }

        if (mBorrowKeyCall != null) {
            mBorrowKeyCall.cancel();
        }

        if (mReturnKeyCall != null) {
            mReturnKeyCall.cancel();
        }
    }

    /**
     * requestCode and resultCode are not checked. A null intent or missing extras are replaced
     * with empty ones, so the "id" lookup gives null and no request is sent.
     */
    public void KeyQRCodeResult(Context activityContext, int requestCode, int resultCode, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        final String houseCode = extras.getString("id");
        if (!StringUtil.isEmpty(houseCode)) {
            HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
            mScanKeyCall = houseApi.getHouseScanKeyInfo(houseCode);
            mScanKeyCall.enqueue(new LinkCallbackAdapter<Result<HouseScanKeyInfoVo>>() {

                @Override
                public void onResponse(Result<HouseScanKeyInfoVo> result, Response<?> response, Throwable t) {
                    super.onResponse(result, response, t);
                    // dataCorrect is inherited from LinkCallbackAdapter and is read only after
                    // super.onResponse has run. A correct response with null data shows the
                    // no-data toast instead of the dialog.
                    if (dataCorrect) {
                        if (result.data != null) {
                            showHouseKeyDialog(activityContext, houseCode, result.data);
                        } else {
                            ToastUtil.toast(R.string.error_no_data);
                        }
                    }
                }
            });
        }
    }

    /**
     * The listener captures houseCode, so either dialog button acts on the house that was scanned.
     */
    private void showHouseKeyDialog(Context context, final String houseCode, HouseScanKeyInfoVo data) {
        HouseKeyDialog dialog = new HouseKeyDialog(context, houseCode, data);
        dialog.setOnHouseKeyHandleListener(new HouseKeyDialog.IOnHouseKeyHandleListener() {
            @Override
            public void onReturnClick() {
                returnHouseKey(houseCode);
            }

            @Override
            public void onBorrowClick() {
                borrowHouseKey(houseCode);
            }
        });
        dialog.show();
    }

    private void returnHouseKey(String houseCode) {
        // The progress bar is shown before the request and dismissed in the callback whatever the
        // outcome. The success toast appears only when dataCorrect holds.
        mProgressBar.show();
        HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
        mReturnKeyCall = houseApi.returnHouseKey(houseCode);
        mReturnKeyCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result result, Response<?> response, Throwable t) {
                super.onResponse(result, response, t);
                mProgressBar.dismiss();
                if (dataCorrect) {
                    ToastUtil.toast(R.string.remand_house_key_success);
                }
            }
        });
    }

    /**
     * Mirrors returnHouseKey but calls the borrow endpoint, stores the call in mBorrowKeyCall and
     * shows the borrow success text.
     */
    private void borrowHouseKey(String houseCode) {
        mProgressBar.show();
        HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
        mBorrowKeyCall = houseApi.borrowHouseKey(houseCode);
        mBorrowKeyCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result result, Response<?> response, Throwable t) {
                super.onResponse(result, response, t);
                mProgressBar.dismiss();
                if (dataCorrect) {
                    ToastUtil.toast(R.string.recipients_house_key_success);
                }
            }
        });
    }
}
