/*
 * Response holder for a page of deal news, plus the overall count and the new-like count that go
 * with it. It is serializable so it can be passed between screens.
 */
package com.torneza.newlink.operation.model.response;

import com.torneza.newlink.operation.model.bean.DealNews;

import java.io.Serializable;
import java.util.List;

public class DealNewsListResult implements Serializable {
    private static final long serialVersionUID = 4934418238507254670L;

    /**
     * list 成交列表
     * total_count 总数
     * new_like_nums 新增点赞数
     */
    public List<DealNews> list;
    public int total_count;
    public int new_like_nums;
}
