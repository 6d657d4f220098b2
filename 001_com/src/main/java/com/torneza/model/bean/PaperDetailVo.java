/*
 * Plain holder for a paper's name, description, version, exception, error and help texts, its list
 * of PaperItemVo items, and cancel and update flags.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.house.input.PaperItemVo;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class PaperDetailVo {
	
	public String name;
	
	public String description;
	
	public String version;
	
	public String exception;
	
	public String error;
	public String helpUri;
	public String helpText;
	
	public List<PaperItemVo> list;
	
	public boolean canCancel;
	
	public boolean canUpdate;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
