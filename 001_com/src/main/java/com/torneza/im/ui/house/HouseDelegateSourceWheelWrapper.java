/*
 * Turns a two-level list of HouseApiEnumVo into the label lists a two-column wheel reads. Group
 * labels come from each item's desc, and each group's child labels come from its subList.
 */
package com.torneza.im.ui.house;

import com.torneza.im.view.WheelDataWrapper;
import com.torneza.model.bean.HouseApiEnumVo;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class HouseDelegateSourceWheelWrapper extends WheelDataWrapper<List<HouseApiEnumVo>> {

    static {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @Override
    public void setOriginData(List<HouseApiEnumVo> origin) {
        super.setOriginData(origin);
    }

    public List<HouseApiEnumVo> getGroupListBean() {
        return mOriginData;
    }

    /**
     * Assumes origin data is set and index is a valid group position; it returns the item's own
     * subList.
     */
    public List<HouseApiEnumVo> getChildListBean(int index) {
        return mOriginData.get(index).subList;
    }

    @Override
    public void initViewData() {
        // Builds fresh lists on each call, so a rebuild never appends to old labels; null origin
        // data leaves both lists empty.
        mGroupViewList = new ArrayList<>();
        mChildViewList = new ArrayList<>();
        List<HouseApiEnumVo> houseApiEnumVoList = mOriginData;
        if (houseApiEnumVoList != null) {

            // 选项1
            for (int j = 0; j < houseApiEnumVoList.size(); j++) {
                HouseApiEnumVo bigItem = houseApiEnumVoList.get(j);
                mGroupViewList.add(bigItem.desc);

                // 选项2
                ArrayList<String> options2Items_01 = new ArrayList<>();
                // Each item's subList must be non-null; its position j in mChildViewList matches
                // the group label added just above.
                for (int i = 0; i < bigItem.subList.size(); i++) {
                    options2Items_01.add(bigItem.subList.get(i).desc);
                }
                mChildViewList.add(options2Items_01);
            }
        }
    }


}
