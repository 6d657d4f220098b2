/*
 * Response holder for a list of DealNews agent entries. It is serializable so it can be passed in
 * a Bundle or Intent.
 */
package com.torneza.newlink.operation.model.response;

import com.torneza.newlink.operation.model.bean.DealNews;

import java.io.Serializable;
import java.util.List;

public class DealNewsAllLikeResult implements Serializable {
    private static final long serialVersionUID = 1947651936071924552L;

    public List<DealNews.AgentBean> list;
}
