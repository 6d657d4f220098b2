package com.torneza.newlink.ui.house.model;

import java.io.Serializable;
import java.util.Objects;

public class NewHousesSugItem implements Serializable {
    /**
     * The fixed ID keeps older serialized suggestions readable.
     */
    private static final long serialVersionUID = -8217806894750971174L;
    /**
     * 楼盘联想数据集合
     * resblockId	string	是	楼盘ID
     * resblockName	string	是	楼盘名
     * districtId	string	否	城区ID 缺
     * districtName	string	否	区域名 缺
     *
     * 增加字段
     * projectId	string	否		项目ID
     * text	string	是		联想词
     * isCooperation	bool	是		是否合作项目
     * beginTime	long	否		报备开始时间
     * endTime	long	否		报备结束时间
     * beginDayTime	float	否		报备开始日期
     * endDayTime	float	否		报备结束日期
     * buildType	string	否		新房售卖状态 1:新房;2:二手房
     * buildTypeName	string	否		新房售卖状态名称 新房;二手房
     */
    public String resblockId;
    public String resblockName;
    public String projectId;
    public String text;
    public String districtId;
    public String districtName;
    public boolean isCooperation;
    public long beginTime;
    public long endTime;
    public float beginDayTime;
    public float endDayTime;
    public String buildType;
    public String buildTypeName;

    /**
     * Equality looks only at projectId: two items with projectId "7" but different text are equal,
     * and two null projectIds also match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewHousesSugItem that = (NewHousesSugItem) o;
        return Objects.equals(projectId, that.projectId);
    }
}
