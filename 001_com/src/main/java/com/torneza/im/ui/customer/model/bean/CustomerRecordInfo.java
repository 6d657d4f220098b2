/*
 * Serializable lists of record types and Long times.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class CustomerRecordInfo implements Serializable{
    public List<RecordBean> typeList;
    public List<Long> timeList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inner class, so serializing a RecordBean also writes its enclosing CustomerRecordInfo
     * through the hidden outer reference.
     */
    public class RecordBean implements Serializable{
        public String type;
        public String name;
    }
}
