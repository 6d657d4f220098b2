/*
 * Serializable new-house private customer record that combines contact numbers held as PhoneWrap,
 * a demand block and a trace block with status, time and list-selection fields.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;
import java.util.List;

public class NewHousePrivateCustomerBean implements Serializable {
    private static final long serialVersionUID = -3684970407257091951L;

    public String customerId;
    public String name;
    public int sex;//1 男 2 女
    public String typeLevel;//A B C D
    public int intention;//1 购房 2 租房
    public List<PhoneWrap> phoneList;
    public String agentName;
    public NewHouseCustomerDemandInfoVo demandInfo;
    public String backupName;
    public String backupPhone;
    /**
     * Starts at 1, so the backup phone counts as enabled when the object is built by its
     * constructor and no value is supplied.
     */
    public int backupPhoneIsEnable = 1;
    public String schedule_url;
    public String latest_remark;
    public int recommendStatus;
    public boolean disableContact;
    public long entrustTime;
    public String entrustDate;
    public String fromRealAgentName;
    public int notMaintainDay;
    public int leftTempUnfollowDay;
    public int agentStatus;
    public String agentStatusText;
    public boolean isInvalid;
    public String invalidReason;
    public String invalidDate;
    /**
     * Uses the same 0/1/2 scheme as NewHouseFilterBean.selected, except that here 1 means marked
     * for deletion.
     */
    public int selected; // 0：没选中，1：选中删除 2：选中查看
    public boolean isNew;
    public String customer_demand;//demand info 改版后
    public String[] tags;
    public long lastMaintainTime;
    public long recommendTime;
    public int remindDays;
    public NewHouseCustomerTraceInfo traceInfo;
}
