/*
 * Screen contract that receives the count of checked houses and the selected house list.
 */
package com.torneza.ui.app.customer.iview;

import com.torneza.model.bean.HouseDetailInfoVo;

import java.util.ArrayList;

public interface IHouseSelectedActivity {

    void setCheckedNumber(int checkedNumber);

    void setSelectHouse(ArrayList<HouseDetailInfoVo> selectedHouse);

}
