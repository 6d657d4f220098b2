/*
 * ListVo extended with an applyDateLimit RegionData; attendanceApply returns it holding
 * AttendanceConfigSectionsVo items.
 */
package com.cydetec.link.shanghai.hr.model;

import com.prinono.libbusiness.model.ListVo;
import com.cydetec.link.shanghai.support.calendar.region.data.RegionData;

public class AttendanceApplyListVo<T> extends ListVo<T> {

    public RegionData applyDateLimit;
}
