/*
 * Turns a two-level list of HouseApiEnumVo into the string lists a wheel picker shows. Group
 * labels come from each item's desc, and child labels come from the descs in each item's subList.
 * The two lists share indexes, so mChildViewList.get(i) belongs to mGroupViewList.get(i). The
 * getters return the underlying objects for a chosen index.
 */
package com.torneza.ui.app.house;

import com.torneza.model.bean.HouseApiEnumVo;
import com.torneza.ui.view.WheelDataWrapper;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class HouseDelegateSourceWheelWrapper extends WheelDataWrapper<List<HouseApiEnumVo>> {

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void setOriginData(List<HouseApiEnumVo> originData) {
		super.setOriginData(originData);
	}
	
	public List<HouseApiEnumVo> getGroupListBean(){
		return mOriginData;
	}
	
	public List<HouseApiEnumVo> getChildListBean(int groupIndex) {
		// groupIndex must be a valid index into mOriginData, and the group's subList is returned
		// as stored.
		return mOriginData.get(groupIndex).subList;
	}

	@Override
	public void initViewData() {
		// Both lists are rebuilt on every call, and a null origin leaves them empty.
		mGroupViewList = new ArrayList<String>();
		mChildViewList = new ArrayList<ArrayList<String>>();
		
		List<HouseApiEnumVo> houseApiEnumVoList =mOriginData;
		if (houseApiEnumVoList != null) {
			for (int i = 0; i < houseApiEnumVoList.size(); i++) {
	            HouseApiEnumVo options1 =  houseApiEnumVoList.get(i);
	            mGroupViewList.add(options1.desc);

	            ArrayList<String> options2Items_01 = new ArrayList<String>();
	           
				// Each group's subList must be non-null here; an empty one gives that group an
				// empty child list.
				for (int j = 0; j < options1.subList.size(); j++) {
					options2Items_01.add(options1.subList.get(j).desc);
				}

	            mChildViewList.add(options2Items_01);
	        }
		}
	}	
}
