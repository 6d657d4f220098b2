package com.torneza.newlink.operation.ui.integral;

import com.torneza.newlink.operation.model.bean.HonorListBean;

/**
 * What a row of the honour list shows of one agent.
 */
public interface IHonorItemView {
    String getAvatar();

    String getName();

    String getId();

    boolean isFemale();

    int getRank();

    String getOrgName();

    HonorListBean.StatisticsBean getLJBean();

    HonorListBean.StatisticsBean getAllBean();

    boolean isSelf();
}
