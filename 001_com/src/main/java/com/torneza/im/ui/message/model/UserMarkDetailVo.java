/*
 * Holds one user's mark details: name and mobile, two status ints, a tag list, and two lists of
 * UserMarkItem split into self and others; the status constants are 0, 1 and 2.
 */
package com.torneza.im.ui.message.model;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class UserMarkDetailVo {
    public static final int NON_STATUS = 2;
    public static final int NORMAL_STATUS = 1;
    public static final int ABNORMAL_STATUS = 0;
    public String name;
    public String mobile;
    public int selfStatus;
    public int otherStatus;
    public List<UserMarkTagItem> tags;
    public List<UserMarkItem> self;
    public List<UserMarkItem> others;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
