package com.cydetec.link.shanghai.hr.model;

/**
 * One named value of an HR detail or a select option.
 */
public class NameValuePair {
    public String name;
    public String value;
}
