/*
 * Holds app configuration: item lists for new and second-hand houses, named boolean switches,
 * switch-mode options and feature flags. A key missing from switchView yields null from get, not
 * false.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;
import java.util.Map;

public class ConfigInfoVo {
	public ConfigItemList configNewHouse;
    public ConfigItemList config; // 二手房配置项
    public Map<String, Boolean> switchView; // 隐藏开关
    public boolean needSwitchMode; // 切换模式
    public List<SwitchModeItemVo> switchMode; // 切换模式
    public boolean traffic; // 地铁流量控制

	public boolean customerUnscramble;
	public String sign;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
