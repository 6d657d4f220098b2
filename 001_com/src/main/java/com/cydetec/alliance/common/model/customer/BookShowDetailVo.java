/*
 * Holds one booking's details as public fields with no logic of its own: broker, schedule times,
 * meeting place, the houses in houseData, share and mini-program texts, VR settings and tab lists,
 * and the customer's contact fields. The nested classes group related values, and STATUS_TYPE
 * lists int codes that sit beside the int status field.
 */
package com.cydetec.alliance.common.model.customer;

import com.prinono.libbusiness.model.ListVo;

import java.io.Serializable;
import java.util.List;

/**
 * Booking detail for one broker and customer. The nested types are plain holders and, like this
 * class, implement Serializable.
 */
public class BookShowDetailVo implements Serializable {
    /**
     * This fixed value keeps Java serialization of the outer class stable across field edits. The
     * nested classes declare none, so Java computes theirs from their members; changing those
     * members changes that value, and streams written before the change no longer deserialize.
     */
    private static final long serialVersionUID = -7679869637433920931L;
    public String id;
    public String brokerId;
    public String brokerName;
    public String step;
    public String scanCodeUrl;
    public long startTime;
    public long endTime;
    public long scheduleStartTime;
    public long scheduleEndTime;

    public String meetAddrStr;
    public String meetAddressPosition;
    public String suggest;

    public int status;
    public String statusDesc;

    public ListVo<BookShowHouseVo> houseData;

    public WeChatMiniProgramMessage daikanMiniVO;

    public String promiseTitle;
    public String promiseJumpUrl;

    public String bookShowTime;
    public int insertCustomerButtonType;
    public String insertCustomerButtonSchema;
    @Deprecated
    public boolean addCustomerFlag;
    public String messageAddSms;
    public String messageUpdateSms;
    public String previewSharePageUrl;
    public String shareJumpH5Url;
    public String shareUrl;
    public String overTimeTips;
    public String overTimeTipsUrl;
    public String ucid;
    public String customerId;
    public String callName;
    public String customerPhone;

    public static class WeChatMiniProgramMessage implements Serializable {
        public String miniUpdateTitle;
        public String miniAddTitle;
        public String miniProgramId;
        public String miniProgramPath;
        public String miniBackgroundImgUrl;
        public String miniProgramUrl;
    }

    public String customerScanResult;
    public String vrShowingTime;
    public String vrConnectionTime;
    public VrInvalidPop vrInvalidPop;
    //是否打开微信分享开关
    public boolean wechatShareSwitch;
    //分享服务端降级开关
    public boolean vrInvalidSwitch;
    //记录VR预约单是否进小客单状态
    public boolean vrIsInputCustomer;
    //VR未进小客单操作状态
    public List<Tab> vrTabList;
    //操作选项卡
    public List<Tab> tabList;

    public VrStartEntry vrStartEntry;
    public String houseReportSchema;

    public static class VrStartEntry implements Serializable {
        public String startSchema;
        public boolean startSwitch;
    }

    public static class VrInvalidPop implements Serializable {
        public String title;
        public String content;
    }

    /**
     * num is a String, so a count must be parsed before any arithmetic; the same Tab type fills
     * both vrTabList and tabList.
     */
    public static class Tab implements Serializable {
        public String name;
        public String id;
        public String num;
    }

    /**
     * The codes are neither contiguous nor in order (4, 6, 7, 8, 20, 43 to 48, 51, 53, 55), so
     * compare status with each named constant rather than with a range. BookShowHouseVo has its
     * own STATUS_TYPE with other values, so qualify the name with the outer class.
     */
    public interface STATUS_TYPE {
        //已安排待录入
        int STATUS_ARRANGED_NOT_INPUT = 6;
        //已录入, 看房进行中
        int STATUS_STATUS_VISITING = 7;
        //待录入
        int STATUS_WAITING_INPUT = 8;
        //已录入
        int STATUS_INPUTTED = 20;
        //待接收
        int STATUS_WAITING_RECEIVE = 4;
        //经纪人未接收
        int STATUS_BROKER_NO_RECEIVE = 43;
        //经纪人取消
        int STATUS_BROKER_CANCEL = 44;
        //用户取消
        int STATUS_USER_CANCEL = 45;
        //已过期
        int STATUS_PAST_DUE = 46;
        //客户端取消（即未接收
        int STATUS_CLIENT_CANCEL_BEFORE_AGENT_RECEIVE = 47;
        //客户端取消（即已接收
        int STATUS_CLIENT_CANCEL_AFTER_AGENT_RECEIVE = 48;
        //已接收，待安排
        int STATUS_RECEIVE_AND_WAITING_ARRANGE = 51;
        //待安排
        int STATUS_WAITING_ARRANGED = 53;
        //扫码未完成
        int STATUS_SCAN_UNCOMPLETED = 55;
    }
}
