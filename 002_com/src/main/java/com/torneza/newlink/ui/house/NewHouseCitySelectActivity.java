/*
 * Shows a city picker built on the shared list NewHouseListCityHelper.mCityList, which it edits in
 * place rather than copying. On create, any city whose code matches the current cityId is taken
 * out of the list and remembered in lastItem, while the header shows the current city name.
 * Tapping a row puts the current city back into the list, posts a CitySelectEvent for the tapped
 * city, and finishes. onDestroy also restores the remembered city, so the shared list is not left
 * short when the screen closes without a choice.
 */
package com.torneza.newlink.ui.house;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.ui.house.list.NewHouseListCityHelper;
import com.torneza.newlink.ui.house.model.event.CitySelectEvent;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewHouseCitySelectActivity extends BaseActivity {
    private BaseListAdapterL<CityCodeBean, ViewHolder> mAdapter;
    private String cityStr;
    /**
     * The current city taken out of the shared list, or the one rebuilt on tap. Null if neither
     * happened.
     */
    private CityCodeBean lastItem;
    private String cityId;
    @BindView(R.id.tv_current_city)
    CommonTextView mTvCurrentCity;
    @BindView(R.id.newhouse_city_list)
    ListView mNewhouseCityList;
    @BindView(R.id.tv_gone)
    CommonTextView mTvGone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_city_select);
        setStatusBarColor(Color.WHITE);
        ButterKnife.bind(this);
        mTvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewHouseCitySelectActivity.this.finish();
            }
        });
        mAdapter = new BaseListAdapterL<CityCodeBean, ViewHolder>(this) {

            @Override
            public int getLayoutId() {
                return R.layout.newhouse_list_city_select_item;
            }

            @Override
            public ViewHolder onCreateViewHolder(View itemView) {
                ViewHolder holder = new ViewHolder();
                holder.mCityTextView = (TextView) itemView.findViewById(R.id.tv_current_city);

                return holder;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, CityCodeBean obj, int position, View convertView) {
                holder.mCityTextView.setText(obj.name);
            }
        };
        // This is the helper's list object itself, not a copy. Every removal and addition below
        // changes what other users of NewHouseListCityHelper see.
        final List<CityCodeBean> mCityList = NewHouseListCityHelper.mCityList;
        if (!CollectionUtil.isEmpty(mCityList)) {
            Iterator<CityCodeBean> iterator = mCityList.iterator();
            while (iterator.hasNext()) {
                CityCodeBean code = iterator.next();
                // Every entry whose code equals cityId is removed. If cityId is still null here,
                // equals finds no match and nothing is removed. Each entry's code must be
                // non-null.
                if (code.code.equals(cityId)) {
                    lastItem = code;
                    iterator.remove();
                }
            }
        }
        // The adapter shares the same list, so the rows exclude the current city.
        mAdapter.setDatas(mCityList);
        mNewhouseCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // lastItem is rebuilt from the intent's cityId and cityStr. The bean found during
                // removal is not reused.
                lastItem = new CityCodeBean();
                lastItem.code = cityId;
                lastItem.name = cityStr;

                // The add goes to the end of the list, so the positions of the rows already shown
                // do not shift. get(position) below therefore still returns the city that was
                // tapped.
                if (lastItem != null && !mCityList.contains(lastItem)) {
                    mCityList.add(lastItem);
                }
                EventBus.getDefault().post(new CitySelectEvent(mCityList.get(position)));
                NewHouseCitySelectActivity.this.finish();
            }
        });
        mNewhouseCityList.setAdapter(mAdapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header keeps its layout text when no city name came in the intent.
        if (cityStr != null) {
            mTvCurrentCity.setText(cityStr);
        }
    }

    @Override
    protected void onDestroy() {
        // Puts the current city back in the shared list when the screen closes without a tap.
        List<CityCodeBean> cityList = NewHouseListCityHelper.mCityList;
        // The contains check keeps the tap path, which has already re-added the city, from adding
        // it a second time.
        if (lastItem != null && cityList != null && !cityList.contains(lastItem)) {
            cityList.add(lastItem);
        }
        super.onDestroy();
    }

    @Override
    protected void initIntentData(@NonNull Bundle outState) {
        super.initIntentData(outState);
        // Both values come from the launch bundle under these keys and feed the header text and
        // the removal loop.
        cityStr = outState.getString("city_info_name");
        cityId = outState.getString("city_info_code");
    }

    public class ViewHolder {
        /**
         * The row's single label, which holds the city name.
         */
        public TextView mCityTextView;
    }
}
