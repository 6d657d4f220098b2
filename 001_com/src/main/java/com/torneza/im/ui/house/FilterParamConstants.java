/*
 * Defines the house-filter categories as int ids, the ids offered for buying and for renting, and
 * a display label for each id. It also holds option tables that pair each displayed choice with
 * the value sent for it.
 */
package com.torneza.im.ui.house;

import android.util.SparseArray;

import com.cydetec.nuwa.Hack;

public class FilterParamConstants {
    /**
     * Ids run from 0 to 15 with no gaps and key both TYPE_NAME_MAP and the two show lists. A new
     * id placed in a list gets no label unless it is also put in TYPE_NAME_MAP.
     */
    public static final int TYPE_SORT = 0;
    public static final int TYPE_LOCATION = 1;
    public static final int TYPE_AREA = 2;
    public static final int TYPE_DIRECTION = 3;
    public static final int TYPE_FLOOR = 4;
    public static final int TYPE_LABEL = 5;
    public static final int TYPE_MY_ROLE = 6;
    public static final int TYPE_KEY = 7;
    /**
     * TYPE_FAST_SALE and TYPE_OWNERSHIP appear only in BUY_SHOW_LIST, and TYPE_RENT only in
     * RENT_SHOW_LIST. The buy list therefore holds 15 ids and the rent list 14.
     */
    public static final int TYPE_FAST_SALE = 8;
    public static final int TYPE_SURVEY = 9;
    public static final int TYPE_LEVEL = 10;
    public static final int TYPE_OWNERSHIP = 11;
    public static final int TYPE_NOW_STATE = 12;
    public static final int TYPE_BUILDING = 13;
    public static final int TYPE_AGE = 14;
    public static final int TYPE_RENT = 15;

    /**
     * 买房筛选条件
     */
    public static final int[] BUY_SHOW_LIST = {
            TYPE_SORT,
            TYPE_LOCATION,
            TYPE_AREA,
            TYPE_DIRECTION,
            TYPE_FLOOR,
            TYPE_LABEL,
            TYPE_MY_ROLE,
            TYPE_KEY,
            TYPE_FAST_SALE,
            TYPE_SURVEY,
            TYPE_LEVEL,
            TYPE_OWNERSHIP,
            TYPE_NOW_STATE,
            TYPE_BUILDING,
            TYPE_AGE
    };
    /**
     * 租房筛选条件
     */
    public static final int[] RENT_SHOW_LIST = {
            TYPE_SORT,
            TYPE_LOCATION,
            TYPE_AREA,
            TYPE_DIRECTION,
            TYPE_FLOOR,
            TYPE_LABEL,
            TYPE_MY_ROLE,
            TYPE_KEY,
            TYPE_SURVEY,
            TYPE_LEVEL,
            TYPE_RENT,
            TYPE_NOW_STATE,
            TYPE_BUILDING,
            TYPE_AGE
    };


    /**
     * SparseArray maps int keys to labels without boxing them. The static block below fills all 16
     * ids, and get on an id never put returns null.
     */
    public static final SparseArray<String> TYPE_NAME_MAP = new SparseArray<>();

    static {
        TYPE_NAME_MAP.put(TYPE_SORT, "排序");
        TYPE_NAME_MAP.put(TYPE_LOCATION, "商圈");
        TYPE_NAME_MAP.put(TYPE_AREA, "面积");
        TYPE_NAME_MAP.put(TYPE_DIRECTION, "朝向");
        TYPE_NAME_MAP.put(TYPE_FLOOR, "楼层");
        TYPE_NAME_MAP.put(TYPE_LABEL, "标签");
        TYPE_NAME_MAP.put(TYPE_MY_ROLE, "我的角色");
        TYPE_NAME_MAP.put(TYPE_KEY, "钥匙");
        TYPE_NAME_MAP.put(TYPE_FAST_SALE, "速销");
        TYPE_NAME_MAP.put(TYPE_SURVEY, "实勘");
        TYPE_NAME_MAP.put(TYPE_LEVEL, "房屋等级");
        TYPE_NAME_MAP.put(TYPE_OWNERSHIP, "交易权属");
        TYPE_NAME_MAP.put(TYPE_NOW_STATE, "房屋现状");
        TYPE_NAME_MAP.put(TYPE_BUILDING, "建筑类型");
        TYPE_NAME_MAP.put(TYPE_AGE, "房龄");
        TYPE_NAME_MAP.put(TYPE_RENT, "租房类型");
        // Boolean.FALSE unboxes to false, so this print never runs; the map is already filled
        // before it.
        if (Boolean.FALSE) System.out.println(Hack.class);
    }



    /**
     * 楼层 show:不限/地下室/一层/顶层  send:null代表不限 0代表地下室 1代表一层 2代表顶层
     */
    public static final String[][] FLOOR_PARAMS = {
            {"不限", "地下室", "一层", "顶层"},
            {null, "0", "1", "2"}
    };

    /**
     * 钥匙   show:不限/有钥匙/无钥匙   send:null代表不限 1代表有 0代表无
     */
    public static final String[][] KEY_PARAMS = {
            {"不限", "有钥匙", "无钥匙"},
            {null, "1", "0"}
    };

    /**
     *速销   show:不限/有速销/无速销  send:null代表不限 1代表有 0代表无
     */
    public static final String[][] FAST_SALE_PARAMS = {
            {"不限", "有速销", "无速销"},
            {null, "1", "0"}
    };

    /**
     *实勘   show:不限/有实勘/无实勘   send:null代表不限 1代表有 0代表无
     */
    public static final String[][] SURVEY_PARAMS = {
            {"不限", "有实勘", "无实勘"},
            {null, "1", "0"}
    };

    /**
     * 房屋等级
     *  show 不限/A+B/A/B/无效  send null/0,1/0/1/2
     */
    public static final String[][] HOUSE_LEVEL_PARAMS = {
            {"不限", "A+B", "A", "B", "无效"},
            {null, "0,1", "0", "1", "2"}
    };


    /**
     * Row 0 holds the labels shown and row 1 the value sent at the same index, so choosing index 1
     * shows 塔楼 and sends row 1's index-1 string. Index 0 pairs 不限 with null, as in the tables
     * above.
     */
    public static final String[][] HOUSE_BUILD_TYPE = {
            {"不限", "塔楼","板楼","塔板结合","平房"},
            {null, "102200000001","102200000002","102200000003","102200000004"}
    };

    /**
     * Uses the same two-row layout: index 2 shows 长租 and sends "002". Both rows must keep equal
     * length, or an index that is valid for the labels fails on the values.
     */
    public static final String[][] HOUSE_RENT_TYPE = {
            {"不限", "短租", "长租"},
            {null, "001", "002"}
    };
}
