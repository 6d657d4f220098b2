/*
 * Builds two-level wheel data from a list of key/value items. Each item's value becomes a group
 * entry. The child list for a group holds that entry and every later one, in their original order.
 */
package com.torneza.im.ui.customer;

import com.torneza.im.view.WheelDataWrapper;
import com.torneza.model.bean.MapInfoVo;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class RoomNumWheelWrapper extends WheelDataWrapper<ArrayList<MapInfoVo<String, String>>> {

    private static final String TAG = "RoomNumWheelWrapper";

    private static final int MAX_ROOM_NUM = 6;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 组信息
     */
    public ArrayList<MapInfoVo<String, String>> getGroupListBean() {
        return mOriginData;
    }


    @Override
    public void initViewData() {
        mGroupViewList = new ArrayList<String>();
        mChildViewList = new ArrayList<ArrayList<String>>();
        int size = mOriginData.size();
        for (int i = 0; i < size; i++) {
            mGroupViewList.add(mOriginData.get(i).val);
            ArrayList<String> list = new ArrayList<String>();
            // Starting at i rather than 0 keeps earlier values out. With values A, B, C the child
            // lists are [A,B,C], [B,C] and [C].
            for (int j = i; j < size; j++) {
                list.add(mOriginData.get(j).val);
            }
            mChildViewList.add(list);
        }
    }

    @Override
    public void setOriginData(ArrayList<MapInfoVo<String, String>> origin) {
        super.setOriginData(origin);
    }
}
