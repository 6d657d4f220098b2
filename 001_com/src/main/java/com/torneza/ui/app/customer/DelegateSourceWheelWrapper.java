/*
 * Turns a delegate-source response into the two lists a two-level wheel picker shows: the name of
 * each top-level delegate and, at the same index, the names of its children. The getters return
 * the underlying beans from the same response, so a chosen index can be mapped back to its object.
 */
package com.torneza.ui.app.customer;

import com.torneza.model.bean.DelegateInfoVo;
import com.torneza.model.bean.DelegateVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.view.WheelDataWrapper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class DelegateSourceWheelWrapper extends WheelDataWrapper<Result<ListVo<DelegateVo>>> {

    @SuppressWarnings("unused")
    private static final String      TAG = "DelegateSourceWheelWrapper";
    
    @Override
    public void setOriginData(Result<ListVo<DelegateVo>> data) {
        super.setOriginData(data);
    }
    
    /**
     * Expects the response and its data to be set, with no null check.
     */
    public List<DelegateVo> getGroupListBean() {
        Result<ListVo<DelegateVo>> delegateList = (Result<ListVo<DelegateVo>>)mOriginData;
        return delegateList.data.voList;
    }
    
    public List<DelegateInfoVo> getChildListBean(int index) {
        Result<ListVo<DelegateVo>> delegateList = (Result<ListVo<DelegateVo>>)mOriginData;
        return delegateList.data.voList.get(index).childDelegateList;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void initViewData() {
        mGroupViewList = new ArrayList<String>();
        mChildViewList = new ArrayList<>();
        Result<ListVo<DelegateVo>> delegateList = (Result<ListVo<DelegateVo>>)mOriginData;
        // With no usable data, both lists stay empty. Each group's childDelegateList must not be
        // null. For example, two groups with 3 and 1 children give 2 group names and child lists
        // of sizes 3 and 1.
        if (delegateList != null && delegateList.data != null  && delegateList.data.voList != null && delegateList.data.voList.size() > 0) {
            for (int i = 0; i < delegateList.data.voList.size(); i++) {//添加一级类目
                DelegateVo options1 = delegateList.data.voList.get(i);
                mGroupViewList.add(options1.name);
                
                ArrayList<String> options2Items_01 = new ArrayList<String>();
                for (int j = 0; j < options1.childDelegateList.size(); j++) {//该一级类目下 的二级类目
                    options2Items_01.add(options1.childDelegateList.get(j).name);
                }
                mChildViewList.add(options2Items_01);
            }
        }
    }
       
    
}
