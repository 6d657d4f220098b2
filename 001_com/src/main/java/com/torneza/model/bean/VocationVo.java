/*
 * Response read by Gson: the JSON key vocationNotifyVo fills vocationInfo, its data key fills
 * InnerData, and markCount fills markedCount. Read the count through
 * getVocationInfo().getInnerData().markedCount; either link is null when its key is absent.
 */
package com.torneza.model.bean;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 合作信息Vo
 */
public class VocationVo implements Serializable {
    public boolean blocked;
    @SerializedName(value = "vocationNotifyVo")
    private Vocation vocationInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Vocation getVocationInfo() {
        return vocationInfo;
    }

    /**
     * Non-static inner class, so it belongs to an enclosing VocationVo instance.
     */
    public class Vocation implements Serializable {

        public boolean status;
        @SerializedName(value = "data")
        private InnerData innerData;

        public InnerData getInnerData() {
            return innerData;
        }

        public class InnerData implements Serializable {
            public String ucId;
            /**
             * Integer rather than int, so a missing markCount stays null instead of becoming 0.
             */
            @SerializedName(value = "markCount")
            public Integer markedCount;

            @Override
            public String toString() {
                return "Vocation{" +
                        "ucId='" + ucId + '\'' +
                        ", count=" + markedCount +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "Vocation{" +
                    "status=" + status +
                    '}';
        }
    }

    /**
     * vocationInfo prints through its own toString, which shows only status, not the inner data.
     */
    @Override
    public String toString() {
        return "VocationVo{" +
                "blocked=" + blocked +
                ", vocationInfo=" + vocationInfo +
                '}';
    }
}
