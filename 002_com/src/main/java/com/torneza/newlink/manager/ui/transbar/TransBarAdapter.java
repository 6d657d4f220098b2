/*
 * Builds one row per transformed-customer item: a title, plus a TransBar whose fill, value text
 * and color come from the item. setMaxValue must be called before rows are built, because each
 * getView copies the current maximum into its bar.
 */
package com.torneza.newlink.manager.ui.transbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.view.fulllist.FullListAdapter;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.model.response.CustomerTransformedResponse;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

public class TransBarAdapter extends FullListAdapter<CustomerTransformedResponse.CustomerTransformedBean> {

    private int mMaxValue;

    public TransBarAdapter(Context context) {
        super(context);
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    @Override
    public View getView(ViewGroup parent, int position, CustomerTransformedResponse.CustomerTransformedBean item) {
        // A fresh view is inflated on every call; no existing view is reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.transbar_item, parent, false);
        CommonTextView barTitle = (CommonTextView) view.findViewById(R.id.bar_title);
        TransBar transBar = (TransBar) view.findViewById(R.id.bar_progress);
        transBar.setTextColor(mContext.getResources().getColor(R.color.white));
        transBar.setTextSize(DensityUtil.dip2px(mContext, 15));
        transBar.setIsBoldText(true);
        transBar.setMaxValue(mMaxValue);
        barTitle.setText(StringUtil.trim(item.source_text));
        // Color.parseColor throws on a malformed string, so only non-empty colors are parsed.
        // Otherwise the bar keeps its default color.
        if (!StringUtil.isEmpty(item.color)) {
            transBar.setProgressColor(Color.parseColor(item.color));
        }
        String value = item.value;
        // A value that is empty or parses to zero or less, such as "0" or "-3", shows an empty bar
        // with a grey, non-bold "0" instead.
        if (!TextUtils.isEmpty(value) && SafeParseUtil.parseInt(value) > 0) {
            transBar.setProgress(item.percent);
            transBar.setText(value);
        } else {
            transBar.setProgress(0);
            transBar.setText("0");
            transBar.setIsBoldText(false);
            transBar.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
        return view;
    }
}
