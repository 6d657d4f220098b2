/*
 * Shows a searchable, alphabetically indexed list of cities loaded from the server and returns the
 * tapped city to the caller. init builds the list, the search box and the index bar. buildRequest
 * loads all cities, and onUpdateUI sorts them and keeps the full list in cityInfos so that query
 * can filter it as the user types. A tap on either the current-city header row or a list row ends
 * in selectCity, which puts the chosen CityInfo under the "data" extra with RESULT_OK and
 * finishes.
 */
package com.torneza.newlink.ui.customer.entering.choosecity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.newlink.libcore.view.indexview.Binder;
import com.torneza.newlink.libcore.view.indexview.IndexView;
import com.torneza.newlink.ui.customer.model.CityInfo;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCityActivity extends BaseLoadActivity<List<CityInfo>> implements OnItemClickListener<CityInfo> {

    private SelectCityAdapter adapter;
    /**
     * Holds the city request so that onDestroy can clear it.
     */
    private CallManager callManager = new CallManager();
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.index_view)
    IndexView indexView;
    @BindView(R.id.lv_city)
    ListView lvCity;
    @BindView(R.id.container)
    RelativeLayout container;
    /**
     * Full sorted list from the last good response; search results are filtered from it, and an
     * empty query restores it. It stays null until the first successful load.
     */
    private List<CityInfo> cityInfos;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_selectcity);
    }

    @Override
    protected void init() {
        setTitle("城市选择");

        adapter = new SelectCityAdapter(mContext, this);

        // Header row for the current city; it is not part of the adapter data, so its click is
        // handled here rather than through onItemClick.
        TextView currentCity = new TextView(this);
        currentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity(CityInfo.createCurrCity());
            }
        });
        currentCity.setText(CityInfo.createCurrCity().name + "(当前城市)");
        currentCity.setPadding(DensityUtil.dip2px(mContext, 12), 0, 0, 0);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DensityUtil.dip2px(mContext, 50));
        currentCity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        currentCity.setLayoutParams(params);
        currentCity.setTextColor(getResources().getColor(R.color.color_4a4e59));
        currentCity.setGravity(Gravity.CENTER_VERTICAL);
        lvCity.setAdapter(adapter);
        searchView.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                adapter.setDatas(query(s));
            }
        });
        searchView.setHint("请输入所在城市");
        // Added as a header, so list positions run one ahead of adapter positions, which getIndex
        // below corrects for.
        lvCity.addHeaderView(currentCity);
        new Binder(lvCity, indexView) {
            @Override
            public char getIndex(int position) {
                // Example: with one header, list position 0 maps to '#', and list position 3 reads
                // adapter item 2 and returns the first character of its capital, or '#' when that
                // capital is empty.
                if (position < lvCity.getHeaderViewsCount()) {
                    return '#';
                } else {
                    CityInfo config = adapter.getItem(position - lvCity.getHeaderViewsCount());
                    String c = config.capital;
                    return TextUtils.isEmpty(c) ? '#' : c.charAt(0);
                }
            }
        }.bind();
    }

    /**
     * Returns the full list for an empty query and null if nothing has loaded yet. Otherwise it
     * returns a new list of the cities whose query method accepts s, still in sorted order.
     */
    private List<CityInfo> query(String s) {
        if (TextUtils.isEmpty(s)) {
            return cityInfos;
        }
        if (cityInfos == null) {
            return null;
        }
        List<CityInfo> matches = new ArrayList<>();
        for (CityInfo cityInfo : cityInfos) {
            if (cityInfo.query(s)) {
                matches.add(cityInfo);
            }
        }
        return matches;
    }


    @Override
    protected void buildRequest() {

        callManager.addCall(ApiClient.create(CustomerApi.EnterCustomerApi.class).getAllCities()).enqueue(new SimpleCallback<Result<List<CityInfo>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<List<CityInfo>>> call, Throwable t) {
                onUpdateStateLayout(false, true);
            }

            @Override
            public void onResponse(HttpCall<Result<List<CityInfo>>> call, Result<List<CityInfo>> response) {
                // Content is shown only for a non-empty city list; null or empty data falls back
                // to the empty state with the error flag false.
                if (hasData() && response.data != null && response.data.size() > 0) {
                    onUpdateStateLayout(true, false);
                    onUpdateUI(response.data);
                } else {
                    onUpdateStateLayout(false, false);
                }
            }
        });
    }

    @Override
    public void onUpdateUI(@NonNull List<CityInfo> model) {
        // Sorts in place using CityInfo's own ordering; the adapter's capital headers compare only
        // neighbouring items, so they group correctly only when that ordering keeps equal capitals
        // together.
        Collections.sort(model);
        cityInfos = model;
        adapter.setDatas(model);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending city request after the base teardown.
        callManager.clear();
    }

    /**
     * The caller reads the chosen city from the "data" extra of the result.
     */
    private void selectCity(CityInfo cityInfo) {
        Intent intent = new Intent();
        intent.putExtra("data", cityInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(int position, CityInfo model, View clickedView) {
        selectCity(model);
    }
}
