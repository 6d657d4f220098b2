/*
 * View that shows a list of resblock suggestions supplied by the presenter.
 */
package com.torneza.ui.itf;

import com.torneza.model.bean.ResblockSimpleInfoVo;

import java.util.List;

public interface ResblockSugView extends IView {

    void showSugList(List<ResblockSimpleInfoVo> dataList);
}
