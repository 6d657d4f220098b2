/*
 * Serializable label entry extending SelectedFilterItem with id, name, labelId and labelType;
 * HouseLabelVo gathers these into named groups.
 */
package com.torneza.model.bean;

import com.torneza.newhouse.model.bean.SelectedFilterItem;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class HouseLabels extends SelectedFilterItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String labelName;
    public int labelId;
    public int labelType;//1：普通标签，2：板块，3：意向城市

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
