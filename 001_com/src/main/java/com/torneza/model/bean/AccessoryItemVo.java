/*
 * One uploaded accessory file: its path, id, display name and upload time, plus a review status
 * held both as a numeric key and as display text.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 配件详情单项
 */

public class AccessoryItemVo implements Serializable {

    /**
     * The REVIEW_ codes run from 0 to 5 in order; nothing here checks that statusKey holds one of
     * them or that it matches statusValue.
     */
    public static final int REVIEW_WAIT = 0; //-等待审核
    public static final int REVIEW_ING = 1;
    public static final int REVIEW_PASS = 2;
    public static final int REVIEW_REJECT = 3;
    public static final int REVIEW_DISABLE = 4;
    public static final int REVIEW_NORMAL = 5; //-普通状态
    
    public String filePath;
    public String fileId;
    public String displayName;
    public String uploadTime;
    public int statusKey;
    public String statusValue;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
