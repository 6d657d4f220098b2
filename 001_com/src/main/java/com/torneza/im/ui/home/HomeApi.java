/*
 * Declares Retrofit endpoints for configuration lookups, box read and order updates, opening ads,
 * a template archive download, and sale broadcast list, detail and update. Each method returns an
 * HttpCall wrapping the response, which callers must execute themselves.
 */
package com.torneza.im.ui.home;

import com.torneza.im.ui.guide.model.AdvertisementVo;
import com.torneza.im.ui.home.model.bean.SaleReportDetail;
import com.torneza.im.ui.home.model.bean.SaleReportListVo;
import com.torneza.im.ui.login.model.ConfigInfoVo;
import com.torneza.model.bean.StaticConfigVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HomeApi {

    @GET("common/static/config.json")
    HttpCall<Result<StaticConfigVo>> getStaticConfig(@Query("name") String name);

    @GET("common/index/config.json")
    HttpCall<Result<ConfigInfoVo>> getConfigInfo(@Query("sign") String sign);

    /**
     * The ids travel in the query string, not the POST body.
     */
    @POST("common/boxes/read.json")
    HttpCall<Result> newBoxClick(@Query("ids") String ids);

    @POST("common/boxes/order.json")
    HttpCall<Result> saveBoxesOrder(@Query("ids") String ids);

    @POST("common/ad.json")
    HttpCall<Result<ListVo<AdvertisementVo>>> requestOpenAd();

    @GET
    HttpCall<ResponseBody> getTemplateZip(@Url String url);


    @GET("secondhand/broadcast/list.json")
    HttpCall<Result<SaleReportListVo>> getSaleReportList();

    /**
     * The argument is sent under the query name contractId.
     */
    @GET("secondhand/broadcast/detail.json")
    HttpCall<Result<SaleReportDetail>> getSaleDetail(@Query("contractId") String houseId);

    @FormUrlEncoded
    @POST("secondhand/broadcast/update.json")
    HttpCall<Result> postSaleInfo(@FieldMap Map<String, String> param);

    String STATIC_CONFIG_AGENT_TASK = "AGENT_TASK";

}
