/*
 * Serializable holder for a list of AttendanceConfigSectionsVo attendance form sections.
 */
package com.cydetec.link.shanghai.hr.model;

import java.io.Serializable;
import java.util.List;

public class AttendanceApplyResultVo implements Serializable {

    public List<AttendanceConfigSectionsVo> sections;
}
