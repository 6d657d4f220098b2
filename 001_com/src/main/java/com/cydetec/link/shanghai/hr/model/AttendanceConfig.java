/*
 * Leave-type rule returned by getVacateApplyRule: type code and name, unit, discount, an
 * attachment requirement flag and ConfigRule inputs.
 */
package com.cydetec.link.shanghai.hr.model;

import java.io.Serializable;
import java.util.List;

/**
 * 请假申请规则配置
 */
public class AttendanceConfig implements Serializable {

    public List<ConfigRule> list;
    public String discount;
    public String unit;
    public String typeName;
    public String typeCode;
    public boolean requireAttachments;

    /**
     * Nested serializable rule row holding input, name, value and key strings and a NameValuePair
     * select list.
     */
    public static class ConfigRule implements Serializable {
        public String input;
        public String name;
        public String value;
        public String key;
        public List<NameValuePair> select;
    }
}
