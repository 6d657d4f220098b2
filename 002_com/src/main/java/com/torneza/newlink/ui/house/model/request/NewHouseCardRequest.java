/*
 * Serializable parameters for a new-house card lookup; needStoreTel is a boxed Integer, so it can
 * be left null.
 */
package com.torneza.newlink.ui.house.model.request;

import java.io.Serializable;

/**
 * Desc: 新房名片参数
 */

public class NewHouseCardRequest implements Serializable{

    private static final long serialVersionUID = 5328136555001771797L;
    public String projectName;
    public String fromType;
    public Integer needStoreTel;

}
