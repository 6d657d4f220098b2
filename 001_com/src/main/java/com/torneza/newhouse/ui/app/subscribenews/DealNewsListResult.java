/*
 * Carries a list of DealNews items together with two counts, new_like_nums and total_count, as
 * public fields. A fixed serialVersionUID is declared, so Java serialization does not derive one
 * from the class shape.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import com.torneza.newhouse.model.bean.DealNews;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * package_name : com.torneza.newhouse.ui.app.subscribenews
 */

public class DealNewsListResult implements Serializable {
    private static final long serialVersionUID = 4934418238507254670L;
    public int new_like_nums;
    public List<DealNews> list;
    public int total_count;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
