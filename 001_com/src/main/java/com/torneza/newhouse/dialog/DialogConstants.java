/*
 * Constants shared by the new-house dialogs. The integer codes separate the viewing-expiry prompts
 * from four confirmations for calls transferred between second-hand and new-house exclusive
 * agents, and two string keys name the contact-list dialog variants.
 */
package com.torneza.newhouse.dialog;

import com.cydetec.nuwa.Hack;

public class DialogConstants {
	/**未带看失效提醒*/
    public static final int UNATTEND_PROMPT_DIALOG_REQ_CODE = 1;
    /**带看失效提醒*/
    public static final int INVALID_PROMPT_DIALOG_REQ_CODE = 2;
    
    /**从二手房拨打转移新房一号专属经纪人确认*/
	public final static int NEWHOUSE_SECOND_TO_NEW_ONE = 31;
	/**从二手房拨打转移新房二号专属经纪人确认*/
	public final static int NEWHOUSE_SECOND_TO_NEW_TWO = 32;
	/**从新房拨打转移二手房一号专属经纪人确认*/
	public final static int NEWHOUSE_NEW_TO_SECOND_ONE = 41;
	/**从新房拨打转移二手房二号专属经纪人确认*/
	public final static int NEWHOUSE_NEW_TO_SECOND_TWO = 42;
	
	/**强认证状况下 楼盘案场显示列表*/
	public static final String DIALOG_CONTACT_CASEFIELD = "contact_casefield";
	/**强认证状况下 楼盘自定义显示列表*/
	public static final String DIALOG_CONTACT_CUSTOM = "contact_custom";

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
