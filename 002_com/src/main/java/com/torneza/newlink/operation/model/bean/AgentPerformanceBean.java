/*
 * Holds one agent's ranking figures and exposes them through IViewAdapter. This lets ranking
 * screens show agents and business areas through one interface.
 */
package com.torneza.newlink.operation.model.bean;

import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.operation.ui.performancerank.IViewAdapter;

import java.io.Serializable;

/**
 * 说明：经纪人业绩实体类(小类/经纪人)
 */
public class AgentPerformanceBean implements IViewAdapter, Serializable{
    private static final long serialVersionUID = 7852769111767982493L;
    public double achievements;

    public String agent_id;

    public String agent_name;
    public String area_name;
    public String avatar;//经纪人头像
    public double cooperation_count;
    public String display_org_name;
    public int is_self;//是否为自己 is_self=1 表示是自己 is_self !=1 表示不是自己
    public int sex;
    public double subscribe_count;
    /**
     * Resolves the raw avatar through PhotoUtils with the agent avatar type, instead of returning
     * it unchanged.
     */
    @Override
    public String getAvatar() {
        return PhotoUtils.getRealImgUrl(avatar, PhotoUtils.ImageType.AGENTAVATAR);
    }

    @Override
    public String getName() {
        return agent_name;
    }

    @Override
    public String getId() {
        return agent_id;
    }

    /**
     * The position shown is the display organization name, not area_name.
     */
    @Override
    public String getPosition() {
        return display_org_name;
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
     * Any value other than 1, including the default 0, means this row is not the current agent.
     */
    @Override
    public boolean isSelf() {
        return is_self == 1;
    }

    @Override
    public int getSex() {
        return sex;
    }
}
