package com.cydetec.link.shanghai.hr.model;

/**
 * One entry of the account page's grid (AccountDetailVo.list); nothing in the app reads a field
 * of it.
 */
public class JiuGongItemBean {
}
