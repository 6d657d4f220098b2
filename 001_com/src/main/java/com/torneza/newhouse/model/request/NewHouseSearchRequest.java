package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseSearchRequest implements Serializable {
    /*
     *  楼盘搜索
     */
    //查询关键字，支持首字母及module搜索,可选支持模糊查询
    public String query;
    //是否搜索历史楼盘0仅搜索当前楼盘，1搜索历史楼盘,can后端进行统一逻辑处理。这里前端不需要传递。
    public String soldState;
    //limit 返回结果集中最多返回多少条小区数据。 offset 返回结果忽略前offset条
    public int limit;
    /**
     * Results skip the first offset rows and return at most limit; for example, offset 10 with
     * limit 10 gives rows 11 to 20.
     */
    public int offset;
    /*
    * 搜索其他资源
    */
    /**
     * 0-小区、户型、阶段、地铁、最新开盘
     * 1-小区
     * 2-小区、户型
     * 3-户型
     * 4-阶段
     * 5-小区、地铁
     * 6-最新开盘
     */
    public int type = 5;
    /**
     * type starts at 5, and the note below forbids distance with type 5, so change type before
     * setting distance.
     */
    public String latitude;
    public String longitude;
    //距离，单位米。 注意如果有使用type=5，则distance不能被提供，否则使用filter接口查询资源。
    public String distance;

    /*
     * 楼盘搜索
     */
    //发售状态。 可选项 1:待售 2:在售 3:尾盘 4:待完善
    public String stateFunction;
    //楼盘特色。 可选项，多选。1:绿化率 2:均价 3:交通 4:商圈 5:首次开盘 6:特殊情况 7:银行
    public String specialCharact;
    //均价范围。最小均价
    public String minPrice;
    public String maxPrice;

    /*
     * 资源过滤
     */
    /**
     * 选城区时，此字段必填。 参照字段:楼盘搜索返回areaList下的enumId
     * 1-新界
     * 2-九龙
     * 3-港岛
     * 4-海外
     */
    public String area;
    /**
     * 多选，以,为分隔符
     * 各条地铁线enumId
     * 1-东铁线
     * 2-荃湾线
     * 3-中环线
     * 4-其它
     */
    public String subway;
    /**
     * 排序算法enumId。 可选项：
     * 1:收藏: 综合后台置顶、自然排序,用户收藏数
     * 2:均价:综合后台置顶、自然排序,所有楼盘均价
     * 3:推荐: 综合后台置顶与智能推荐排序
     * 4:新上:综合后台置顶与自然排序(按小区挂牌楼盘最早发布时间排序)
     * 5:浏览量:综合后台置顶、自然排序,历史浏览量
     */
    public String sort;
    /**
     * 户型,以,为分隔符
     * 1-一房
     * 2-二房
     * 3-三房
     * 4-四房及以上
     */
    public String room;

    static {
        // Never executes; its only effect is a compiled reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
