/*
 * Stand-in for org.jaaksi:pickerview: an option whose subs fill the next column.
 */
package org.jaaksi.pickerview.dataset;

import java.util.List;

public interface OptionDataSet extends PickerDataSet {
    List<? extends OptionDataSet> getSubs();
}
