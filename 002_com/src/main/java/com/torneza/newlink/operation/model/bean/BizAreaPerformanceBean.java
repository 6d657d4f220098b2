/*
 * Holds one store or area ranking row and maps it onto IViewAdapter. The store name becomes the
 * name, and the area name becomes the position.
 */
package com.torneza.newlink.operation.model.bean;

import com.torneza.newlink.operation.ui.performancerank.IViewAdapter;

import java.io.Serializable;

/**
 * 说明：业绩排行榜 商圈/大区 数据类
 */
public class BizAreaPerformanceBean implements IViewAdapter,Serializable{

    private static final long serialVersionUID = 3375198769867410447L;
    public double achievements;
    public String area_name;
    public double cooperation_count;
    public String store_name;
    public double subscribe_count;

    @Override
    public String getName() {
        return store_name;
    }

    @Override
    public String getPosition() {
        return area_name;
    }

    @Override
    public double getSubscribe() {
        return subscribe_count;
    }

    @Override
    public double getCooSubscribe() {
        return cooperation_count;
    }

    @Override
    public double getAchievements() {
        return achievements;
    }


    /**
     * Area rows have no person behind them. So the avatar is empty, the id is null, sex is always
     * 100 and isSelf is always false. Callers receive a null id for every row of this type.
     */
    @Override
    public String getAvatar() {
        return "";
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public int getSex() {
        return 100;
    }

    @Override
    public boolean isSelf() {
        return false;
    }
}
