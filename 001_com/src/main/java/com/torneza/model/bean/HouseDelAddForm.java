/*
 * Collects the input for adding a house delegation: the standard house id, delegation source
 * codes, certificate and purchase times, owner and other contacts, sale and rent prices, the
 * rental layout, facings, delegation and differential types, special-exclusive data and the sale
 * and rent key agents. Fields are public and unchecked, so the caller must fill whatever the
 * request needs. The Long time fields can be null when unset, but the int layout counts default to
 * 0, so an unset count looks the same as zero. Prices and area are strings, and differential types
 * 30 and 40 have named constants.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class HouseDelAddForm implements Serializable {

	/**
	 * Fixed serialVersionUID, so serialized forms stay compatible only while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = -5822108028203436176L;

	/**
	 * 楼盘表标准房源id
	 */
	public String standardHouseId;

	/**
	 * 房源委托编号
	 */
	public String delSourceFirstValue;

	/**
	 * 元赢标志
	 */
	public String delSourceSub;

	/**
	 * 委托来源code
	 */
	public String delSourceSup;

	/**
	 * 委托来源value
	 */
	public String delSourceSecondValue;

	/**
	 * 待售房产证年份
	 */
	public Long deedTime;

	/**
	 * 出租房产证年份
	 */
	public String approTime;

	/**
	 * 买进时间
	 */
	public Long purchaseTime;

	/**
	 * 登记时间
	 */
	public Long registerTime;

	/**
	 * 业主姓名
	 */
	public String ownerName;

	/**
	 * 业主手机1
	 */
	public String ownerMobilePhone1;

	/**
	 * 业主手机2
	 */
	public String ownerMobilePhone2;

	/**
	 * 业主住宅电话
	 */
	public String ownerHomePhone;

	/**
	 * 业主微信
	 */
	public String ownerWeixin;

	/**
	 * 其他联络人姓名
	 */
	public String linkerOtherName;

	/**
	 * 其他联络人手机
	 */
	public String linkerOtherMobilePhone;

	/**
	 * 其他联络人关系
	 */
	public String linkerOtherRelation;

	/**
	 * sell_price，待售价格
	 */
	public String sellPrice;

	/**
	 * rent_price，待租价格
	 */
	public String rentPrice;

	/**
	 * 待租户型-室
	 */
	public int bedroomAmount;
	/**
	 * 待租户型-厅
	 */
	public int parlorAmount;
	/**
	 * 待租户型-卫
	 */
	public int toiletAmount;
	/**
	 * 待租户型-厨
	 */
	public int cookroomAmount;

	/**
	 * 待租户型-建筑面积
	 */
	public String buildSize;

	/**
	 * 朝向（N.S.W.E）
	 */
	public String[] orientation;

	/**
	 * 委托类型
	 */
	public int delType;

	/**
	 * 差异化代码
	 */
	public String convertValue;

	/**
	 * 差异化委托类型
	 */
	public int convertType;


	/**
	 * 差异化委托类型-电话约访
	 */
	public static final int CONVERT_TYPE_CALL = 30;

	/**
	 * 差异化委托类型-潜在非额
	 */
	public static final int CONVERT_TYPE_POTENTIAL = 40;

	/**
	 * 是否属于特殊独家
	 */
	public String isSpecialDel;

	/**
	 * 特殊独家申请原因
	 */
	public String specialDelReason;

	/**
	 * 卖方钥匙经纪人ucid
	 */
    public String sellHolderUcid;

	/**
	 * 租方钥匙经纪人ucid
	 */
    public String rentHolderUcid;

	/**
	 * 卖方钥匙经纪人name
	 */
    public String sellHolderName;

	/**
	 * 租方钥匙经纪人name
	 */
    public String rentHolderName;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
