/*
 * Groups configured items into five named lists, tab, banner, mymenu, box and msglist, each left
 * null when the JSON omits it.
 */
package com.torneza.newlink.libcore.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigItemList implements Serializable {
    private static final long serialVersionUID = -1496164724477766429L;

    public ArrayList<ConfigItemInfoVo> tab;
    public ArrayList<ConfigItemInfoVo> banner;
    public ArrayList<ConfigItemInfoVo> mymenu;
    public ArrayList<ConfigItemInfoVo> box;
    public ArrayList<ConfigItemInfoVo> msglist;

}
