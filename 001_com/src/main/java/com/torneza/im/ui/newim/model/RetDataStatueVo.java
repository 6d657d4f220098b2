/*
 * Gson model in which the JSON key status fills the Boolean isVocation and the key data fills a
 * Vocation with mark details. Both objects print their fields through toString.
 */
package com.torneza.im.ui.newim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torneza.im.ui.self.model.AgentInfoVo;

/**
 * 休假期的标记原因
 */
public class RetDataStatueVo {


    public RetDataStatueVo() {
    }

    @Expose
    @SerializedName("status")
    public Boolean isVocation;

    /**
     * Read only through getVocation; nothing in this class assigns it apart from Gson.
     */
    @Expose
    @SerializedName("data")
    private Vocation vocation;

    public Vocation getVocation() {
        return vocation;
    }

    @Override
    public String toString() {
        return "RetDataStatueVo{" +
                "isVocation=" + isVocation +
                ",vocation=" + vocation +
                '}';
    }

    public class Vocation {

        @Expose
        public int markType;

        @Expose
        public String markTime;

        @Expose
        public String markPhone;

        @Expose
        @SerializedName("agentInfoVo")
        public AgentInfoVo agentInfo;

        @Override
        public String toString() {
            // The markType value is printed under the label needNotify.
            return "Vocation{" +
                    "needNotify=" + markType +
                    ", markTime='" + markTime + '\'' +
                    ", markPhone='" + markPhone + '\'' +
                    ", agentInfo=" + agentInfo +
                    '}';
        }
    }

}
