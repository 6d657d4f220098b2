package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps serialized copies readable across compatible field changes;
 * keep it unless old copies must be rejected.
 */
public class NewHouseDetailHouseInfoBean implements Serializable{
	
	private static final long serialVersionUID = 8981935060503444655L;
	public String mName;
	public String mLocation;
	public String mType;//物业类型
	public double mRongjilv;//容积率
	public String mAddress;
	public String mGongnuan;
	public String mKaifashang;
	public String mDecorate_comm;
	public String mState;//开盘状态
	public int mHushu;//户数
	public double mLvhualv;//绿化率
	public String mStandard;//装修（交房）标准
	public double mJunjia;//均价
	public String mNewOpen;//新房开盘时间
	public double mWuyefei;//物业费
	public String mWuyegongsi;//物业公司
	public String mWuyeleixing;//物业类型
	public int mChewei;//车位数
	public String mNianxian;//年限
	public String mJiaofang;//交房时间
	public String mShoulouchu;//售楼处
	public String mRanqi;//燃气
	public double mDecorate_price;//装修价格
	/**
	 * Plain ints and doubles read 0 when nothing sets them.
	 */
	public int mIs_hand_over_predict;
	public int mIs_open_date_predict;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
