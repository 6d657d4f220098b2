/*
 * Fetches the loan rate table with a GET request, wrapped in Result, as a LoanRateInfoList.
 */
package com.torneza.im.ui.calculator;

import com.torneza.im.ui.calculator.model.LoanRateInfoList;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;

import retrofit2.http.GET;

public interface CalculatorApi {
    @GET("data/loan/rate.json")
    HttpCall<Result<LoanRateInfoList>> getLoanRate();
}
