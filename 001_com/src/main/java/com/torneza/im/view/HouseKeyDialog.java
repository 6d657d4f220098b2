/*
 * Builds a confirmation dialog for a house key, taking its message and buttons from the status in
 * HouseScanKeyInfoVo. A status of 0 shows who holds the key; other statuses show the address,
 * room, area and a price. A status of 0 or above gives a positive button plus Cancel, and the
 * positive button calls the registered listener to borrow or return the key. A negative status
 * gives only an OK button with no action.
 */
package com.torneza.im.view;

import android.content.Context;
import android.content.DialogInterface;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.util.PriceUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.HouseScanKeyInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * @description 钥匙操作dialog
 */
public class HouseKeyDialog extends MyAlertDialog {

    private static final String TAG = HouseKeyDialog.class.getSimpleName();

    private Context mContext;
    /**
     * Read when the button is clicked, so the listener may be set after the dialog is built.
     */
    private IOnHouseKeyHandleListener mListener;

    public HouseKeyDialog(Context context, String houseCode, HouseScanKeyInfoVo data) {
        super(context);
        initData(context, houseCode, data);
    }

    public void setOnHouseKeyHandleListener(IOnHouseKeyHandleListener listener) {
        mListener = listener;
    }

    public void initData(Context context, String houseCode, final HouseScanKeyInfoVo data) {
        StringBuffer sb = new StringBuffer();
        // A status of 0 means the key is held; its message is an HTML-formatted prompt that fills
        // in the holder's name.
        if (data.status == 0) {
            sb.append(StringUtil.getFromHtmlString(UIUtils.getString(R.string.borrow_info_prompt), StringUtil.trim(data.holderName)).toString());
        } else {
            sb.append(context.getString(R.string.property_address_prompt));
            sb.append(StringUtil.trim(data.address));
            sb.append("\r\n\r\n");
            // The area is cut to a whole number before the unit is added.
            sb.append(StringUtil.trim(data.room)).append("  ").append((int) data.area).append(context.getString(R.string.unit_area)).append("  ");
            // For deal type 1 the price is multiplied by 10000 before the second-hand formatter
            // gets it; other types pass the price unchanged to the rental formatter.
            if (data.delType == 1) {
                sb.append(PriceUtil.getSecondHandHousePrice(context, data.price * 10000));
            } else {
                sb.append(PriceUtil.getRentalHousePrice(context, data.price));
            }
        }
        setMessage(sb.toString());

        // set button
        if (data.status >= 0) {
            int btnID = R.string.recipients;
            // The button becomes Return only when the key is held and the logged-in user's id
            // equals the holder id; the login info is read only when the status is 0.
            if (data.status == 0 && BaseSharedPreferences.getLoginResultInfo().id.equals(data.holderId)) {
                btnID = R.string.remand;
            }

            // The chosen string resource is kept in a final variable so the click handler can
            // branch on which label it showed.
            final int positiveBtnResID = btnID;
            setPositiveButton(btnID, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                    switch (positiveBtnResID) {
                        case R.string.recipients: // 领取
                            if (mListener != null) {
                                mListener.onBorrowClick();
                            }
                            break;
                        case R.string.remand: // 归还
                            if (mListener != null) {
                                mListener.onReturnClick();
                            }
                            break;
                    }
                }
            });

            setNegativeButton(R.string.cancel, null);
        } else {
            setPositiveButton(R.string.sure, null);
        }
    }

    public interface IOnHouseKeyHandleListener {
        void onBorrowClick();

        void onReturnClick();
    }

}
