/*
 * Presenter contract for resblock suggestions: fetch them by key with optional no-result tips, and
 * read, extend or clear the search history.
 */
package com.torneza.ui.presenter;

import com.torneza.model.bean.ResblockSimpleInfoVo;
import com.torneza.ui.itf.ResblockSugView;

import java.util.List;

public interface IResblockSugPresenter extends Presenter<ResblockSugView> {

    List<ResblockSimpleInfoVo> getResblockSugHistoryList();

    void getResblockSugList(String key, boolean hasTips);

    void saveSearchHistory(ResblockSimpleInfoVo resblockItem);

    void clearSearchHistory();
}
