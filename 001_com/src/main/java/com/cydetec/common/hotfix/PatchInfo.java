/*
 * Holds one patch description parsed by Gson. SerializedName maps the snake_case JSON keys onto
 * the fields; md5 keeps its own name as the key.
 */
package com.cydetec.common.hotfix;

import com.google.gson.annotations.SerializedName;

/**
 * 用途：patch补丁解析
 */
public class PatchInfo {
    @SerializedName("is_delete")
    public boolean isDelete;
    @SerializedName("project_system_innerversion")
    public String innerVer;
    @SerializedName("patch_version")
    public String patchVersion;
    public String md5;
    @SerializedName("patch_url")
    public String patchUrl;
    @SerializedName("is_sync")
    public String sync;
    @SerializedName("is_main_process")
    public String isMainProcess;

    @Override
    public String toString() {
        // Output starts with "[," and labels innerVer as patch_info. isDelete is left out.
        // Example: "[,patch_info:5,patchUrl:u,md5:m,patchVersion:2,isSync:1,isMainProcess:0]".
        StringBuffer sb = new StringBuffer();
        sb.append('[');
        sb.append(",patch_info:").append(innerVer);
        sb.append(",patchUrl:").append(patchUrl);
        sb.append(",md5:").append(md5);
        sb.append(",patchVersion:").append(patchVersion);
        sb.append(",isSync:").append(sync);
        sb.append(",isMainProcess:").append(isMainProcess);
        sb.append(']');
        return sb.toString();
    }
}
