/*
 * Lists treasure-box entries in a RecyclerView, each with an icon, a title and an optional "new"
 * badge, sized so that mSpanCount items fill the screen width. The icon comes from a URL when
 * item.img is set. Otherwise it is a local drawable chosen by the action URL, or a default
 * drawable when that is empty too. In single-line mode getItemCount caps the count at mSpanCount,
 * and setSingleLine tells the RecyclerView which rows past that span appear or vanish. Taps on an
 * icon go to the listener with the view, position and item.
 */
package com.torneza.im.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.ImageUtil;

import java.util.List;

/**
 * 百宝箱adapter
 */
public class TreasureBoxListAdapter extends RecyclerView.Adapter<TreasureBoxListAdapter.ViewHolder> {

    private Context mContext;

    private List<ConfigItemInfoVo> mDataList;

    private OnItemClickListener mOnItemClickListener;

    /**
     * When true and the list holds more than mSpanCount items, only the first mSpanCount are
     * shown.
     */
    private boolean mIsSingleLine;
    /**
     * Items per screen width, 5 by default. Each ViewHolder divides by it when it is created, so
     * it must be positive and set before views are created.
     */
    private int mSpanCount;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public TreasureBoxListAdapter(Context context, List<ConfigItemInfoVo> list) {
        mContext = context;
        mDataList = list;
        mSpanCount = 5;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_main_page_treasure_box_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // The position indexes the list directly. It stays in range because getItemCount never
        // exceeds the list size.
        final ConfigItemInfoVo item = mDataList.get(position);
        if (TextUtils.isEmpty(item.img)) {
            if (!TextUtils.isEmpty(item.actionUrl)) {
                holder.mIvBoxPic.setImageResource(UrlSchemeUtils.getTreasureBoxImageIDByActionUrl(item.actionUrl));
            } else {
                holder.mIvBoxPic.setImageResource(R.drawable.ic_treasure_box_default);
            }
        } else {
            String url = ImageUtil.getRealImgUrl(item.img, ImageUtil.ImageType.TREASURE_BOX);
            // The action-URL drawable is used both while loading and on error, so a failed
            // download still shows the local icon for that entry's type.
            int defImgRes = UrlSchemeUtils.getBoxImageIDByActionUrl(item.actionUrl);
            //配置接口中类型一致的图标，loadResId和errorResId相同
            ImageUtil.loaderCenterInside(mContext, url, defImgRes, defImgRes, holder.mIvBoxPic);
        }

        //点击监听
        holder.mIvBoxPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                mOnItemClickListener.onItemClick(holder.mIvBoxPic, position, item);
            }
        });
        holder.mTvBoxName.setText(item.title);

        // Both visibilities are set every time because holders are reused. Setting only one would
        // carry a badge over to another entry.
        holder.mImgNew.setVisibility(item.isNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // With mSpanCount 5: 8 items in single-line mode gives 5 rows, 3 items gives 3, and 8
        // items in multi-line mode gives 8.
        return mIsSingleLine && mSpanCount < mDataList.size() ? mSpanCount : mDataList.size();
    }

    /**
     * @param singleLine true:单行，false:多行
     */
    public void setSingleLine(boolean singleLine) {
        // The flag is stored before notifying so getItemCount already matches the change. With 8
        // items and span 5, switching to single line reports rows 5 to 7 removed (count 3), and
        // switching back reports them inserted. The range-changed call then refreshes those rows
        // too.
        mIsSingleLine = singleLine;
        if (mIsSingleLine) {
            notifyItemRangeRemoved(mSpanCount,mDataList.size() - mSpanCount);
        } else {
            notifyItemRangeInserted(mSpanCount,mDataList.size() - mSpanCount);
        }
        notifyItemRangeChanged(mSpanCount,mDataList.size() - mSpanCount);
    }

    /**
     * Only stores the value: nothing is notified, and holders already created keep the width they
     * computed.
     */
    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    public interface OnItemClickListener {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void onItemClick(View v, int position, ConfigItemInfoVo item);
    }

    /**
     * An inner class rather than static, so its constructor can read the adapter's mContext and
     * mSpanCount.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_treasure_box_pic)
        ImageView mIvBoxPic;
        @BindView(R.id.tv_treasure_box_name)
        TextView mTvBoxName;
        @BindView(R.id.iv_new)
        ImageView mImgNew;
        @BindView(R.id.ll_item)
        ViewGroup ll_item;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // 设置item宽度
            int itemWidth = DeviceUtil.getScreenWidth(mContext) / mSpanCount;
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
            ll_item.setLayoutParams(layoutParams);
        }
    }
}
