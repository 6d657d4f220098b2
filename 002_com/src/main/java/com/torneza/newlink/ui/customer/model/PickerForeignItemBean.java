/*
 * Three lists of PickerItemBean under keyOne, keyTwo and keeThree, each null until assigned.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libbase.model.PickerItemBean;

import java.util.List;

public class PickerForeignItemBean {
    public List<PickerItemBean> keyOne;
    public List<PickerItemBean> keyTwo;
    public List<PickerItemBean> keeThree;
}
