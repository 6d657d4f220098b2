/*
 * Result of a customer-add check: existing phones and virtual-number info as string maps,
 * buy-or-rent flags as integer maps, an int permission code that is 0 when absent, and recommended
 * phones.
 */
package com.torneza.im.ui.customer.model.bean;

import com.torneza.model.bean.MapInfoVo;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class CustomerAddCheckVo {
    public List<MapInfoVo<String,String>> existPhones; //手机号是否已经存在
    // 虚拟号信息
    public List<MapInfoVo<String,String>> vocationPhones;
    // 买租标识
    public List<MapInfoVo<Integer,Integer>> buyOrRentCheck;
    public int permissionCode; //状态字
    /**
     * 推荐手机号列表
     */
    public List<String> recommendedPhones;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
