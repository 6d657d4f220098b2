/*
 * Serializable message entity whose fromUserId object carries business ids and a nested ExtendMap.
 * toString renders the whole object as JSON with a new Gson on each call.
 */
package com.torneza.im.ui.newim.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** 公共视觉 信息list实体 */
public class PublicEyeEntity implements Serializable {

    @SerializedName("fromUserId")
    private FromUserId fromUserId;

    public String alert;

    public FromUserId getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(FromUserId fromUserId) {
        this.fromUserId = fromUserId;
    }

    public class FromUserId implements Serializable {
        public Integer bizType;
        public Long bizId;
        public Integer originId;
        public Integer buyOrRent;

        /**
         * This resolves to the nested ExtendMap below, with title, content, url and images, which
         * shadows the package-level ExtendMap of the same name.
         */
        @SerializedName("extendMap")
        private ExtendMap extendMap;

        public ExtendMap getExtendMap() {
            return extendMap;
        }

        public void setExtendMap(ExtendMap extendMap) {
            this.extendMap = extendMap;
        }

        public class ExtendMap implements Serializable {
            public String title;
            public String content;
            public String url;
            public String[] images;
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
