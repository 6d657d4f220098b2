/*
 * Names a ListVo of NewHouseToDoGoodNewsBean items as its own type and adds no members.
 */
package com.torneza.newlink.ui.house.model.request;

import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.ui.house.model.NewHouseToDoGoodNewsBean;

public class GoodNewsToDoResult extends ListVo<NewHouseToDoGoodNewsBean> {
}
