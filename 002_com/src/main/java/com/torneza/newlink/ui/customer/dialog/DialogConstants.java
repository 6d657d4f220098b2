package com.torneza.newlink.ui.customer.dialog;

/**
 * 弹窗中对应的常量
 */
public class DialogConstants {

	/** 未跟进记录批量操作 **/
	public final static int UNATTEND_PROMPT_DIALOG_REQ_CODE = 1;
	/** 无效客户批量操作 **/
	public final static int INVALID_PROMPT_DIALOG_REQ_CODE = 2;
	/** 二手房客户,点击合作-经纪人接口 **/
	public final static String DIALOG_CONTACT_AGENT_INFO = "agent_info_contact";

	/**
	 * 【业绩系统】: 【客户信息内页】 “同事信息” 的dialog
	 */
	public final static String DIALOG_CONTACT_CASEFIELD = "contact_casefield";
	/**
	 * 【業績系統】: 【客户信息内页】 “我司经济人” 的dialog
	 */
	public final static String DIALOG_CONTACT_CUSTOM = "contact_custom";

	/** 新房客源转公客二手确认转 **/
	public static final int NEWHOUSE_NEW_TO_SECOND_ONE = 41;

	/** 新房客源转公客二手选择转 **/
	public static final int NEWHOUSE_NEW_TO_SECOND_TWO = 42;

	/** 二手客源转新房确认转 **/
	public static final int NEWHOUSE_SECOND_TO_NEW_ONE = 31;

	/** 二手客源转新房选择转 **/
	public static final int NEWHOUSE_SECOND_TO_NEW_TWO = 32;

}
