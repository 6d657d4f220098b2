/*
 * Declares two Retrofit GET endpoints that return LinkCall-wrapped Result values: one loads the
 * loan-rate table with no arguments, the other loads a house card and sends the caller's code as
 * the house_code query parameter.
 */
package com.torneza.io.service;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.model.bean.CalcLoanRateListVo;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.model.bean.LoanRateInfo;
import com.torneza.model.response.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CydetecApi {

    /**
     * 获取贷款码表
     */
    @GET("dict/data/getLoanRate")
    LinkCall<Result<CalcLoanRateListVo<LoanRateInfo>>> getLoanRate();

	/**
	 * 获取房屋卡片
	 */
	@GET("house/house/getHouseCard")
	LinkCall<Result<HouseCardBean>> getHouseCard(@Query("house_code") String houseCode);
}
