/*
 * Carries a contact's or agent's profile: identity, phone numbers, organization and position, chat
 * state, task and ranking figures, and nested push, store and mark info. It can be passed on as a
 * Parcelable through writeToParcel, the Parcel constructor and CREATOR, which must read the same
 * fields in the same order they are written, or as a Serializable. A Gson built to honor @Expose
 * reads and writes only the fields marked with it. The constants name the values used for sex,
 * positionCode, type, battleTeamStatus and StoreInfo.status.
 */
package com.torneza.im.ui.self.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class AgentInfoVo implements Parcelable, Serializable{

    public static final String TAG = "AgentInoVo";

    /**
     * Codes stored in sex.
     */
    public static final String SEX_MAN = "M";
    public static final String SEX_FEMALE = "F";
    /**
     * 1.存量经理
     */
    public static final String POSITION_MANAGER = "765";
    /**
     * 5.存量专员
     */
    public static final String POSITION_BUY = "761";
    /**
     * 4.租赁经理
     */
    public static final String POSITION_RENT_MANAGER = "764";
    /**
     * 5.租赁专员
     */
    public static final String POSITION_RENT = "784";
    /**
     * 6.资产经理
     */
    public static final String POSITION_SUM = "785";

    /**
     * Values for the type field.
     */
    public static final int TYPE_WORKMATE = 1;
    public static final int TYPE_CUSTOMER = 2;

    /**
     * 擂台赛 未开启
     */
    public static final int BATTLE_TEAM_NOT_OPEN = -1;
    /**
     * 擂台赛 未参加
     */
    public static final int BATTLE_TEAM_NO_IN = 0;
    /**
     * 擂台赛 已参加
     */
    public static final int BATTLE_TEAM_ALREADY_IN = 1;

    @Expose
    public String usercode;
    @Expose
    public String id;
    @Expose
    public String name;                                     // 姓名
    @Expose
    public String sex;                                      // 性别
    @Expose
    public String mobile;                                   // 手机号码
    @Expose
    public String homePhone;                                // 家庭电话
    @Expose
    public String compPhone;                                // 公司电话
    @Expose
    public String avatar;                                   // 头像
    public String avatarHD;                                 // 头像下载链接
    @Expose
    public String orgName;                                  // 组织名称
    @Expose
    public String positionCode;                             // 职位码
    @Expose
    public String positionName;                             // 职位名称
    @Expose
    public String level;                                    // 房联等级(老)
    @Expose
    public String compCode;                                 // 项目
    @Expose
    public String cityCode;
    @Expose
    public String cityName;
    /**
     * 1.同事 2.客户
     */
    @Expose
    public int type;
    @Expose
    public boolean isAccompany;
    /**
     * Stored as an int, 1 or 0, and parceled with writeInt.
     */
    @Expose
    public int isOnline;                                    // 是否在线 1在线、0不在线

    /**
     * Not exposed to Gson, but still parceled as a byte.
     */
    public boolean self;

    public String email;

    /** 对方标签 */
    public String addInfo;

    /** 黑名单状态   true：已拉黑     false：未拉黑*/
    public boolean blockStatus;

    /** 对方职业身份 -1：未选择身份、1：普通身份、2：安居客经纪人、3：安居客小区卖房人、4： 安居客小区租房人*/
    public int vocationType;
    public boolean unMarkVocation;

    /** 对方前台展示手机号 */
    public String displayMobile;
    /** 该联系人聊天的最后一条记录的发送时间 */
    public String firstChatTime;
    /** 好友备注 */
    public String remark;

    /***永利度擂台赛*/
    @Expose
    public int showCnt;//带看量
    @Expose
    public int dealCnt;//成交量
    @Expose
    public String taskExp;//我的经验
    @Expose
    public int taskLevel;//任务等级
    @Expose
    public String taskLevelTitle;//任务等级称号
    @Expose
    public int taskStoreRank;//大区排名  0:缺省  >=1:排名
    @Expose
    public String taskHomepageUrl; //活动中心

    /** 系统消息设置*/
    @Expose
    public PushSettingVo setting;
    @Expose
    public StoreInfo storeInfo;

    @Expose
    public boolean isModifyAvatar;
    /** 门店标签*/
    @Expose
    public MarkInfo markInfo;
    /**互联网擂台赛显示 光点ICON, 0表示未加入；1表示已加入*/
    @Expose
    public int battleTeamStatus;
    @Expose
    public String battleTeamText;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * StoreInfo is non-static, so each instance holds its enclosing AgentInfoVo, and Java
     * serialization writes that outer object along with it. OPEN and CLOSE are the status values.
     */
    public class StoreInfo implements Serializable{
        public static final int OPEN = 1;
        public static final int CLOSE  = -1;
        public String url;
        public int status;
        public String text;
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.usercode);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.mobile);
        dest.writeString(this.homePhone);
        dest.writeString(this.compPhone);
        dest.writeString(this.avatar);
        dest.writeString(this.orgName);
        dest.writeString(this.positionCode);
        dest.writeString(this.positionName);
        dest.writeString(this.level);
        dest.writeString(this.compCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeInt(this.type);
        dest.writeByte(this.isAccompany ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isOnline);
        dest.writeByte(this.self ? (byte) 1 : (byte) 0);
        dest.writeString(this.email);
        dest.writeString(this.addInfo);
        dest.writeByte(this.blockStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.vocationType);
        dest.writeByte(this.unMarkVocation ? (byte) 1 : (byte) 0);
        dest.writeString(this.displayMobile);
        dest.writeString(this.firstChatTime);
        dest.writeString(this.remark);
        dest.writeInt(this.showCnt);
        dest.writeInt(this.dealCnt);
        dest.writeString(this.taskExp);
        dest.writeInt(this.taskLevel);
        dest.writeString(this.taskLevelTitle);
        dest.writeInt(this.taskStoreRank);
        dest.writeString(this.taskHomepageUrl);
        dest.writeSerializable(this.setting);
        dest.writeByte(this.isModifyAvatar ? (byte) 1 : (byte) 0);
        dest.writeInt(this.battleTeamStatus);
        dest.writeString(this.battleTeamText);
    }

    /**
     * A no-argument constructor lets Gson and callers build the object field by field.
     */
    public AgentInfoVo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. For example, the byte after type becomes
     * isAccompany, and any nonzero byte reads as true.
     */
    protected AgentInfoVo(Parcel in) {
        this.usercode = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.mobile = in.readString();
        this.homePhone = in.readString();
        this.compPhone = in.readString();
        this.avatar = in.readString();
        this.orgName = in.readString();
        this.positionCode = in.readString();
        this.positionName = in.readString();
        this.level = in.readString();
        this.compCode = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.type = in.readInt();
        this.isAccompany = in.readByte() != 0;
        this.isOnline = in.readInt();
        this.self = in.readByte() != 0;
        this.email = in.readString();
        this.addInfo = in.readString();
        this.blockStatus = in.readByte() != 0;
        this.vocationType = in.readInt();
        this.unMarkVocation = in.readByte() != 0;
        this.displayMobile = in.readString();
        this.firstChatTime = in.readString();
        this.remark = in.readString();
        this.showCnt = in.readInt();
        this.dealCnt = in.readInt();
        this.taskExp = in.readString();
        this.taskLevel = in.readInt();
        this.taskLevelTitle = in.readString();
        this.taskStoreRank = in.readInt();
        this.taskHomepageUrl = in.readString();
        // The cast holds because only a PushSettingVo or null is written at this position.
        this.setting = (PushSettingVo) in.readSerializable();
        this.isModifyAvatar = in.readByte() != 0;
        this.battleTeamStatus = in.readInt();
        this.battleTeamText = in.readString();
    }

    /**
     * The Parcelable framework finds this static field by the name CREATOR and uses it to rebuild
     * single instances and arrays.
     */
    public static final Parcelable.Creator<AgentInfoVo> CREATOR = new Parcelable.Creator<AgentInfoVo>() {
        @Override
        public AgentInfoVo createFromParcel(Parcel source) {
            return new AgentInfoVo(source);
        }

        @Override
        public AgentInfoVo[] newArray(int size) {
            return new AgentInfoVo[size];
        }
    };
}
