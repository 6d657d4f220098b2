/*
 * Describes one configuration item with image, checksum, link, title and ordering fields, all kept
 * as strings except the isNew flag.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 配置文件 - 子项
 */
public class ConfigItemInfoVo {

    public String img;
    public String md5;
    public String actionUrl;
    public String title;
    public String id;
    public String sortNum;
    public String hitKey;
    public String remark;
    public String msgKey;
    public boolean isNew;
    public String arrangeRemindTime;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Prints only img, actionUrl and title; id, md5 and the remaining fields are left out.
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
