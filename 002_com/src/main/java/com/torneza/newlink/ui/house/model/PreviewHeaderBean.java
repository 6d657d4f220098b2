/*
 * Header data for a file preview: two titles, a show flag and a list of ProjectFileInfo cards.
 */
package com.torneza.newlink.ui.house.model;

import java.util.List;

public class PreviewHeaderBean {

    //本周更新资料
    public String latestTitle;
    //历史资料
    public String historyTitle;

    //是否展示数据
    public boolean hasData;

    public List<ProjectFileInfo.Card> list;

}
