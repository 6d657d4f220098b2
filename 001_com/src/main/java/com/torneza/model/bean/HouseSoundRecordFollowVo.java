/*
 * A HouseFollowVo that also carries a SoundPlayData, created once in the constructor from
 * voiceUrl.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.soundplay.SoundPlayData;

public class HouseSoundRecordFollowVo extends HouseFollowVo {

	public SoundPlayData playData;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public HouseSoundRecordFollowVo(){

		playData = new SoundPlayData(voiceUrl);
	}
}
