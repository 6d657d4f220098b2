/*
 * Carries an agent's profile, contact, task-level and battle-team data, and moves it between
 * Android components as a Parcelable. The @Expose marks matter only to a Gson instance set to
 * honour them; the unmarked fields (self, email, addInfo, blockStatus, vocationType,
 * unMarkVocation, displayMobile, firstChatTime, remark) are still written to the parcel like the
 * rest. writeToParcel and the Parcel constructor must handle the fields in the same order and with
 * matching types, because a Parcel is read back by position. CREATOR is the hook the framework
 * calls to rebuild instances.
 */
package com.torneza.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.cydetec.nuwa.Hack;
import com.torneza.im.ui.self.model.PushSettingVo;

/**
 * 经纪人信息
 */
public class AgentInfoVo implements Parcelable {
    public static final String TAG = "AgentInoVo";
    /**
     * Values for the type field: 1 marks a workmate, 2 a customer.
     */
    public static final int TYPE_WORKMATE = 1;
    public static final int TYPE_CUSTOMER = 2;
    /**
     * Values held in sex; compare them with equals, since they are Strings.
     */
    public static final String SEX_MAN = "M";
    public static final String SEX_FEMALE = "F";
    public static final int BATTLE_TEAM_NOT_OPEN = -1;
    public static final int BATTLE_TEAM_NO_IN = 0;
    public static final int BATTLE_TEAM_ALREADY_IN = 1;
    /**
     * 用户code
     */
    @Expose
    public String usercode;

    /**
     * 用户id
     */
    @Expose
    public String id;

    /**
     * 姓名
     */
    @Expose
    public String name;

    /**
     * 性别
     */
    @Expose
    public String sex;

    /**
     * 手机
     */
    @Expose
    public String mobile;
    /**
     * 家庭电话
     */
    @Expose
    public String homePhone;

    /**
     * 公司电话
     */
    @Expose
    public String compPhone;

    /**
     * 图像地址
     */
    @Expose
    public String avatar;

    /**
     * 经纪公司
     */
    @Expose
    public String orgName;

    /**
     * 职位code
     */
    @Expose
    public String positionCode;

    /**
     * 职位名称
     */
    @Expose
    public String positionName;

    /**
     * 级别
     */
    @Expose
    public String level;

    /**
     * 所属公司code
     */
    @Expose
    public String compCode;

    /**
     * 城市code
     */
    @Expose
    public String cityCode;

    /**
     * 城市名称
     */
    @Expose
    public String cityName;

    /**
     * 类型
     */
    @Expose
    public int type;

    /**
     * 是否随行
     */
    @Expose
    public boolean isAccompany;

    /**
     * 是否在线
     */
    @Expose
    public int isOnline;

    /**
     * 是否是自己
     */
    public boolean self;

    /**
     * 联系方式 Email
     */
    public String email;

    /**
     * 联系人附加信息
     */
    public String addInfo;

    /**
     * 是否已经拉黑
     */
    public boolean blockStatus;

    /**
     * 同行设置类型
     */
    public int vocationType;

    /**
     * 是否主动为经纪人打上同行标签
     */
    public boolean unMarkVocation;

    /**
     * 显示用手机号
     */
    public String displayMobile;

    /**
     * 首次聊天时间
     */
    public String firstChatTime;

    /**
     * 经纪人备注
     */
    public String remark;

    /**
     * 看房次数
     */
    @Expose
    public int showCnt;

    /**
     * 成交次数
     */
    @Expose
    public int dealCnt;

    /**
     * 经验值
     */
    @Expose
    public String taskExp;

    /**
     * 等级
     */
    @Expose
    public int taskLevel;

    /**
     * 等级称谓
     */
    @Expose
    public String taskLevelTitle;

    /**
     * 门店排名
     */
    @Expose
    public int taskStoreRank;

    /**
     * 经纪人主页url
     */
    @Expose
    public String taskHomepageUrl;

    /**
     * Push settings. This field crosses the parcel through Java serialization rather than
     * Parcelable, so PushSettingVo has to stay Serializable for writeSerializable and the cast on
     * read to work.
     */
    @Expose
    public PushSettingVo setting;

    /**
     * 是否修改过头像
     */
    @Expose
    public boolean isModifyAvatar;

    /**
     * 战队状态 -1:未开放 0：未加入 1：已加入
     */
    @Expose
    public int battleTeamStatus;

    /**
     * 战队显示文本
     */
    @Expose
    public String battleTeamText;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs when the class loads; the block
        // only leaves a reference to Hack.class in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The Parcel constructor reads the same
        // values in the same sequence, so adding, removing or reordering a field here without the
        // same change there shifts every later field.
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
        // Booleans are encoded as one byte, 1 for true and 0 for false. The reader turns any
        // nonzero byte back into true.
        dest.writeByte(isAccompany ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isOnline);
        dest.writeByte(self ? (byte) 1 : (byte) 0);
        dest.writeString(this.email);
        dest.writeString(this.addInfo);
        dest.writeByte(blockStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.vocationType);
        dest.writeByte(unMarkVocation ? (byte) 1 : (byte) 0);
        dest.writeString(this.displayMobile);
        dest.writeString(this.firstChatTime);
        dest.writeString(this.remark);

        // The task and level block follows. Ints and strings alternate here exactly as the
        // constructor reads them, for example showCnt and dealCnt as ints, then taskExp as a
        // string.
        dest.writeInt(this.showCnt);
        dest.writeInt(this.dealCnt);
        dest.writeString(this.taskExp);
        dest.writeInt(this.taskLevel);
        dest.writeString(this.taskLevelTitle);
        dest.writeInt(this.taskStoreRank);
        dest.writeString(this.taskHomepageUrl);

        dest.writeSerializable(this.setting);
        dest.writeByte(isModifyAvatar ? (byte) 1 : (byte) 0);
        dest.writeInt(this.battleTeamStatus);
        dest.writeString(this.battleTeamText);
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) for callers that fill the public
     * fields themselves.
     */
    public AgentInfoVo() {

    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel. Reading is positional, so a type
     * mismatch or a skipped value makes every later field receive shifted data.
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
        // Mirrors the byte encoding in writeToParcel: 0 gives false, anything else gives true.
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
        // readSerializable returns Serializable, so the cast back to PushSettingVo relies on
        // writeToParcel having stored that type in this slot.
        this.setting = (PushSettingVo) in.readSerializable();
        this.isModifyAvatar = in.readByte() != 0;
        this.battleTeamStatus = in.readInt();
        this.battleTeamText = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild one object, and newArray to allocate an
     * array of the given size whose slots all start null.
     */
    public static final Creator<AgentInfoVo> CREATOR = new Creator<AgentInfoVo>() {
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
