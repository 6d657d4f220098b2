/*
 * Groups configuration items into seven named sections. Each section is an ArrayList of
 * ConfigItemInfoVo that is null until assigned, so check for null before iterating.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

/**
 * 配置文件 - 主项
 */
public class ConfigItemList {

    public ArrayList<ConfigItemInfoVo> banner;
    public ArrayList<ConfigItemInfoVo> tab;
    public ArrayList<ConfigItemInfoVo> msglist;
    public ArrayList<ConfigItemInfoVo> agenttask;
    public ArrayList<ConfigItemInfoVo> mymenu;
    public ArrayList<ConfigItemInfoVo> box;
    public ArrayList<ConfigItemInfoVo> treasurebox;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
