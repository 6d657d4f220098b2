package com.torneza.im.ui.house;

import com.torneza.model.bean.HouseDelAddForm;

/**
 * 描述：房件添加接口
 */
public interface IHouseSourceAdded {
    /**
     * 参数
     */
    void setHouseDelAddForm(HouseDelAddForm houseDelAddForm);

    /**
     * 下一步按钮可点击
     */
    void setNextBtnCanClick();

    /**
     * 设置添加其他联系人按钮是否可用
     */
    void setAddOtherContactBtnEnable(boolean isVisible);
}
