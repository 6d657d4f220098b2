/*
 * Shows a list of filter option strings for one filter condition. The option equal to the stored
 * selected result is drawn green and the others black. Tapping an option passes the current
 * condition and the tapped text to the CompleteClickListener given at construction. setSeleResult
 * must be called before rows are drawn, because getView calls equals on the stored result.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 筛选条件列表适配器
 */
public class ArrangeFilterListAdapter extends BaseListAdapter<String> {

    private Context mContext;
    /**
     * 选中的筛选结果item
     */
    private String mSeleResult;
    /**
     * 回调接口
     */
    private CompleteClickListener mCompleteClickListener;

    /**
     * 当前选中的筛选条件
     */
    private String mConditionItem;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrangeFilterListAdapter(Context context, CompleteClickListener completeClickListener) {
        super(context);
        mContext = context;
        this.mCompleteClickListener = completeClickListener;
    }

    /**
     * Only stores the values; rows already shown keep their colors and old condition until getView
     * runs for them again.
     */
    public void setSeleResult(String conditionItem, String seleResult) {
        mSeleResult = seleResult;
        mConditionItem = conditionItem;
    }

    @Override
    public String getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it is not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_arrange_list_item, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final String seletResult = getItem(position);
        holder.mTvFilter.setText(seletResult);

        // equals is called on mSeleResult, so a null selected result throws here, while a null
        // item text just counts as not selected.
        if (mSeleResult.equals(seletResult)) {

            holder.mTvFilter.setTextColor(UIUtils.getColor(R.color.house_detail_green)); // 选中字体颜色：绿色
        } else {

            holder.mTvFilter.setTextColor(UIUtils.getColor(R.color.black)); // 未选中字体颜色：黑色
        }

        // The listener is rebuilt on each bind and captures this row's final text, so a recycled
        // view reports its current item. mCompleteClickListener is called without a null check, so
        // the constructor needs a non-null listener.
        holder.mTvFilter.setOnClickListener(new View.OnClickListener() {

            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                mCompleteClickListener.getSelectData(mConditionItem, seletResult);
            }
        });
        return convertView;
    }

    public static class ItemHolder {
        public TextView mTvFilter;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            mTvFilter = (TextView) view.findViewById(R.id.tv_item);
        }
    }

    /**
     * 完成点击回调事件
     */
    public interface CompleteClickListener {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        /**
         * Receives the condition from the last setSeleResult call and the text of the row that was
         * tapped.
         */
        void getSelectData(String conditionItem, String selectResult);
    }
}
