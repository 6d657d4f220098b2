/*
 * Form field description: key, label, input kind, value type, unit, stored and display values,
 * plus nested limit and select option data.
 */
package com.torneza.im.ui.house.input;

import android.text.TextUtils;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class PaperItemVo {
    /**
     * The INPUT_ constants name the widget kind, and the TYPE_ constants name the value type.
     * DateInputContainer checks type against TYPE_YEAR.
     */
    public static final String INPUT_TEXT = "text";
    public static final String INPUT_TEXTAREA = "textarea";
    public static final String INPUT_SELECT = "select";
    public static final String INPUT_FILE = "file";

    public static final String TYPE_INT = "integer";
    public static final String TYPE_FLOAT = "float";
    public static final String TYPE_STRING = "string";
    public static final String TYPE_DATE = "date";
    public static final String TYPE_YEAR = "year";

    public String key;
    public String name;
    public String input;
    public String type;
    public String unit;
    public String value;
    public String displayValue;
    public PaperLimitVo limit;
    public PaperSelectVo select;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class PaperSelectVo {
        public String uri;
        public List<String> keys;

        public List<SelectKeyValue> list;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class SelectKeyValue {
        public String value;
        public String name;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Two options are equal when both name and value match, and two nulls count as matching.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof SelectKeyValue)) {
                return false;
            }

            SelectKeyValue selectKeyValue = (SelectKeyValue) obj;
            return TextUtils.equals(name, selectKeyValue.name)
                    && TextUtils.equals(value, selectKeyValue.value);
        }
    }

    /**
     * DateInputContainer reads min and max as epoch milliseconds, and FileUploadInputContainer
     * reads max as a photo count, where zero or less means no limit.
     */
    public static class PaperLimitVo {
        public double min;
        public double max;
        public int digit;
        public boolean required;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
