/*
 * Serializable search request whose numeric fields are boxed Integers, so each can be null as
 * distinct from 0; its strings carry the keyword, ordering, target broker, tags and willingness.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class CustomerRequest implements Serializable {
    /**
     * Static, so it is never serialized; it evaluates to "CustomerRequest".
     */
    private static final String TAG = CustomerRequest.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public Integer buyOrRent;
    public String keyWord;
    public Integer limit;
    public Integer maxArea;
    public Integer maxPrice;
    public Integer maxRoom;
    public Integer minArea;
    public Integer minPrice;
    public Integer minRoom;
    public Integer offset;
    public String orderByType;
    public String targetBrokerId;
    public String tags;
    public String willingStrength;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
