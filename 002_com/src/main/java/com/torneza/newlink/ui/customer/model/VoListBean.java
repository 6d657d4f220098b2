/*
 * A generic Serializable wrapper whose single data field, voList, holds items of the type argument
 * T.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 外包一层的列表结构，格式为:"data":{ "voList": [...] }
 */
public class VoListBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = "VoListBean";
    public List<T> voList;
}
