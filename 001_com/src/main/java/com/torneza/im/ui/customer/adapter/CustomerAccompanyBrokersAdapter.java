/*
 * Shows one row per accompanying broker, taken from a map of broker to houses, with a title made
 * from the name and house count plus a detail button and a delete button. initListDatas flattens
 * the map into two parallel lists, so index i in both refers to the same map entry. setBrokerDatas
 * rebuilds those lists before it refreshes the view. Both buttons call the same listener with the
 * position, the broker and the clicked view, so the listener tells the action apart by the view.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseForm;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CustomerAccompanyBrokersAdapter extends RecyclerView.Adapter<CustomerAccompanyBrokersAdapter.AdapterVH> {

    Context mContext;
    /**
     * getItemCount uses the map's size, which matches the length of both lists once initListDatas
     * has run.
     */
    HashMap<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>> brokerDatas;

    List<CustomerShowHouseForm.ShowingAccompany> brokerNames;
    List<Integer> housesNum;

    OnItemClickListener<CustomerShowHouseForm.ShowingAccompany> onItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerAccompanyBrokersAdapter(Context context, HashMap<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>>
            dataList, OnItemClickListener<CustomerShowHouseForm.ShowingAccompany> onItemClickListener) {
        brokerDatas = dataList;
        mContext = context;
        this.onItemClickListener = onItemClickListener;
        initListDatas(dataList);
    }


    private void initListDatas(HashMap<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>> dataList) {
        brokerNames = new LinkedList<>();
        housesNum = new LinkedList<>();
        // HashMap iteration order is not defined, so the row order need not follow insertion order
        // and may change when the data is replaced.
        Iterator i = dataList.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>> entry = (Map.Entry<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>>) i.next();
            brokerNames.add(entry.getKey());
            // Only the size of each house list is kept for the title; the lists themselves stay in
            // brokerDatas.
            housesNum.add(entry.getValue().size());
        }
    }

    @Override
    public AdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterVH adapterVH = new AdapterVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_accompany_brokers, parent, false));

        return adapterVH;
    }

    @Override
    public void onBindViewHolder(final AdapterVH holder, final int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);

        // The string resource is a template: the broker name and the house count are filled in by
        // StringUtil.getFromHtmlString, and the result is set as plain text through toString.
        holder.titleText.setText(StringUtil.getFromHtmlString(UIUtil.getString(mContext, R.string.accompany_broker_text),
                new String[]{brokerNames.get(position).name, housesNum.get(position).toString()}).toString());
        // position is captured at bind time; notifyDataSetChanged in setBrokerDatas rebinds every
        // row, so it matches the rebuilt lists.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                onItemClickListener.onItemClick(position, brokerNames.get(position), holder.deleteBtn);
            }
        });
        holder.goDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                onItemClickListener.onItemClick(position, brokerNames.get(position), holder.goDetailBtn);
            }
        });

    }

    /**
     * The lists are rebuilt before the refresh so that onBindViewHolder reads the new data.
     */
    public void setBrokerDatas(HashMap<CustomerShowHouseForm.ShowingAccompany, List<HouseDetailInfoVo>> brokerDatas) {
        this.brokerDatas = brokerDatas;
        initListDatas(brokerDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return brokerDatas.size();
    }


    /**
     * The three views are looked up once per holder and then reused for each bind.
     */
    public static class AdapterVH extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView goDetailBtn;
        TextView deleteBtn;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public AdapterVH(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_text);
            goDetailBtn = (TextView) itemView.findViewById(R.id.tv_go_detail_btn);
            deleteBtn = (TextView) itemView.findViewById(R.id.tv_delete_btn);
        }
    }
}
