/*
 * Serves city code data from the app-wide ACache and fetches it over the network when the one
 * stored entry is missing or is for another city. The getCityCodeData variants check getFromCache
 * and call loadData on a miss. loadData keeps one shared request and writes successful results
 * back under the same key, so later calls can hit.
 */
package com.torneza.newhouse.utils;

import android.text.TextUtils;

import com.torneza.im.MyApplication;
import com.torneza.itf.IGetData;
import com.torneza.newhouse.io.net.NetApiService;
import com.torneza.newhouse.model.bean.CityCodeInfo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import retrofit2.Response;

public class CityDataHelper {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ACache getCache(){
        return ACache.get(MyApplication.getInstance(),ACacheKey.Dir.GLOBAL);
	}

	public static void clearCache(){
	    getCache().remove(ACacheKey.Global.CITY_CODE_INFO);
	}

	/**
	 * There is one cache key for all cities, so an entry kept for another city counts as a miss.
	 * On a miss this returns null at once and only starts a load, whose result reaches the cache
	 * later.
	 */
	public static CityCodeInfo getCityCodeData(String city){
	    CityCodeInfo cityCodeInfo  = getFromCache(city);
	    if(cityCodeInfo == null){
	        loadData(city);
	    }
	    return cityCodeInfo;
	}

	public static CityCodeInfo getCityCodeData(String city,IGetData<CityCodeInfo> callBack){
	    CityCodeInfo cityCodeInfo  = getFromCache(city);
	    if(cityCodeInfo == null){
	        loadData(city,callBack);
	    }
	    return cityCodeInfo;
	}

	public static CityCodeInfo getFromCache(String city){
	    CityCodeInfo cityCodeInfo = (CityCodeInfo) getCache().getAsObject(ACacheKey.Global.CITY_CODE_INFO);
	    // TextUtils.equals treats two nulls as equal, so only an entry whose code matches city
	    // exactly is returned; anything else counts as a miss.
	    return cityCodeInfo != null && TextUtils.equals(city, cityCodeInfo.code) ? cityCodeInfo : null;
    }
    /**
     * Shared by every caller: starting a new load cancels the previous request, so only the latest
     * city's request is left running.
     */
    private static HttpCall<Result<CityCodeInfo>> mCall;

    public static void loadData(String city){
        loadData(city,null);
	}

	public static void loadData(String city,final IGetData<CityCodeInfo> callBack){
        if(mCall != null) mCall.cancel();
        mCall = ServiceGenerator.createService(NetApiService.class).getCityAbbr(city);
        if(callBack !=null) callBack.start();
        mCall.enqueue(new LinkCallbackAdapter<Result<CityCodeInfo>>(){
            @Override
            public void onResponse(Result<CityCodeInfo> entity, Response<?> response, Throwable throwable) {
                // Success needs errno 0 and non-null data; end is called before the cache write,
                // so a getFromCache call inside end can still miss.
                if(entity !=null && entity.errno == 0 && entity.data != null){
                    if(callBack !=null) callBack.end(entity.data,true);
                    getCache().put(ACacheKey.Global.CITY_CODE_INFO,entity.data);
                }else{
                    // Any other outcome reports failure with null and leaves the cache unchanged.
                    if(callBack !=null) callBack.end(null,false);
                }
            }
        });
    }
}
