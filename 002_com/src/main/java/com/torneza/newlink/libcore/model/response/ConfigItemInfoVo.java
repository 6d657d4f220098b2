/*
 * Serializable entry for one configured item, with id, image, action URL, title, remark, sort
 * number, remind time and hit key all kept as strings.
 */
package com.torneza.newlink.libcore.model.response;

import java.io.Serializable;

public class ConfigItemInfoVo implements Serializable {
    private static final long serialVersionUID = -1870300609644021278L;

    public String id;
    public String img;
    public String actionUrl;
    public String title;
    public String remark;
    public String sortNum;

    public String arrangeRemindTime;

    public String hitKey;

    /**
     * Prints only img, actionUrl and title, so the other fields never show up in log text.
     */
    @Override
    public String toString() {
        return "ConfigItemInfoVo{" +
                "img='" + img + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
