/*
 * A broker profile: identity, picture, level, type description, account, organization, contact and
 * office, an acceptance flag, company and position codes, two integer counters and a checked flag.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class SysBrokerInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public String name;

    public String img;

    public String level;

    public String typeDesc;

    public String account;
    // 所属机构
    public String orgCode;
    public String orgName;

    public String mobile;

    public String userCode;

    public String officeAddress;

    public boolean canAccept;

    public String compCode;

    /**
     * show30 and transfer90 are plain ints that read 0 until set.
     */
    public int show30;

    public int transfer90;

    public String positionCode;

	/**
	 * The only field with an explicit initializer. It starts false, which is the same as the
	 * default.
	 */
	public boolean isChecked = false;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
