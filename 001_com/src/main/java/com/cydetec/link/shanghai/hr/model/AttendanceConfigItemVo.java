/*
 * One row of an AttendanceConfigSectionsVo. Its valueSource entries are AttendanceSelectProviderVo
 * items that serve IWheelData labels, alongside a raw valueSourceStr.
 */
package com.cydetec.link.shanghai.hr.model;

import java.io.Serializable;
import java.util.List;

public class AttendanceConfigItemVo implements Serializable {

    public int elementType;//UI控件类型
    public String name;//显示名称
    public boolean forceRequire;//是否必须
    public String valueSourceStr;
    public String key;
    public List<AttendanceSelectProviderVo> valueSource;//可选值

}
