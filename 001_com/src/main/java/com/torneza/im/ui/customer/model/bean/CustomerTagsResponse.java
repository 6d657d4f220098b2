/*
 * Holds a list of tag classes, each with a display name, a sort key and its labels. Each label has
 * a code, a name, an exclusive marker, a sort value, and mutable selected and enabled flags.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class CustomerTagsResponse {

    public List<tagsBean> list;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class tagsBean {

        public String className;
        public int classSort;
        public List<LabelsBean> labels;

        // Never runs; only references Hack
        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static class LabelsBean {
            public String name;
            public String code;
            public String exclusive;
            public int sort;
            public boolean isSelected;
            /**
             * Starts true for every label built through the constructor, unlike isSelected, which
             * starts false.
             */
            public boolean isEnable = true;

            // Never runs; only references Hack
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            /**
             * Equality depends on code alone. For example, two labels with code "c1" but different
             * names are equal, so a set or a list lookup treats them as one.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                LabelsBean that = (LabelsBean) o;
                return this.code.equals(that.code);
            }

            /**
             * Hashes code alone to match equals, so equal labels always get the same hash.
             */
            @Override
            public int hashCode() {
                return this.code.hashCode();
            }
        }
    }
}
