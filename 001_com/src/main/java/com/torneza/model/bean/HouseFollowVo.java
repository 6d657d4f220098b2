/*
 * Records one follow-up on a house, text or voice as set by followType, with creator details, pin
 * state and voice-only fields such as URL, duration, status and remark. HouseSoundRecordFollowVo
 * extends it with playback data.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class HouseFollowVo {

	/**
	 * The two values followType takes: 0 for text, 1 for voice.
	 */
	public static final int FOLLOW_TYPE_TEXT = 0;
	public static final int FOLLOW_TYPE_VOICE = 1;

	public boolean onTop;
	public String followContent;
	public String createDate;
	public String creatorUcId;
	public String creatorMobile;
	public String creatorName;
	public String creatorRole;
	public boolean holder;
	public String id;
	public int followType;

	public boolean canMakeTopUp;

	public boolean voicePublic;
	public boolean voiceAccessible;
	public boolean voiceCaller;
	public String voiceRemark;

	public boolean voiceRemarkAddible;
	public String voiceRemarkDate;
	public String voiceUrl;
	public String voiceDuration;
	public int voiceStatus;

	public String voiceFailInfo;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
