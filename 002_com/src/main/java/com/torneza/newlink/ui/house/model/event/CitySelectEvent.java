/*
 * Event object that carries one chosen CityCodeBean, stored as given in a public field.
 */
package com.torneza.newlink.ui.house.model.event;

import com.torneza.newlink.libcore.model.bean.CityCodeBean;

/**
 * 功能：发布城市事件<br/>
 */

public class CitySelectEvent {
    public CityCodeBean mCityCodeBean;

    public CitySelectEvent(CityCodeBean cityCodeBean) {
        mCityCodeBean = cityCodeBean;
    }

}
