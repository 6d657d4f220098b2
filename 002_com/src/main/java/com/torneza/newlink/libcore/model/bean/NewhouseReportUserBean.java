/*
 * Serializable report user entry in which isAgent and isAppUser are int flags, not booleans.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

public class NewhouseReportUserBean implements Serializable {
    public String name;
    public String ucId;
    public int isAgent;
    public int isAppUser;

}
