/*
 * Response model holding the caller's own integral-rank entry beside a competitor's.
 */
package com.torneza.newlink.operation.model.response;

import com.torneza.newlink.operation.model.bean.IntegralRankBean;

public class IntegralRankResult {
    public IntegralRankBean self;
    public IntegralRankBean competitor;
}
