/*
 * Serializable message payload that nests FromUserId and ExtendMap; toString renders the whole
 * object as JSON through DataUtil.
 */
package com.torneza.newlink.libcore.model.bean;

import com.torneza.newlink.libbase.util.DataUtil;

import java.io.Serializable;

public class PublicEyeEntity implements Serializable {
    public String alert;

    private FromUserId fromUserId;

    public FromUserId getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(FromUserId fromUserId) {
        this.fromUserId = fromUserId;
    }

    /**
     * These are inner classes, not static ones, so each instance holds a hidden reference to its
     * enclosing object. Their fields use boxed types and stay null when absent.
     */
    public class FromUserId implements Serializable {
        public Long bizId;
        public Integer bizType;
        public Integer buyOrRent;
        public Integer originId;
        private ExtendMap extendMap;

        public ExtendMap getExtendMap() {
            return extendMap;
        }

        public void setExtendMap(ExtendMap extendMap) {
            this.extendMap = extendMap;
        }

        public class ExtendMap implements Serializable {
            public String title;
            public String[] images;
            public String content;
            public String url;

            /**
             * Returns the first image when it is non-null and not blank, and otherwise the
             * placeholder string "empty_url". Images after the first are never checked.
             */
            public String getTopPicUrl() {
                if (images != null && images.length > 0 && images[0] != null && !images[0].trim().isEmpty()) {
                    return images[0];
                } else {
                    return "empty_url";
                }
            }


        }
    }

    @Override
    public String toString() {
        return DataUtil.toJson(this);
    }
}
