/*
 * Carries an alert text plus a fromUserId object that Gson maps from the key of the same name. The
 * nested FromUserId describes the content behind the alert, such as its type and id.
 */
package com.torneza.model.bean;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

import java.util.Map;

public class DynamicInfo {

    public String alert;

    @SerializedName("fromUserId")
    private FromUserId fromUserId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FromUserId getFromUserId() {
        return fromUserId;
    }

    /**
     * Its fields are boxed types, so any of them may be null.
     */
    public class FromUserId {
        public Long bizId;  // house_code;
        public Integer originId;  // content_id 内容ID
        public Integer bizType; // content_type 内容类型 content_type 100客源 200房源 300微客 400合同
        public Integer buyOrRent;
        public Map<String, String> extendMap;  //微聊扩展字段


    }
}
