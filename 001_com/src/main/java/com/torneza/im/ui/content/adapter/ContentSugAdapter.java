/*
 * Shows search suggestions in a RecyclerView, one text row per ContentSugItemVo. setData swaps in
 * the list that getItemCount and binding read. Binding turns the title's em tags into green font
 * markup, renders it as HTML, and makes a tap on the row open the item's url in
 * CommonWebviewActivity.
 */
package com.torneza.im.ui.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.ui.content.model.ContentSugItemVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class ContentSugAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<ContentSugItemVo> items;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ContentSugAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_sug_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The generic override first reports the bind to AnalyticsEventsBridge. It then casts to
        // this adapter's ViewHolder, the only holder type onCreateViewHolder creates.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        final ContentSugItemVo item = items.get(position);
        // Rewrites the stored title itself, so "<em>tea</em> cup" becomes "<font
        // color='#00ae66'>tea</font> cup". A later bind of the same item finds no em tags left, so
        // the text comes out the same.
        item.title = item.title.replaceAll("<em>", "<font color=\\'#00ae66\\'>").replaceAll("</em>", "</font>");
        Spanned sp = Html.fromHtml(item.title);
        holder.mContentTv.setText(sp);

        // A new listener is set on every bind, so a recycled row opens the url of the item it now
        // shows, captured through the final item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                CommonWebviewActivity.startActivity(mContext, item.url, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setData is called, or after it is given null, the list shows no rows.
        return items != null ? items.size() : 0;
    }

    public void setData(List<ContentSugItemVo> data) {
        this.items = data;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content_sug_item_content_tv)
        MyTextView mContentTv;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
