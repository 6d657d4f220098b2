/*
 * Wraps a response whose single list field carries ConfigVo entries.
 */
package com.torneza.newlink.ui.house.model;

import com.torneza.newlink.libcore.model.bean.ConfigVo;

import java.util.List;

public class BusinessResult {
    public List<ConfigVo> list;
}
