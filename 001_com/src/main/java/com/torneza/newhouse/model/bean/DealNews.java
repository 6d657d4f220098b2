/*
 * Holds one deal broadcast entry: the customer, month and day rankings, order times, deal type,
 * housing project, the agents involved, and like counts with the users who liked it. Agent details
 * sit in the nested AgentBean. AgentBean stores the avatar as given and turns it into a full image
 * URL through ImageUtil each time it is read. DealNewsResult carries a list of these entries.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.util.ImageUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 成交播报
 *
 */
public class DealNews implements Serializable {
    private static final long serialVersionUID = 8774036485779152670L;

    public int id;
    public String customer_id;
    public String month_rank;
    public String today_rank;
    public int link_tag;//1 重要认筹的成交、2 重要订金的成交、3 重要的成交
    public String customer_src;
    public String order_period;//认筹时间
    public String order_time;//下定时间
    public String property_type;//成交类型

    public String resblock_name;//小区信息
    public String resblock_id;//小区信息
    public String group_name;//营销顾问所在组名信息
    public String district_name;
    public String store_manager;
    public List<AgentBean> agent_list;//营销顾问信息
    public List<String> agent_ids;//营销顾问id
    public List<AgentBean> like_agent;//点赞的用户头像
    public List<AgentBean> like_agent_list;//点赞的用户头像
    public int like_agent_count;//不为0后，显示有百个赞
    public int like_num;//直接显示赞个数
    public int is_liked;//1 被点赞，0没被点赞
    public String add_customer_time; // 添加客户时间
    public String created_time; // 添加跟进的时间时间

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Describes one agent on a deal, with group, district, manager, id, name, sex and avatar. It
     * is Serializable with its own fixed serialVersionUID.
     */
    public static class AgentBean implements Serializable{
        private static final long serialVersionUID = 2299697896537271562L;

        public String group_name;//营销顾问所在组名信息
        public String district_name;
        public String store_manager;
        public String agent_id;
        public String agent_name;
        public int sex;//1为男性 0为女性
        /**
         * Kept private so that reads go through getAvatar, which resolves the stored value into an
         * image URL.
         */
        private String avatar;//头像

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Resolves the URL again on every call, with nothing cached, by passing the AGENTAVATAR
         * image type to ImageUtil.getRealImgUrl. setAvatar stores its argument unchanged.
         */
        public String getAvatar() {
            return ImageUtil.getRealImgUrl(avatar, ImageUtil.ImageType.AGENTAVATAR);
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
