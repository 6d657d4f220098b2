/*
 * Feeds a RecyclerView a repeating list of sale-report texts for a marquee-style scroller.
 * getItemCount reports a fixed number of rows whenever the list is non-empty. onBindViewHolder
 * maps each row back to a report by taking the position modulo the list size, so the reports
 * cycle. Each row is inflated from a layout and bound through the ViewHolder. A click hands the
 * wrapped index and the report to the optional listener.
 */
package com.torneza.im.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.ui.home.model.bean.SaleReportDetailVo;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class SaleReportMarqueeAdapter extends RecyclerView.Adapter<SaleReportMarqueeAdapter.ViewHolder> {

    /**
     * Row count ignores data size unless the list is empty. With 3 reports, row 499 shows report 499 % 3 = 1.
     */
    private static final int MAX_ITEM_COUNT = 500;
    private Context mContext;
    /**
     * Held by reference. There is no update method here, so a caller that changes this list must
     * notify the adapter itself.
     */
    private List<SaleReportDetailVo> mDataList;
    private OnItemClickListener mOnItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public SaleReportMarqueeAdapter(Context context, List<SaleReportDetailVo> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public SaleReportMarqueeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_sale_report_marquee_adapter,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SaleReportMarqueeAdapter.ViewHolder holder, final int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        final SaleReportDetailVo item = mDataList.get(position % (mDataList.size()));
        holder.mTvContent.setText(item.content);
        // The click handler is attached only if a listener exists at bind time. Holders are
        // reused, so a row bound earlier keeps whatever handler it already had.
        if (mOnItemClickListener != null) {
            holder.mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    // Reports the index into the list, not the row: row 7 with 3 reports gives 7 %
                    // 3 = 1.
                    mOnItemClickListener.onItemClick(position % (mDataList.size()), item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows, which also keeps the modulo in onBindViewHolder from
        // dividing by zero.
        return mDataList.isEmpty() ? 0 : MAX_ITEM_COUNT;
    }

    public interface OnItemClickListener {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void onItemClick(int adapterPosition, SaleReportDetailVo item);
    }

    /**
     * Static, so it keeps no reference to the adapter. ButterKnife.bind fills mTvContent from
     * outside the class, which is why the field is not private.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sale_report_content) TextView mTvContent;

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
