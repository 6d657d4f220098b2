/*
 * Chooses a placeholder view from a server answer. A null answer is treated as a network failure,
 * a non-zero errno as a busy server and missing data as an empty result. A null return means the
 * caller shows its data. Every view is a centred text view built on LibConfig's context.
 */
package com.torneza.newlink.libcore.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydetec.common.utils.base.NetworkUtil;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;

/**
 * The view a screen shows instead of its data when an answer brings none: no network, a busy
 * server (an errno), or no data; null when there is data to show.
 */
public class NewHouseHttpMsgNoticeUtils {

    public static <D> View initListNoDataView(Result<? extends ListVo<D>> response) {
        return initListNoDataView(response, null);
    }

    /**
     * The checks run in this order, so an errno wins over the data. noDataText, when not empty,
     * replaces only the no-data text.
     */
    public static <D> View initListNoDataView(Result<? extends ListVo<D>> response, String noDataText) {
        if (response == null) {
            return initNoNetView();
        }
        if (response.errno != 0) {
            return textView(R.string.newhouse_net_busy_g, null);
        }
        // An empty list counts the same as missing data.
        if (response.data == null || response.data.voList == null || response.data.voList.isEmpty()) {
            return textView(R.string.statelayout_data_error, noDataText);
        }
        return null;
    }

    public static <D> View initDetailNoDataView(Result<D> response) {
        if (response == null) {
            return initNoNetView();
        }
        if (response.errno != 0) {
            return textView(R.string.newhouse_net_busy_g, null);
        }
        // Only a missing data object counts here; an object that is present but empty is shown.
        return response.data == null ? textView(R.string.statelayout_data_error, null) : null;
    }

    /**
     * Starts as the data-error text and switches to the no-network text and picture only when
     * NetworkUtil sees no connection, so a null answer on a working network reads as a data error.
     */
    public static View initNoNetView() {
        Context context = LibConfig.getContext();
        TextView view = textView(R.string.statelayout_data_error, null);
        if (!NetworkUtil.isConnected(context)) {
            view.setText(R.string.statelayout_no_net);
            view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_no_net, 0, 0);
        }
        return view;
    }

    private static TextView textView(int textId, String text) {
        TextView view = new TextView(LibConfig.getContext());
        view.setGravity(Gravity.CENTER);
        // The padding is in pixels, not dp.
        view.setPadding(0, 120, 0, 120);
        if (TextUtils.isEmpty(text)) {
            view.setText(textId);
        } else {
            view.setText(text);
        }
        return view;
    }
}
