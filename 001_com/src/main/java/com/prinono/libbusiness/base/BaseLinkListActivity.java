package com.prinono.libbusiness.base;

import com.prinono.libbusiness.model.ListVo;

/**
 * 说明：列表形式的基类
 */

public abstract class BaseLinkListActivity<T> extends BaseLinkCustomListActivity<T,ListVo<T>> {

}
