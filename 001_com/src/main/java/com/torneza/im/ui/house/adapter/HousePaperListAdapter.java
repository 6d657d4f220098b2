/*
 * Binds a list of paper items to RecyclerView rows. onCreateViewHolder inflates one row layout,
 * and the ViewHolder constructor hands that row to ButterKnife, which fills its four view fields.
 * onBindViewHolder then writes the name, the status label, the description and the arrow. The
 * adapter keeps the list reference it is given, so changes to that list show up only after the
 * usual RecyclerView notify calls.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.HousePaperListVo;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class HousePaperListAdapter extends RecyclerView.Adapter<HousePaperListAdapter.ViewHolder> {

    private Context context;
    private List<HousePaperListVo> items;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HousePaperListAdapter(Context context, List<HousePaperListVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.house_paper_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // Reads the item at the holder's adapter position, and the same index is stored as the row
        // tag below.
        HousePaperListVo item = items.get(holder.getAdapterPosition());
        // The maintenance tab's tap listener reads the row's index from its tag.
        holder.itemView.setTag(holder.getAdapterPosition());
        holder.name.setText(item.name);
        // tag 0 and 3 hide the label
        holder.tag.setVisibility(item.tag == 0 || item.tag == 3 ? View.GONE : View.VISIBLE);

        // Only tags 1 and 2 set the label's text and colours. For example, tag 2 gets the first
        // text with the 03bf6d colour resources, and tag 1 gets the second with the ff862d ones.
        // Any other visible tag keeps whatever the reused holder last showed.
        if (item.tag == 2) {
            holder.tag.setText("已认证");
            holder.tag.setTextColor(context.getResources().getColor(R.color.color_E603bf6d));
            holder.tag.setBackgroundColor(context.getResources().getColor(R.color.color_1A03bf6d));
        } else if (item.tag == 1) {
            holder.tag.setText("认证中");
            holder.tag.setTextColor(context.getResources().getColor(R.color.color_E6ff862d));
            holder.tag.setBackgroundColor(context.getResources().getColor(R.color.color_1Aff862d));
        }


        // A warning item uses the color_ff614c resource and any other item uses plain gray. The
        // colour is set on every bind, so reused rows never keep the wrong one.
        holder.description.setTextColor(item.isWarning ?
                context.getResources().getColor(R.color.color_ff614c) : Color.GRAY);
        holder.description.setText(item.description);
        holder.arrow.setVisibility(item.canView ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, not a crash.
        return items != null ? items.size() : 0;
    }

    /**
     * The fields are package-private because ButterKnife's binding assigns them directly from
     * outside the class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.house_paper_item_name_tv)
        MyTextView name;
        @BindView(R.id.house_paper_item_tag_tv)
        MyTextView tag;
        @BindView(R.id.house_paper_item_description_tv)
        MyTextView description;
        @BindView(R.id.house_paper_item_arrow_iv)
        ImageView arrow;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
