/*
 * Push payload parsed from JSON by Gson. It can also go through Java serialization, where the
 * non-Serializable sender entity is stored as a JSON string. writeObject and readObject replace
 * default serialization, using the stream fields named in serialPersistentFields. The nested
 * entity keeps its extension data as a raw Gson JsonObject.
 */
package com.torneza.model.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class LeanCloudPushBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 推送内容
     */
    @SerializedName("alert")
    public String content;
    public String action;

    /**
     * The JSON key "fromUserId" carries an object, which is parsed into the nested entity and not
     * into an id string.
     */
    @SerializedName(value = "fromUserId")
    private LeanCloudFromUserEntity userEntity;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LeanCloudFromUserEntity getUserEntity() {
        return userEntity;
    }

    /**
     * Defines the serialized form as three String fields. userEntityJson is not a Java field. It
     * exists only in the stream, and its name must match the put and get calls below.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("content", String.class),
            new ObjectStreamField("action", String.class),
            new ObjectStreamField("userEntityJson", String.class)
    };

    /**
     * Writes the entity as Gson JSON because LeanCloudFromUserEntity does not implement
     * Serializable. Default serialization of that field would fail.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("content", content);
        fields.put("action", action);
        // A null entity is written as null and not as the JSON text "null".
        fields.put("userEntityJson", userEntity == null ? null : new Gson().toJson(userEntity));
        out.writeFields();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // get with a null default returns null for a field missing from the stream, so older
        // streams still read.
        ObjectInputStream.GetField fields = in.readFields();
        content = (String) fields.get("content", null);
        action = (String) fields.get("action", null);
        String json = (String) fields.get("userEntityJson", null);
        // Parses the stored JSON back into a new entity. Null JSON gives a null entity, the
        // reverse of writeObject.
        userEntity = json == null ? null : new Gson().fromJson(json, LeanCloudFromUserEntity.class);
    }

    /**
     * Non-static inner class that is not Serializable. It reaches Java serialization only as the
     * JSON string above.
     */
    public class LeanCloudFromUserEntity{
        /**
         * 业务类型 [1：PC认领 2：预约带看 3:客源认领 4:联系人认领 5:企业认领]
         */
        public Integer bizType;
        /**
         * 业务标识ID
         */
        public Long bizId;
        /**
         *  业务标识来源 [1：APP 2：PC]
         */
        public Integer originId;
        /**
         *  业务标识 [0 ：二手房 1：租房]
         */
        public Integer buyOrRent;
        /**
         * 推送消息扩展
         */
        @SerializedName("extendMap")
        private JsonObject extendEntity;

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

    @Override
    public String toString() {
        return "LeanCloudPushBean{" +
                "alert='" + content + '\'' +
                ", action='" + action + '\'' +
                ", userEntity=" + userEntity +
                '}';
    }
}
