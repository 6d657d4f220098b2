/*
 * Details of a potential customer: contact data, tags, the latest remark, call recording and
 * channel codes. A nested Tag type holds an id, a name and a type.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class PotentialDetailVo {

    /**
     * sex defaults to 0, which matches neither SEX_MALE nor SEX_FEMALE, so an unset value falls
     * outside both.
     */
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    /**
     * connectStatus defaults to 0, the same as CONNECT_STATUS_FAILED, so an unset status can't be
     * told apart from a failed one.
     */
    public static final int CONNECT_STATUS_FAILED = 0;
    public static final int CONNECT_STATUS_SUCCESS = 1;

    public String id;
    public String name;
    public int sex;
    /**
     * The entries are PhoneForm objects, whose equals looks at the number only, so a contains
     * check ignores the phone type.
     */
    public List<PhoneForm> phoneList;
    public List<Tag> tags;
    public long remarkCreateTime;
    public String remark;
    public long voiceStartTime; // 录音开始时间
    public String voiceUrl; // 录音url
    public boolean isLj;
    public int connectStatus;
    public long voiceCallTime;// 通话时长
    public int delSourceFirst; // 一级渠道号
    public String delSourceFirstValue;
    public int delSourceSecond; // 二级渠道号
    public String delSourceSecondValue;
    public boolean hasCall;
    public String ucId; // uc线索id

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Tag {
        public long id;
        public String name;
        public int type;

        // Never runs; only references Hack
        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
