/*
 * Gson model with the same id fields as PublicEyeEntity's FromUserId. It keeps extendMap as a raw
 * JsonObject in extendEntity and leaves its structure unparsed; toString leaves out actionUrl.
 */
package com.torneza.im.ui.newim.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class UserEntity {
    public Integer bizType;
    public Long bizId;
    public Integer originId;
    public Integer buyOrRent;
    @SerializedName("extendMap")
    private JsonObject extendEntity;
    public String actionUrl;

    public JsonObject getExtendEntity() {
        return extendEntity;
    }

    @Override
    public String toString() {
        return "LeanCloudFromUserEntity{" +
                "bizType=" + bizType +
                ", bizId=" + bizId +
                ", originId=" + originId +
                ", buyOrRent=" + buyOrRent +
                ", extendEntity=" + extendEntity +
                '}';
    }
}
