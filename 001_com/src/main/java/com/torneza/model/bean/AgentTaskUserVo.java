package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class AgentTaskUserVo {

    public long unReadTask;// 未读任务数量
	public int level ;//经纪人等级
    public int storeRank;//门店排名
    public String levelTitle;//经纪人等级头衔
    public String rankUrl;//进入排行榜页面的url(H5)
    public String growthUrl;//进入成长之路的url（H5）
    public String myPrivilegeUrl;//进入我的经纪人身份的url（H5）
    /**
     * Held as a String, unlike the numeric counters above.
     */
    public String exp;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
