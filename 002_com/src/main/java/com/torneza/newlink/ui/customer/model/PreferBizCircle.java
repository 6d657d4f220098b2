/*
 * A Serializable pair of an area name and a preference degree. The degree is held as a String, not
 * an int, with its values listed in the field comment.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

public class PreferBizCircle implements Serializable {
    private static final long serialVersionUID = -6675536508033066068L;
    /**
     * 区域信息
     */
    public String bizCircleName;

    /**
     * 偏好程度 1（一般偏好） 2（偏好） 3（强偏好）
     */
    public String preferDegree;
}
