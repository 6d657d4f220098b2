package com.torneza.newlink.ui.customer.entering;

/**
 * @desc 检测数据
 */
public interface CheckDataAction {
    /**
     * 检查数据填写的合法性
     *
     * @return
     */
    boolean checkValues();
}
