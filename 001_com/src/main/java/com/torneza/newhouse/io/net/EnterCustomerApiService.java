/*
 * Retrofit interface for the customer-entry form. It fetches location options, delegating parties
 * and tag choices, submits the filled form, and loads an existing customer for editing. Each
 * method returns an HttpCall around a BaseResultInfo or BaseResultDataInfo response, with paths
 * given relative to the Retrofit base URL.
 */
package com.torneza.newhouse.io.net;

import com.torneza.im.ui.customer.model.bean.DelegateVo;
import com.torneza.im.ui.customer.model.bean.DistrictInfoVo;
import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;
import com.torneza.newhouse.model.bean.NewHouseCustomerTagsVo;
import com.torneza.newhouse.model.bean.VoListBean;
import com.torneza.newhouse.model.response.BaseListResponse;
import com.torneza.newhouse.model.response.BaseResultDataInfo;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 录客相关api
 *
 */
public interface EnterCustomerApiService {
   /**
    * 获取客户表单位置
    *@return
    */
   @GET("newhouse/customer/location/query.json")
   HttpCall<BaseResultDataInfo<VoListBean<DistrictInfoVo>>> getNewHouseCustomerLocation();

   /**
    * 获取委托方
    */
   @GET("newhouse/delegation/query.json")
   HttpCall<BaseResultDataInfo<BaseListResponse<DelegateVo>>> getNewHouseDelegateResponse();

   /**
    * 获取客户表单标签
    *
    */
   @GET("newhouse/customer/label/query.json")
   HttpCall<BaseResultDataInfo<NewHouseCustomerTagsVo>> getNewHouseCustomerQueryTag();

   /**
    * 提交表单录客数据
    *
    */
   @FormUrlEncoded
   @POST("newhouse/customer/save.json")
   HttpCall<BaseResultInfo> getNewHouseCustomerSubmitData(@Field("formData") String formData);

   /**
    * Loads a customer's saved form for editing by the customerId query parameter and returns it as
    * a NewHouseCustomerInfoForm. Saving, by contrast, sends the form serialized into the single
    * formData field.
    */
   @GET("newhouse/customer/toedit.json")
   HttpCall<BaseResultDataInfo<NewHouseCustomerInfoForm>> doNewHouseCustomerEdit(@Query("customerId") String customerId);
}
