/*
 * Holds the list of agents who liked a deal; DealNewsAllLikeActivity reads list and shows nothing
 * when it is null.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import com.torneza.newhouse.model.bean.DealNews;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * package_name : com.torneza.newhouse.ui.app.subscribenews
 */

public class DealNewsAllLikeResult implements Serializable {

    private static final long        serialVersionUID = 1947651936071924552L;

    public List<DealNews.AgentBean> list ;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
