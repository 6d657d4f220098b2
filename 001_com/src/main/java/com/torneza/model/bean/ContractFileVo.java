package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * One file of a contract: what the server gives back for an uploaded file, and each entry of a
 * contract's file list.
 */
public class ContractFileVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fileId;
    public String filePath;
    public String uploadTime;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUploadTime() {
        return uploadTime;
    }
}
