/*
 * Fetches the city code list from the house API and caches it in static fields. Every instance and
 * caller therefore shares one cache, one pending call, one listener and one progress bar.
 * getCityData answers from a non-empty cache through the listener; otherwise loadData shows the
 * bar, replaces any pending call and stores the list when the response succeeds. cancel drops the
 * call, listener and bar, and clear also empties the cache, so the next getCityData fetches again.
 */
package com.torneza.newlink.ui.house.list;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.List;

/**
 * 获取城市列表工具类
 */
public class NewHouseListCityHelper {

    private static IGetData<List<CityCodeBean>> mListener;
    private static HttpCall<Result<ListVo<CityCodeBean>>> mNewHouseCityCall;
    private static MyProgressBar mProgressBar;
    public static List<CityCodeBean> mCityList;

    public NewHouseListCityHelper(){
    }

    /**
     * The bar goes into a static field, so building another helper with a bar replaces it for
     * every caller.
     */
    public NewHouseListCityHelper(MyProgressBar progressBar){
        mProgressBar = progressBar;
    }

    /**
     * Also static: the last listener set receives every later start and end callback.
     */
    public void setListener(IGetData<List<CityCodeBean>> listener){
        mListener = listener;
    }

    public static void getCityData(){
        // A cached non-empty list is reported as a success without calling start or showing the
        // progress bar.
        if (mCityList != null && mCityList.size() != 0){
            if (mListener != null){
                mListener.end(mCityList, true);
            }
            return;
        }
        loadData();

    }

    private static void loadData(){
        if (mProgressBar != null)
            mProgressBar.show();
        // Cancelling the earlier call keeps one request in flight, so only the newest response can
        // update the cache.
        if (mNewHouseCityCall != null)
            mNewHouseCityCall.cancel();
        mNewHouseCityCall = ApiClient.create(HouseApi.class).getHouseCityList();

        if (mListener != null){
            mListener.start();
        }

        mNewHouseCityCall.enqueue(new SimpleCallback<Result<ListVo<CityCodeBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<CityCodeBean>>> call, Result<ListVo<CityCodeBean>> response) {
                if (mProgressBar != null)
                    mProgressBar.dismiss();
                boolean isSucc = false;
                // On failure mCityList keeps its old value, so end receives the older list or null
                // together with false.
                if (hasData()
                        && CollectionUtil.isNotEmpty(response.data.voList)) {
                    mCityList = response.data.voList;
                    isSucc = true;
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_list_city_error);
                }
                if (mListener != null)
                    mListener.end(mCityList, isSucc);
            }
        });
    }

    public static void cancel(){
        if (mProgressBar != null)
            mProgressBar.dismiss();
        if (mNewHouseCityCall != null)
            mNewHouseCityCall.cancel();
        mListener = null;
        mProgressBar = null;
    }

    public static void clear(){
        mCityList = null;
        cancel();
    }
}
