/*
 * Serializable record tying a file id and a file path to a business id, as public fields.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class PaidUpImgVo implements Serializable{
	
	public String businessId;
	
	public String fileId;
	
	public String filePath;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
