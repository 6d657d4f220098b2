/*
 * Name and value node whose subValue list nests further ChildVo nodes into a tree.
 */
package com.cydetec.link.shanghai.hr.model;

import java.util.List;

public class ChildVo {

    public String name;//名字
    public String value;//值的意义

    public List<ChildVo> subValue;
}
