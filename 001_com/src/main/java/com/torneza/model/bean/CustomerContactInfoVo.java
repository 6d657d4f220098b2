package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class CustomerContactInfoVo{

	public List<PhoneInfoVo> phoneInfoList;
	public LinkmanInfoVo linkmanInfoVo;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns phoneInfoList itself. Every call sets the linkman phone's type to 4 and appends it
	 * once, if it is not already there. Returns null when phoneInfoList is null.
	 */
	public List<PhoneInfoVo> getPhoneInfo(){
		List<PhoneInfoVo> phoneInfos=null;
		if(phoneInfoList!=null){
			phoneInfos=phoneInfoList;
			if(linkmanInfoVo!=null&&linkmanInfoVo.linkmanPhone!=null){
				// 4: 联系人电话类型
				linkmanInfoVo.linkmanPhone.type=4;
				if(!phoneInfoList.contains(linkmanInfoVo.linkmanPhone)){
					phoneInfoList.add(linkmanInfoVo.linkmanPhone);
				}
			}
		}
		return phoneInfos;
	}

	/**
	 * Returns a new list with only the linkman phone, typed 4, or null if there is none.
	 */
	public List<PhoneInfoVo> getLinkmanInfo(){
		List<PhoneInfoVo> phoneInfos=null;
		if(linkmanInfoVo!=null&&linkmanInfoVo.linkmanPhone!=null){
			phoneInfos=new ArrayList<PhoneInfoVo>();
			linkmanInfoVo.linkmanPhone.type=4;
			phoneInfos.add(linkmanInfoVo.linkmanPhone);
		}
		return phoneInfos;
	}

}
