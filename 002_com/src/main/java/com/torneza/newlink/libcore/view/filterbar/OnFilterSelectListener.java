/*
 * Callback that receives either one chosen FilterInfo or a list of them.
 */
package com.torneza.newlink.libcore.view.filterbar;

import java.util.List;

public interface OnFilterSelectListener {

    void onSelect(FilterInfo selectInfo);

    void onMultiSelect(List<FilterInfo> selectInfoList);

}
