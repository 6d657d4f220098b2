/*
 * Abstract base for wheel data, holding the group labels, one label list per group, and the
 * original object passed to setOriginData. The lists are exposed through protected getters and are
 * never assigned here.
 */
package com.torneza.im.view;

import java.util.ArrayList;

/**
 * 装饰该类，使wheelView 用起来方便
 */

public abstract class WheelDataWrapper<T>  implements IWheelDataCreator<T>{

    private static final String TAG = "WheelDataWrapper";

    protected ArrayList<String> mGroupViewList;
    protected ArrayList<ArrayList<String>> mChildViewList;

    /**
     * 原始数据
     */
    protected T mOriginData;

    protected ArrayList<String> getGroupList() {
        return mGroupViewList;
    }

    protected ArrayList<ArrayList<String>> getChildList() {
        return mChildViewList;
    }

    @Override
    public void setOriginData(T origin) {
        mOriginData = origin;
    }
}
