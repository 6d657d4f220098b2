/*
 * Renders IntroduceInfo items as rows showing the title, and hands each row's divider to
 * hideLastPositionView together with the row position. Row views are reused through a holder kept
 * in the view's tag.
 */
package com.torneza.im.ui.self.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.self.model.IntroduceInfo;

public class IntroduceListAdapter extends BaseListAdapter<IntroduceInfo> {

    public IntroduceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A row is inflated only when no recycled view is supplied. The holder is stored as the
        // tag, so reused rows skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.introduce_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        IntroduceInfo item = getItem(position);
        holder.tv_item.setText(item.title);
        hideLastPositionView(position, holder.iv_divider);
        return convertView;
    }

    /**
     * Caches the title text view and the divider image view of one row.
     */
    private static class ItemHolder {
        public TextView tv_item;
        public ImageView iv_divider;

        public ItemHolder(View view){
            tv_item = (TextView) view.findViewById(R.id.tv_item);
            iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
        }
    }
}
