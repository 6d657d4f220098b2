/*
 * Carries the login credentials together with a device id and a fixed "link" channel.
 */
package com.torneza.model.request;

import com.torneza.im.MyApplication;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.nuwa.Hack;

public class AppLoginRequest {
	public String channel = "link";
	public String userCode;
	public String pwd;
	public String code;
	public String devId;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AppLoginRequest(String userCode, String pwd, String code) {
		super();
		this.userCode = userCode;
		this.pwd = pwd;
		this.code = code;
		// devId is computed once, when the object is built, from the application context:
		// "Android_" followed by whatever DeviceUtil returns.
		this.devId = "Android_"
				+ DeviceUtil.getDeviceID(MyApplication.getInstance());
		this.channel = "link";
	}

}
