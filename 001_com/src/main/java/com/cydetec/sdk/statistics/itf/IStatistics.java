/*
 * Lifecycle contract for the statistics module: initialise with a context and parameters, report
 * performance data, then close.
 */
package com.cydetec.sdk.statistics.itf;

import android.content.Context;

import com.cydetec.sdk.statistics.bean.PerformanceInfo;
import com.cydetec.sdk.statistics.param.StatisticsParam;

/**
 * 数据性能模块接口类
 */
public interface IStatistics {

    void initStatistics(Context context, StatisticsParam param);

    void performStatistics(PerformanceInfo performanceInfo);

    void closeStatistics();
}
