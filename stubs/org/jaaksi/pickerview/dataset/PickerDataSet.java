/*
 * Stand-in for org.jaaksi:pickerview (not served by any registry): an item of a picker column.
 */
package org.jaaksi.pickerview.dataset;

public interface PickerDataSet {
    CharSequence getCharSequence();

    String getValue();
}
