/*
 * A source-channel entry that a picker view shows by its trimmed name. Equality is a substring
 * test on name.
 */
package com.torneza.im.ui.customer.model.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

public class DelegateInfoVo implements IPickerViewData {

    private static final String TAG = "DelegateVo";

    public String parentId;

    public String id;

    public String name;

    public int idDel;

    public String cityCode;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DelegateInfoVo() {
    }

    public DelegateInfoVo(String name) {
        this.name = name;
    }

    /**
     * True when this name contains the other entry's name, for example "Online Ads" against "Ads".
     * Any other argument, null included, falls back to Object identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DelegateInfoVo) {
            return name.contains(((DelegateInfoVo) o).name);
        }
        return super.equals(o);
    }

    /**
     * The picker shows the name after StringUtil.trim, so the stored name keeps any surrounding
     * spaces.
     */
    @Override
    public String getPickerViewText() {
        return StringUtil.trim(name);
    }
}
