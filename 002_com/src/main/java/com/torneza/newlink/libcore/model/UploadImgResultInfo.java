/*
 * Gson-filled upload result whose isSuccess counts either status 1 or a true flag as success.
 */
package com.torneza.newlink.libcore.model;

import com.google.gson.annotations.SerializedName;

public class UploadImgResultInfo {

    public boolean flag;
    public int status;//已存在服务器 不再上传0表示未上传，1表示已上传
    @SerializedName(value = "id", alternate = {"att_id"})
    public String id;

    public boolean isSuccess() {
        return status == 1 || flag;
    }

}
