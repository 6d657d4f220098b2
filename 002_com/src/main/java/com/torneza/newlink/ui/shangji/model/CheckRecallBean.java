package com.torneza.newlink.ui.shangji.model;

/**
 * Pairs a phone number with an int status, which defaults to 0.
 */
public class CheckRecallBean {

    public String phone;
    public int status;
}
