/*
 * Lets a screen receive a HouseDelAddForm and toggle its add-contact and next buttons.
 */
package com.torneza.ui.app.house;

import com.torneza.model.bean.HouseDelAddForm;

public interface IHouseSourceAdded  {
    public void setAddOtherContactBtnEnable(boolean enable);

    void setHouseDelAddForm(HouseDelAddForm houseDelAddForm);

    void setNextBtnCanClick();
}
