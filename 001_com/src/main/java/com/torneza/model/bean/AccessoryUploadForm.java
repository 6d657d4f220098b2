/*
 * Parameters that place an accessory upload: the contract id, the subject id and subject type, and
 * the accessory type.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 获取配件提交需要传这些
 */

public class AccessoryUploadForm implements Serializable {
    public String contractId;
    public String subjectId;
    public int subjectType;
    public int accessoryType;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AccessoryUploadForm(String contractId, String subjectId, int subjectType, int accessoryType) {
        this.contractId = contractId;
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.accessoryType = accessoryType;
    }

    /**
     * Static factory that only calls the constructor with the same arguments in the same order;
     * swapping subjectType and accessoryType, both ints, still compiles.
     */
    public static AccessoryUploadForm makeAccessoryForm(String contractId, String subjectId, int subjectType, int accessoryType){
        return new AccessoryUploadForm(contractId,subjectId,subjectType,accessoryType);
    }
}
