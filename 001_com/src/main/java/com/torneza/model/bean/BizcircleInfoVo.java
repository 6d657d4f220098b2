/*
 * Describes one business circle by id, name, location and full spelling, and can be serialized.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class BizcircleInfoVo implements Serializable {

	private static final long serialVersionUID = -6465237897027410019L;

	public int id;
	public String name; //商圈名字
	public String position;//商圈地点
	public String fullSpell;//全拼

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
