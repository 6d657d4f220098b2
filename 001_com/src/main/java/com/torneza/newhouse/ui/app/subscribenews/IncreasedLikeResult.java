/*
 * Holds one page of deal-news results, a deal count plus the list of items, and is Serializable
 * with a fixed serialVersionUID.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import com.torneza.newhouse.model.bean.DealNews;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class IncreasedLikeResult implements Serializable{
    private static final long serialVersionUID = -888681461375296855L;

    public int deal_nums;
    public List<DealNews> list;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
