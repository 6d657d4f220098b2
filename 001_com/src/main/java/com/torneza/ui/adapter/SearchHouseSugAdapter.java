/*
 * Shows search suggestions in a list: each row gives the suggestion text, district, residential
 * block, business circle and house count for a SearchTipInfoVo. Missing text fields are shown as a
 * dash through showSugInfo. Row views are inflated once and reused.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.SearchTipInfoVo;
import com.torneza.ui.widget.ViewHolder;

public class SearchHouseSugAdapter extends BaseListAdapter<SearchTipInfoVo> {

    public SearchHouseSugAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_item_suggest, null);
        }
        SearchTipInfoVo bean = getItem(position);
        // A null item leaves the recycled row with the values of whatever it showed before.
        if (bean != null) {
            TextView tv_text = ViewHolder.get(convertView, R.id.tv_text);
            TextView tv_districName = ViewHolder.get(convertView, R.id.tv_districName);
            TextView tv_resblockName = ViewHolder.get(convertView, R.id.tv_resblockName);
            TextView tv_bizcircleName = ViewHolder.get(convertView, R.id.tv_bizcircleName);
            TextView tv_count = ViewHolder.get(convertView, R.id.tv_count);
            
            // The same placeholder is used for all four text fields, so a row with no district and
            // no business circle shows "—" in both places.
            String defaultStr = "—";
            showSugInfo(tv_text, bean.text, defaultStr);
            showSugInfo(tv_districName, bean.districtName, defaultStr);
            showSugInfo(tv_resblockName, bean.resblockName, defaultStr);
            showSugInfo(tv_bizcircleName, bean.bizcircleName, defaultStr);
            // The count is followed by a unit character, so a houseCount of 12 shows "12套".
            tv_count.setText(bean.houseCount + "套");
        }
        return convertView;
    }
    
    /**
     * 展示sug的信息
     * @param tv 需要设置的textView控件
     * @param info 要显示的信息
     * @param defaultStr info为空时显示的默认文字
     */
    private void showSugInfo(TextView tv,String info,String defaultStr){
        // TextUtils.isEmpty is true for both null and "", so either one shows the default. Text is
        // set on both branches, so a recycled view never keeps an old value.
        if(TextUtils.isEmpty(info)){
            tv.setText(defaultStr);
        }else{
            tv.setText(info);
        }
    }
}
