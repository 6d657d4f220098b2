/*
 * Response holder pairing a list of DealNews items with a deal count. It is serializable so it can
 * be passed between screens.
 */
package com.torneza.newlink.operation.model.response;

import com.torneza.newlink.operation.model.bean.DealNews;

import java.io.Serializable;
import java.util.List;

public class IncreasedLikeResult implements Serializable {
    private static final long serialVersionUID = -888681461375296855L;

    public List<DealNews> list;
    public int deal_nums;
}
