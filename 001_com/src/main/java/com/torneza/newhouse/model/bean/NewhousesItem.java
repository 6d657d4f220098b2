package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class NewhousesItem implements Serializable {

  public String projectId;
  public String resblockName;
  public double minTotalPrice; // 最小总价
  public double maxTotalPrice; // 最大总价

  public String locationInfo; // 地址

  public String districtId; // 城区id
  public String districtName;
  public double maxArea;
  public double minArea;
  public long priceUpdateTime; // 价格更新时间

  public String propertyType; // 物业类型
  public int avgPriceTrend; // 在售物业的变化趋势
  public int avgPriceAreaRank; // 在该地区的均价排名
  public int areaTotalCount; // 在该地区的总数量
  public int lastMonthSee; // 上个月带看次数
  public int lastMonthDeal; // 上个月成交
  public int isMain; // 是否是主推楼盘，待定，贝壳推
  public int isSpecial; // 是否有特价房
  public int isDiscount; // 是否有优惠
  public List<NewHouseRoomsType> rooms; // 房间参考

  public String[] tags; // 标签：[贝壳推] 、[超短期] 、[双地铁] 、[平层]
  public String areaDesc;
  
  /**
   * Reads 0 when unset.
   */
  public int showPrice;
  
  public String showPriceDesc;
  
  public String showPriceUnit;

  // Never runs; only keeps a reference to Hack.
  static {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  public static class NewHouseRoomsType implements Comparable<NewHouseRoomsType>, Serializable {
    public int room;
    public int count;

    // Never runs; only keeps a reference to Hack.
    static {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Orders by room, largest first: for this.room 3 and another.room 2 it returns 2 - 3 = -1, so
     * 3 sorts ahead of 2. count plays no part, so equal room values compare as 0.
     */
    @Override
    public int compareTo(NewHouseRoomsType another) {
      return another.room - room;
    }
  }

  // 开盘状态 1:筹备中 2:待售（..） 3:在售（）4:售罄
  public int status;
  

}
