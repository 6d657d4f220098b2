/*
 * A serializable holder for a report message and its list of rule texts.
 */
package com.torneza.newlink.ui.work.model;

import java.io.Serializable;
import java.util.List;

public class NewReportBean implements Serializable {
    private static final long serialVersionUID = -207289663662068787L;
    public String message;
    public List<String> rules;
}
