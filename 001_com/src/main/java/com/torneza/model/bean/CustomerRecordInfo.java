/*
 * Serializable holder of a list of type/name RecordBean entries and a separate list of Long
 * values.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class CustomerRecordInfo implements Serializable {
    public List<RecordBean> typeList;

    public List<Long> timeList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * RecordBean is a non-static inner class, so each instance is tied to an enclosing
     * CustomerRecordInfo and is serialized together with it.
     */
    public class RecordBean implements Serializable {
        public String type;
        public String name;
    }
}
