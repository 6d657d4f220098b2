/*
 * Names used with ACache: a directory for the app-wide cache under ACache/, a key for stored city
 * code data, and a home page key that depends on who is logged in.
 */
package com.torneza.newhouse.utils;

import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.cydetec.nuwa.Hack;

public interface ACacheKey {
	
	public interface Dir{
		String BASE = "ACache/";
		/**
		 * 应用的缓存，存放每次启动App需要的数据
		 */
		String GLOBAL = BASE + "global";
		boolean begin$ = begin$();

		static boolean begin$() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			return true;
		}
	}
	
	public interface Global{
		String CITY_CODE_INFO = "city_code_info";
		boolean begin$ = begin$();

		static boolean begin$() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			return true;
		}
	}
	
	/**
	 * 保存首页信息的key, with the id of the agent logged in at the call (none when no one is)
	 */
	static String newhouseHomepage() {
		AgentInfoVo agent = BaseSharedPreferences.getLoginResultInfo();
		// The login is read at each call, so the key follows it; an agent with id 42 gives
		// "homepage/42", and with no login the key is just "homepage/".
		return "homepage/" + (agent == null ? "" : agent.id);
	}
	boolean begin$ = begin$();

	private static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}
	
	
	public interface Key{
		boolean begin$ = begin$();

		static boolean begin$() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			return true;
		}
	}
}
