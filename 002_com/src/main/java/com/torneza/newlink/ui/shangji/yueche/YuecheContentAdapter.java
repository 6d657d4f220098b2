/*
 * Shows a list of key/value rows for one item: each ChanceInfoBean becomes one inflated row whose
 * left text is level1 followed by a full-width colon and whose right text is level2. The list
 * passed to the constructor is stored as given and read directly by getItemCount and
 * onBindViewHolder, so it must not be null.
 */
package com.torneza.newlink.ui.shangji.yueche;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.List;

public class YuecheContentAdapter extends RecyclerView.Adapter<YuecheContentAdapter.ContentHolder>{

    private Context mContext;
    private List<YuecheBean.ChanceInfoBean> infoBeans;
    public YuecheContentAdapter(Context mContext, List<YuecheBean.ChanceInfoBean> infoBeans) {
        this.mContext = mContext;
        this.infoBeans = infoBeans;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the row
        // still gets the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yueche_content_layout, parent, false);
        ContentHolder holder = new ContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        YuecheBean.ChanceInfoBean bean = infoBeans.get(position);
        holder.mContentKey.setTextColor(mContext.getResources().getColor(R.color.color_6d727f));
        // A null level1 prints as the text "null：" because string concatenation converts it.
        holder.mContentKey.setText(bean.level1 + "：");
        holder.mContentValue.setText(bean.level2);
    }

    @Override
    public int getItemCount() {
        return infoBeans.size();
    }

    public class ContentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content_key)
        CommonTextView mContentKey;

        @BindView(R.id.content_value)
        CommonTextView mContentValue;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
