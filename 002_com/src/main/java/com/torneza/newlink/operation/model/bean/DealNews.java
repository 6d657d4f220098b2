/*
 * Holds one deal news entry: the listing details, the entering agent's team and rankings, and the
 * like state. Three separate agent lists (like_agent, agent_list and like_agent_list) share the
 * nested AgentBean type. Like state is held both as counts and as is_liked, where 1 means liked.
 */
package com.torneza.newlink.operation.model.bean;

import com.torneza.newlink.libcore.util.PhotoUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 成交新闻--数据结构
 */
public class DealNews implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible. Changing it breaks deserializing objects saved earlier.
     */
    private static final long serialVersionUID = 8774036485779152670L;

    /**
     * 楼盘id
     */
    public String resblock_id;

    /**
     * 【title】交易周期数。单位为天
     */
    public String order_period;

    /**
     * 新闻id
     */
    public int id;
    /**
     * 新闻楼盘名称*
     */
    public String resblock_name;
    public String title_extra;

    /**
     * 房产类型
     */
    public String property_type;

    /**
     * 交易时间
     */
    public String order_time;
    /**
     * 录入客源渠道
     */
    public String customer_src;

    /**
     * 录入客户时间
     */
    public String add_customer_time;

    /**
     * 录入客户的城市+门店信息
     */
    public String district_name;

    /**
     * 录入小组信息
     */
    public String group_name;

    /**
     * 录入客户的小组负责人
     */
    public String store_manager;

    /**
     * 录入客户经纪人的今日对比排名
     */
    public String today_rank;

    /**
     * 录入客户经纪人的本月对比排名
     */
    public String month_rank;

    /**
     * 经纪人创造的客源id
     */
    public String customer_id;

    /**
     * 点赞数量
     */
    public int like_agent_count;

    /**
     * Held separately from like_agent_count. Both are plain ints, and nothing here keeps them in
     * step.
     */
    public int like_num;

    /**
     * 点赞的经纪人
     */
    public List<AgentBean> like_agent;

    /**
     * 组员,
     */
    public List<AgentBean> agent_list;

    /**
     * 我在内网的id列表
     */
    public List<String> agent_ids;

    /**
     * 是否赞过 0没有 赞过  1:赞过
     */
    public int is_liked;
    /**
     * 点赞经纪人列表
     */
    public List<AgentBean> like_agent_list;

    /**
     * 同行标记
     */
    public int link_tag;
    /**
     * 经纪人实体
     */
    public static class AgentBean implements Serializable {
        private static final long serialVersionUID = 2299697896537271562L;
        /**
         * 头像
         */
        private String avatar;
        /**
         * 门店城市和门店名称
         */
        public String district_name;
        /**
         * 店长
         */
        public String store_manager;
        /**
         * 经纪人
         */
        public String agent_name;
        /**
         * 小组名称
         */
        public String group_name;
        /**
         * 经纪人id
         */
        public String agent_id;
        /**
         * 性别，1男 2女
         */
        public int sex;

        /**
         * The raw avatar is private, so readers go through this getter. It resolves the avatar
         * through PhotoUtils with the agent avatar type on every call.
         */
        public String getAvatar() {
            return PhotoUtils.getRealImgUrl(avatar, PhotoUtils.ImageType.AGENTAVATAR);
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }


}
