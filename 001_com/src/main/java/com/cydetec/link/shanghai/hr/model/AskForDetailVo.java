/*
 * Approval detail returned by askForDetail: applicant code and name, type name, and NameValuePair
 * rows.
 */
package com.cydetec.link.shanghai.hr.model;

import java.util.List;

public class AskForDetailVo {

    public String userCode;
    public String userName;
    public int id;
    public String typeName;
    public List<NameValuePair> list;


}
