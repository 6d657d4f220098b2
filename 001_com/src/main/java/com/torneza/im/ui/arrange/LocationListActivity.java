/*
 * Searches places by keyword inside one city and returns the chosen place to the caller as JSON
 * under the "data" extra. Each text change in the search box starts a new map POI search and
 * releases the previous one. Results fill the list; when there are none, a row offers to create a
 * custom place named after the keyword. Tapping that row checks the keyword against the recent
 * places stored in shared preferences, then either points the user to that history or returns a
 * new PoiInfo with only the name set. Cancel closes the screen without a result.
 */
package com.torneza.im.ui.arrange;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.torneza.adapter.MapSearchResultListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class LocationListActivity extends BaseOldActivity implements TextWatcher,
        OnItemClickListener<PoiInfo>, View.OnClickListener {

    /**
     * Keywords longer than 20 characters are refused with a toast and not searched.
     */
    private final int DIY_LOCATION_LENGTH = 20;
    /**
     * Capacity of the queue the recent points are read into. Entries past 10 are dropped, because
     * offer on a full ArrayBlockingQueue returns false.
     */
    private final static int RECENTLY_MAX_COUNT = 10;
    private LinearLayout mLlCreateNewPosi;
    private MyTextView mTvCreateNewPosi;
    /**
     * City for searchInCity, read from the "id" key in initIntentData.
     */
    private String city;
    private MyEditText mEt_search;
    private MyTextView mTv_cancel;
    private ListView searchPois;
    private String mKeyword;
    /**
     * Rebuilt from preferences on each tap of the create row and used only for the duplicate
     * check.
     */
    private Queue<PoiInfo> mPoiInfoQueue;
    private Gson mSerializationGson = new Gson();
    /**
     * Current search, kept so that the next keyword or onDestroy can release it.
     */
    private PoiSearch mPoiSearch;

    private void bindViews() {
        mEt_search = (MyEditText) findViewById(R.id.et_search);
        mTv_cancel = (MyTextView) findViewById(R.id.tv_cancel);
        searchPois = (ListView) findViewById(R.id.main_search_pois);
        mLlCreateNewPosi = (LinearLayout) findViewByIdExt(R.id.ll_create_new_posi);
        mLlCreateNewPosi.setOnClickListener(this);
        mTvCreateNewPosi = (MyTextView) findViewByIdExt(R.id.tv_create_new_posi);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        city = savedInstanceState.getString("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        bindViews();
        initViews();
    }

    private void initViews() {
        mEt_search.addTextChangedListener(this);
        mTv_cancel.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so ' mall ' searches for 'mall' and input of only spaces counts as empty.
        mKeyword = StringUtil.trim(mEt_search.getText().toString());
        // Example: 21 characters after trimming show the toast and leave the last results on
        // screen; 20 characters are still searched.
        if (mKeyword.length() > DIY_LOCATION_LENGTH) {
            ToastUtil.toast(getResources().getString(R.string.diy_location_name_can_not_twenty));
        } else if (StringUtil.isEmpty(mKeyword)) {
            searchPois.setVisibility(View.GONE);
            mLlCreateNewPosi.setVisibility(View.GONE);
        } else {
            // The previous search object is released before a new one is made, so at most one is
            // held at a time.
            if (mPoiSearch != null) {
                mPoiSearch.destroy();
            }
            PoiSearch poiSearch = PoiSearch.newInstance();
            mPoiSearch = poiSearch;
            PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
            poiCitySearchOption.keyword(mKeyword);
            poiCitySearchOption.city(city);
            // Only the first page of up to 10 places is requested.
            poiCitySearchOption.pageCapacity(10);
            poiCitySearchOption.pageNum(1);
            poiSearch.searchInCity(poiCitySearchOption);
            poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult poiResult) {
                    // A null result or a null list is handled like an empty one: the list is
                    // hidden and the create row offers the keyword.
                    if (poiResult != null && poiResult.getAllPoi() != null) {
                        List<PoiInfo> poiInfos = poiResult.getAllPoi();
                        if (poiInfos.size() > 0) {
                            mLlCreateNewPosi.setVisibility(View.GONE);
                            MapSearchResultListAdapter poiSearchAdapter = new MapSearchResultListAdapter(
                                    LocationListActivity.this, poiInfos, null, LocationListActivity.this);
                            searchPois.setVisibility(View.VISIBLE);
                            searchPois.setAdapter(poiSearchAdapter);
                        } else {
                            searchPois.setVisibility(View.GONE);
                            mLlCreateNewPosi.setVisibility(View.VISIBLE);
                            mTvCreateNewPosi.setText(getResources().getString(R.string.create_new_position) + mKeyword);
                        }
                    } else {
                        searchPois.setVisibility(View.GONE);
                        mLlCreateNewPosi.setVisibility(View.VISIBLE);
                        mTvCreateNewPosi.setText(getResources().getString(R.string.create_new_position) + mKeyword);
                    }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_create_new_posi:
                boolean mIsHaveContains = false;
                // Load the recently used points and check whether the keyword is already among them
                mPoiInfoQueue = new ArrayBlockingQueue<PoiInfo>(RECENTLY_MAX_COUNT);
                // Recent points are stored as one JSON string per key, map_recently_point_count_0
                // up to count minus 1.
                int mapRecentlyPointCount = BaseSharedPreferences.getMapRecentlyPointCount();
                for (int i = 0; i < mapRecentlyPointCount; i++) {
                    mPoiInfoQueue.offer(mSerializationGson.fromJson(BaseSharedPreferences.getMapRecentlyPoint("map_recently_point_count_" + i), PoiInfo.class));
                }
                for (PoiInfo poiInfo : mPoiInfoQueue) {
                    // Entries without a name are skipped. The match is exact, so case and inner
                    // spaces must agree.
                    if (poiInfo.name != null) {
                        if (TextUtils.equals(mKeyword, poiInfo.name)) {
                            mIsHaveContains = true;
                            break;
                        }
                    }
                }
                // A duplicate is not returned again. The dialog lets the user stay on this screen,
                // or go to see it, which closes this screen without setting a result.
                if (mIsHaveContains) {
                    new MyAlertDialog(this).setIcon(R.drawable.icon_alert_happy).setMessage(getResources().getString(R.string.this_in_history))
                            .setNegativeButton(R.string.i_have_know, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.go_to_see, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
                } else {
                    Bundle bundle = new Bundle();
                    // Only the name is set; the other PoiInfo fields keep their defaults.
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.name = mKeyword;
                    bundle.putString("data", DataUtil.mGson.toJson(poiInfo));
                    setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the last search when the screen is destroyed.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, PoiInfo item, View v) {
        Bundle bundle = new Bundle();
        // The picked place is serialized whole with the shared Gson under the same "data" key as a
        // custom place, so both reach the caller in the same shape.
        bundle.putString("data", DataUtil.mGson.toJson(item));
        setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
