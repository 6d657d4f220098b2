package com.prinono.libbusiness.base;

import com.prinono.libbusiness.model.ListVo;

/**
 * 说明：列表形式的基类
 */

public abstract class BaseLinkListFragment<T> extends BaseLinkCustomListFragment<T,ListVo<T>> {
}
