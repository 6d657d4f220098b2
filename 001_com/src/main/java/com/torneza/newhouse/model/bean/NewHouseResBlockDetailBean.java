package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field makes older serialized copies unreadable.
 */
public class NewHouseResBlockDetailBean implements Serializable {

	public String projectId; // 楼盘ID
	public String resblockId;
	public String abbr;
	public String area;
	public long openDate; // 1，开盘时间
	public String name; // 0， 楼盘名称，
	// 一排位置
	public String locationInfo;
	/**
	 * Coordinates read 0.0 when unset, which is itself a valid point, so 0 cannot signal absence.
	 */
	public double longtitude;
	public double latitude;
	public String propertyCompany;
	public double propertyFee;
	public String propertyYear;
	public String fitmentType;
	public String warmType;
	public String otherFee;
	public String salesAddr;
	public double cubage;
	public double greenRate;

	public String fitmentRemark; // 装修标准： 毛坯等
	public String buildType; // 小区父类， 顶层 、高层
	public String buildTypeName; // 小区父类， 顶层 、高层
	public String stationName;
	public double fitmentPrice;
	public double maxTotalPrice; // 最大总价
	public double minTotalPrice; // 最小总价
	public String resblockAddr;// 2， 楼盘地址
	public String projectName; // 楼盘名称
	public String state; // 状态
	public String soldCharact;
	public float beginDayTime;
	public float endDayTime;
	public String showPriceDesc;
	public double referenceAvgPrice; // 参考均价
	// 所在区域
	public String areaLocation;
	// 开发商
	public String develop;

	public int discountRoomTotal;
	/**
	 * discountRoomTotal is a separate count and nothing ties it to discountRoom.size(); the list
	 * is null until set.
	 */
	public List<NewHouseResblockDiscountRoomBean> discountRoom;

	/**
	 * A test such as isFollow == 1 treats the -1 default the same as 0; check for -1 first where
	 * the difference matters.
	 */
	public int isFollow = -1; // 是否已经收藏 1收藏（已关注） 0 未关注 -1 未请求到
	public List<NewHouseAlbumImageBean> images; // 楼盘相册（图片灯箱）

	public double nearbyResblockAvgPrice;// 附近小区均价

	public String subwayDistance; // 地铁路线，相聚距离0.4km

	public long priceUpdateTime; // 价格更新时间
	public int avgPriceTrend; // 在售物业的变化趋势
	public double avgPrice; // 均价
	public int avgPriceAreaRank; // 在该地区的均价排名
	public int areaTotalCount; // 在该地区的总数量

	/**
	 * Both signs start at -1, so an object never filled reads as neither a predicted nor an
	 * official date.
	 */
	public int openExpectSign = -1; // 是否定义的开盘日期（1客户预测 0 官方日期 -1 未请求到）
	public int handOverExpectSign = -1; // 是否定义的交房日期（1客户预测 0 官方日期 -1 未请求到）
	public long cooperationEndForreg; // 最晚报备时间
	public long cooperationStartForreg; // 最早报备时间

	public long mostEarlyLauch; // 最早推出时间
	public long mostNewResblock; // 最新开盘

	public int planParking; // 规划车位
	public int planRoom; // 规划户数

	public List<NewHouseFrameBean> sellingFrame;

	public int sameOpenCount;

	// 最新动态
	public List<NewHouseResblocDynamicBean> newDynamic;
	/**
	 * Nothing here ties this count to newDynamic.size().
	 */
	public int newDynamicTotal;

	// 标签：[贝壳推] 、[超短期] 、[双地铁] 、[平层]
	public List<String> tags;
	public List<String> discountTags;

	/**
	 * 是否在报备期内,0表示在报备期内,-1表示不在报备期内
	 */
	public int nearByCount = -1;

	/**
	 * BA返回的规则参数--签约规则
	 */
	public String comRulePerform;
	/**
	 * BA返回的规则参数--必须带看
	 */
	public String comRuleGroupPurch;
	/**
	 * BA返回的规则参数--报备后有效期
	 */
	public String comRulePostRe;
	/**
	 * BA返回的规则参数--报备全号国定义的内部报备时间
	 */
	public String custRuleRegistAll;
	/**
	 * BA返回的规则参数--报备后暂缓时间
	 */
	public String custRulePreRegist;
	/**
	 * BA返回的规则参数--公盘取保时间
	 */
	public String custRuleShowDate;
	/**
	 * BA返回的规则参数--合作开始时间
	 */
	public Long custRuleCoopStart;
	/**
	 * BA返回的规则参数--合作结束时间
	 */
	public Long custRuleCoopEnd;
	
	/**
	 * 阶段
	 */
	public String stateFunctionName;
	/**
	 * 状态
	 */
	public String stateFunction;

	/**
	 * 是否维护所在资源楼盘 0已维护, 1未维护
	 */
	public int isMaintain = 1;
	
	/**
	 * 合作期开始时间
	 */
	public long cooperateDateStart;
	/**
	 * 合作期结束时间
	 */
	public long cooperateDateEnd;
	
	/**
	 * 激励政策
	 */
	public String excitationPolicy;
	
	/**
	 * 运营人员列表
	 */
	public List<NewHouseAgentItem> agentList;
	
	/**
	 * 楼盘显示价格，showPrice==1为显示价格，showPrice==0为不显示
	 */
	public int showPrice;
	
	public String showPriceUnit;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
