/*
 * BaseResultDataInfo specialized for an AgentInfoVo payload from the im self-screen model; it
 * declares no members of its own.
 */
package com.torneza.newhouse.model.response;

import com.torneza.im.ui.self.model.AgentInfoVo;
import com.cydetec.nuwa.Hack;

/**
 * 我的 用户信息
 */
public class NewHouseSelfMenuResponse extends BaseResultDataInfo<AgentInfoVo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
