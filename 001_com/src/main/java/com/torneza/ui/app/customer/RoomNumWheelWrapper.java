/*
 * Turns a list of key/value entries into data for a two-column wheel. The first column lists every
 * value. For each value, the second column lists that value and all values after it.
 */
package com.torneza.ui.app.customer;

import com.torneza.model.bean.MapInfoVo;
import com.torneza.ui.view.WheelDataWrapper;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

public class RoomNumWheelWrapper extends WheelDataWrapper<ArrayList<MapInfoVo<String, String>>> {
	@SuppressWarnings("unused")
	private static final String TAG = RoomNumWheelWrapper.class.getSimpleName();

	private static final int MAX_ROOM_NUM = 6;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<MapInfoVo<String, String>> getGroupListBean() {
		return (ArrayList<MapInfoVo<String, String>>) mOriginData;
	}

	@Override
	public void initViewData() {
		mGroupViewList =  new ArrayList<String>();
		mChildViewList = new ArrayList<>();
		
		// For values A, B, C the child lists are [A, B, C], [B, C] and [C], so the second pick is
		// never earlier than the first.
		int size = mOriginData.size();
		for(int i=0; i<size; i++){
			((ArrayList<String>)mGroupViewList).add(mOriginData.get(i).val);
			ArrayList<String> childItemList = new ArrayList<String>();	
			for(int j=i; j<size; j++){
				childItemList.add(mOriginData.get(j).val);
			}
			mChildViewList.add(childItemList);
		}
	}

	@Override
	public void setOriginData(ArrayList<MapInfoVo<String, String>> origin){
		super.setOriginData(origin);
	}

}
