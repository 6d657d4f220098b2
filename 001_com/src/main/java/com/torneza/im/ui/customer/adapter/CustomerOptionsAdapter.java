/*
 * Shows a single-choice list of string options and reports taps as numeric codes. A tap maps the
 * row position through houseTypeParam when the adapter flag is HOUSES, or through feedBackParam
 * otherwise. It then sets the tapped view's id so the listener can tell which kind the tap came
 * from, and passes currentHousePos and the code to the listener. Finally it records the position
 * and redraws, so that row shows selected in green. setmDatas must be called before the list is
 * shown, because mDatas starts null.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.Arrays;
import java.util.List;

public class CustomerOptionsAdapter extends BaseAdapter{
    private Context mContext;
    private List<String> mDatas;
    /**
     * -1 means no option is selected, so every row draws unselected until a tap or a call to
     * setmSelectedPos.
     */
    private int mSelectedPos = -1;
    private OnItemClickListener<Integer> mItemClickListener;
    private int adapterFlag;
    private int currentHousePos;


    public static final int HOUSES = 1; //案源
    public static final int FEEDBACKS = 2; //反馈

    /**
     * Position-to-code tables: position 2 gives 3 for houses and 4 for feedback. Only positions 0
     * to 2 map to a code.
     */
    public int[] houseTypeParam = {1, 2, 3};
    public int[] feedBackParam = {1, 2, 4};

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerOptionsAdapter(Context context, OnItemClickListener<Integer> itemClickListener, int currentPos, int adapterFlag) {
        mContext = context;
        mItemClickListener = itemClickListener;
        this.adapterFlag = adapterFlag;
        currentHousePos = currentPos;
    }

    public void setmDatas(List<String> mDatas) {
        this.mDatas = mDatas;
    }
    public void setmDatas(String[] list){
        // Arrays.asList returns a fixed-size list backed by the given array, so later writes to
        // that array show up in the list.
        mDatas = Arrays.asList(list);
    }

    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        MyVH myVH = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_customer_feedback, null);
            myVH = new MyVH(convertView);
            convertView.setTag(myVH);
        } else {
            myVH = (MyVH) convertView.getTag();
        }
        myVH.textView.setText(mDatas.get(position));
        // Selection is redrawn from mSelectedPos on every bind, so recycled rows pick up the right
        // selected state and colour.
        if (mSelectedPos == position) {
            myVH.textView.setSelected(true);
            myVH.textView.setTextColor(UIUtil.getColor(mContext, R.color.new_light_green));
        } else {
            myVH.textView.setSelected(false);
            myVH.textView.setTextColor(UIUtil.getColor(mContext, R.color.new_light_black));
        }
        myVH.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                int content;
                if (adapterFlag == HOUSES) {
                    content = houseTypeParam[position];
                    v.setId(R.id.tv_house_type);
                } else {
                    content = feedBackParam[position];
                    v.setId(R.id.tv_feedback);
                }
                mItemClickListener.onItemClick(currentHousePos, content, v);
                mSelectedPos = position;
                CustomerOptionsAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class MyVH {
        TextView textView;

        public MyVH(View view) {
            textView = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
