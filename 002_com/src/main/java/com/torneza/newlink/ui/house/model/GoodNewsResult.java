/*
 * List response of NewhouseGoodNewsBean entries built on ListVo, plus a can_add flag.
 */
package com.torneza.newlink.ui.house.model;

import com.torneza.newlink.libcore.model.response.ListVo;

public class GoodNewsResult extends ListVo<NewhouseGoodNewsBean> {

    public boolean can_add;
}
