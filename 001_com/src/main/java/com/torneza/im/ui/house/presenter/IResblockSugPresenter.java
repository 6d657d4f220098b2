/*
 * Contract for the presenter of the community-name suggestion screen. It looks up suggestions by
 * name, with an optional toast when nothing is found, and it reads, appends to and clears a local
 * search history.
 */
package com.torneza.im.ui.house.presenter;

import com.torneza.im.ui.customer.model.bean.ResblockSimpleInfoVo;
import com.torneza.itf.ResblockSugView;

import java.util.List;

public interface IResblockSugPresenter extends Presenter<ResblockSugView> {
    List<ResblockSimpleInfoVo> getResblockSugHistoryList();

    /**
     * @param resblockName 小区名称
     * @param hasTips      小区未搜索到数据时，是否需要提示用户；true:需要toast提醒
     */
    void getResblockSugList(String resblockName, boolean hasTips);

    void saveSearchHistory(ResblockSimpleInfoVo resblockItem);

    void clearSearchHistory();
}
