/*
 * Binds ChoseDialogInfo items to recycled list rows. Each row shows the item's trimmed text and
 * sets the text view's selected state from the item's highlight, so the row's text color state
 * list can style highlighted items.
 */
package com.torneza.im.widget.dialog.chosedialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class ChoseDialogAdapter extends BaseListAdapter<ChoseDialogInfo> {

    public static final int DEFAULT_COLOR = -1;
    private int mColorId;


    public ChoseDialogAdapter(Context context) {
        this(context, DEFAULT_COLOR);
    }

    public ChoseDialogAdapter(Context context, int colorId) {
        super(context);
        // -1 selects the built-in item color resource; any other value is used as a color resource
        // id exactly as given.
        mColorId = colorId == DEFAULT_COLOR ? R.color.color_item_chose_dialog : colorId;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        AnalyticsEventsBridge.onListAdapterGetView(this,parent,position);
        // A row is inflated only when no recycled view is available, and its holder is stored in
        // the tag so later binds skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_dialog_chose, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChoseDialogInfo info = getItem(position);

        // The selected state follows isHighlight, not isSelect, so multi-select taps show on
        // screen before they are confirmed.
        holder.tvDialogItemContent.setSelected(info.isHighlight);

        holder.tvDialogItemContent.setText(StringUtil.trim(info.text));
        return convertView;
    }

    class ViewHolder {
        public TextView tvDialogItemContent;

        public ViewHolder(View view) {
            tvDialogItemContent = (TextView) view.findViewById(R.id.tv_dialog_item_content);
            // 改变字体颜色
            ColorStateList colorStateList = context.getResources().getColorStateList(mColorId);
            // The color list is applied once per inflated row, and a recycled row keeps it.
            tvDialogItemContent.setTextColor(colorStateList);
        }
    }

}
