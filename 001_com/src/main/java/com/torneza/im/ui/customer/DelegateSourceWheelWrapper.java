/*
 * Turns a delegate source reply into the string lists shown by a two-level wheel picker: one group
 * name per DelegateVo and, at the same index, the list of its children's names. getGroupListBean
 * and getChildListBean return the underlying beans, so a picked group index and child index lead
 * straight back to the objects. initViewData reads mOriginData, so the reply must be set before it
 * runs.
 */
package com.torneza.im.ui.customer;

import com.torneza.im.ui.customer.model.bean.DelegateInfoVo;
import com.torneza.im.ui.customer.model.bean.DelegateVo;
import com.torneza.im.view.WheelDataWrapper;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import java.util.ArrayList;
import java.util.List;

public class DelegateSourceWheelWrapper extends WheelDataWrapper<Result<ListVo<DelegateVo>>> {
    private static final String TAG = "DelegateSourceWheelWrapper";

    @Override
    public void setOriginData(Result<ListVo<DelegateVo>> listBean) {
        super.setOriginData(listBean);
    }

    /**
     * Expects a reply whose data and voList are present.
     */
    public List<DelegateVo> getGroupListBean() {
        return mOriginData.data.voList;
    }

    public List<DelegateInfoVo> getChildListBean(int groupPosition) {
        return mOriginData.data.voList.get(groupPosition).childDelegateList;
    }

    @Override
    public void initViewData() {
        // Both lists are rebuilt from scratch on each call, so entries from an earlier reply never
        // remain. Example: group A with children x and y, and group B with none, give groups [A,
        // B] and children [[x, y], []].
        mGroupViewList = new ArrayList<>();
        mChildViewList = new ArrayList<>();

        //选项1
        Result<ListVo<DelegateVo>> options1Items = mOriginData;
        // With no reply, no data, or an empty list, both lists stay empty.
        if (options1Items != null && options1Items.data != null && options1Items.data.voList != null && options1Items.data.voList.size() > 0) {
            for (int i = 0; i < options1Items.data.voList.size(); i++) {//遍历1级数据
                DelegateVo options1 = options1Items.data.voList.get(i);
                mGroupViewList.add(options1.name);

                //该1级下 2要选项options2Items
                ArrayList<String> options2Items_01 = new ArrayList<>();
                for (int j = 0; j < options1.childDelegateList.size(); j++) {//遍历2级数据
                    options2Items_01.add(options1.childDelegateList.get(j).name);
                }
                mChildViewList.add(options2Items_01);
            }
        }
    }
}
