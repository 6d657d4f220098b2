/*
 * Binds UserMarkItem records into rows of the one layout given to ResourceListAdapter, showing
 * title, time, a type label and an optional description. bindView caches an ItemHolder in each
 * view's tag, fills it, then sets the background and margins so the rows stack into one card whose
 * last row closes it. setDatas records whether the list is SELF_LIST or OTHER_LIST before handing
 * the data to the base class. Only an OTHER_LIST shows the tips strip, and only on its first row.
 */
package com.torneza.im.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.message.model.UserMarkItem;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class VocationListAdapter extends ResourceListAdapter<UserMarkItem> {

    /**
     * Its fields are package-private so that the ViewBinding class can assign them during
     * ButterKnife.bind.
     */
    static class ItemHolder {
        @BindView(R.id.tv_mark_description)
        TextView mTvDesc;
        @BindView(R.id.tv_mark_time)
        TextView mTvTime;
        @BindView(R.id.tv_mark_title)
        TextView mTvTitle;
        @BindView(R.id.tv_mark_type)
        TextView mTvType;
        @BindView(R.id.ll_container)
        LinearLayout mLayoutContainer;
        @BindView(R.id.ll_list_tips)
        LinearLayout mLlListTips;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Context mContext;

    /**
     * Values for mListType, passed in through setDatas.
     */
    public static final int SELF_LIST = 0;
    public static final int OTHER_LIST = 1;

    private int mListType = SELF_LIST;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VocationListAdapter(Context context) {
        super(context, R.layout.view_vocation_list_adapter);
        mContext = context;
    }

    @Override
    public void bindView(View view, int position, UserMarkItem object) {
        //缓存ViewHolder
        ItemHolder holder = null;
        // The tag is null only on a view not yet bound, so ButterKnife.bind runs once per view.
        if (view.getTag() == null) {
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        // The tips strip appears only at position 0 of an OTHER_LIST. Every other row hides it,
        // which also resets recycled views.
        holder.mLlListTips.setVisibility(mListType == OTHER_LIST && position == 0 ? View.VISIBLE : View.GONE);
        // Blank content hides the description line rather than leaving an empty gap.
        if (StringUtil.isBlanks(object.content)) {
            holder.mTvDesc.setVisibility(View.GONE);
        } else {
            holder.mTvDesc.setVisibility(View.VISIBLE);
            holder.mTvDesc.setText(object.content);
        }

        holder.mTvTime.setText(object.createTime);
        holder.mTvTitle.setText(object.title);

        // The label and the type are joined by two spaces, as label + "  " + type.
        String type = UIUtils.getString(R.string.mark_type) + "  " + object.type;
        holder.mTvType.setText(type);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A single row uses the bottom piece with only its 18 bottom margin. With several rows,
        // for example 3, rows 0 and 1 take the middle piece and row 2 the bottom piece. Every row
        // except a lone one is pulled up by 0.7 dp, row 0 included.
        if(getCount() == 1){
            holder.mLayoutContainer.setBackgroundResource(R.drawable.bg_content_bottom);
            params.setMargins(0, 0, 0, UIUtils.getDimens(R.dimen.margin_18));
        }else{
            if (position == getCount() - 1) {
                holder.mLayoutContainer.setBackgroundResource(R.drawable.bg_content_bottom);
                params.setMargins(0, -DensityUtil.dip2px(mContext, 0.7f), 0, UIUtils.getDimens(R.dimen.margin_18));
            } else {
                // negative top margin lets neighbouring item cards overlap without a gap
                holder.mLayoutContainer.setBackgroundResource(R.drawable.bg_content_middle);
                params.setMargins(0, -DensityUtil.dip2px(mContext, 0.7f), 0, 0);
            }
        }
        holder.mLayoutContainer.setLayoutParams(params);
    }

    /**
     * Overloads the base setDatas. The type is stored first so that rows bound for the new data
     * read it; calling the base one-argument version keeps the previous type.
     */
    public void setDatas(int listType, List<UserMarkItem> datas) {
        this.mListType = listType;
        super.setDatas(datas);
    }

}
