/*
 * Carries the content of a PaoPan task page: a title, a description, cover image URLs, the
 * leader's name and ucId, and the URL that confirming calls. It has no behaviour beyond its public
 * fields.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

/**
 * description 抛盘任务页信息
 * <p>
 */
public class AgentTaskPaoPanVo {

    /**
     * 标题
     */
    public String title;

    /**
     * 去推荐任务说明
     */
    public String desc;

    /**
     * 任务图片封面
     */
    public List<String> imgs;

    /**
     * 领导名字
     */
    public String leaderName;

    /**
     * 领导Id
     */
    public String leaderUcId;

    /**
     * 去推荐接口Url
     */
    public String confirmUrl;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
