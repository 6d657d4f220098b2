/*
 * One section of attendance apply configuration, holding its AttendanceConfigItemVo rows.
 */
package com.cydetec.link.shanghai.hr.model;

import java.io.Serializable;
import java.util.List;

public class AttendanceConfigSectionsVo implements Serializable {

    public List<AttendanceConfigItemVo> rows;
}
