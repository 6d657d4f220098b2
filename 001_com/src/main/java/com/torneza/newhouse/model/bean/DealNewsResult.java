/*
 * Pairs the number of deals made today with the list of DealNews entries in one broadcast
 * response.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 用于成交播报列表解析
 * 
 */
public class DealNewsResult implements Serializable {

    private static final long serialVersionUID = 7333332244241355482L;

    public int today_deal_nums;

    public List<DealNews> list;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
