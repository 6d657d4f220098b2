/*
 * Builds the placeholder view shown after a list or detail request. With no response it is a
 * network-state view; otherwise it is a no-data or busy message from one shared layout, or null
 * when the response has data to show. Both builders fall back to initNoNetView when the response
 * is null.
 */
package com.torneza.newhouse.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.R;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

public class NewHouseHttpMsgNoticeUtils {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 没有数据的时候
     */
    public static <D, T extends Result<ListVo<D>>> View initListNoDataView(Activity activity, T response) {
        // A null custom message makes an empty list show the stock no-data text.
        return initListNoDataView(activity, response, null);
    }

    /**
     * 没有数据的时候
     */
    public static <D, T extends Result<ListVo<D>>> View initListNoDataView(Activity activity, T response, String defaultNoDataString) {
        View view = null;
        if (response == null) {
            view = initNoNetView(activity);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.progresslayout_no_data, null);
            TextView tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
            switch (response.errno) {
                case 0:
                    // Example: errno 0 with an empty voList shows defaultNoDataString, or the
                    // stock text if that is empty; errno 0 with three items returns null; errno 5
                    // shows the busy text.
                    if (response.data == null || response.data.voList == null || response.data.voList.size() == 0) {
                        if (TextUtils.isEmpty(defaultNoDataString)) {
                            tvNoData.setText(R.string.no_data);
                        } else tvNoData.setText(defaultNoDataString);
                    } else view = null;
                    break;
                default:
                    tvNoData.setText(R.string.newhouse_net_busy);
                    break;
            }
        }

        return view;
    }

    public static <D, T extends Result<D>> View initDetailNoDataView(Activity activity, T response) {
        View view = null;
        if (response == null) {
            view = initNoNetView(activity);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.progresslayout_no_data, null);
            TextView tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
            switch (response.errno) {
                case 0:
                    // Only a null data field counts as empty here; data holding an empty list
                    // still returns null.
                    if (response.data == null) {
                        tvNoData.setText(R.string.no_data);
                    } else view = null;
                    break;
                default:
                    tvNoData.setText(R.string.newhouse_net_busy);
                    break;
            }
        }

        return view;
    }

    public static View initNoNetView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.progresslayout_no_data, null);
        TextView tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        // Only the offline case changes the text and adds the icon; when connected, the layout is
        // returned as inflated.
        if (!NetworkUtil.isConnected(activity)) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.img_no_net);
            tvNoData.setText(R.string.newhouse_no_net);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNoData.setCompoundDrawables(null, drawable, null, null);
        }
        return view;
    }

}
