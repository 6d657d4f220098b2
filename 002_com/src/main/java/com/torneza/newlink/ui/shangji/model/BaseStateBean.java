/*
 * Serializable status and message pair; status is a boxed Integer, so it can be null.
 */
package com.torneza.newlink.ui.shangji.model;

import java.io.Serializable;

public class BaseStateBean implements Serializable {
    public Integer status;
    public String message;
}
