/*
 * Serializable pair of an account's ucId and its schema string.
 */
package com.torneza.im.ui.newim.model;

import java.io.Serializable;

/**
 * 官方账号json解析类
 */
public class OfficialAccount implements Serializable {
    public String ucId;
    public String schema;
}
