/*
 * Bank id, name and limit array; serves both head-bank and sub-bank lists.
 */
package com.cydetec.link.shanghai.hr.model;

import java.io.Serializable;

public class HeadBankVo implements Serializable {
    public int bankId;
    public String bankName;
    public int[] limit;
}
