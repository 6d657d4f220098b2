/*
 * Tree node for filter options exposing text, value and child nodes.
 */
package com.torneza.newlink.libcore.view.filterbar;

import java.util.List;

public interface FilterDataSet {

    List<?extends FilterDataSet> getSubDataSet();

    String getText();

    String getValue();
}
