/*
 * Groups accessory subjects into seven lists by party: seller, seller owner, seller agent, buyer,
 * buyer owner, buyer agent and others. Each list holds AccessorySubjectVo entries. Each of those
 * carries its own AccessoryTypeVo list, which in turn carries AccessoryItemVo files, forming a
 * four-level tree. The fields are public and also have plain getters and setters, which return and
 * store the list reference itself, with no copying and no null checks.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 配件详情
 */

public class AccessoryDetailVo implements Serializable {

    /**
     * Every list starts null and stays null until it is set, so each one needs a null check before
     * iteration.
     */
    public List<AccessorySubjectVo> sellerInfo;
    public List<AccessorySubjectVo> sellerOwnerInfo;
    public List<AccessorySubjectVo> sellerAgentInfo;
    public List<AccessorySubjectVo> buyerInfo;
    public List<AccessorySubjectVo> buyerOwnerInfo;
    public List<AccessorySubjectVo> buyerAgentInfo;
    public List<AccessorySubjectVo> othersInfo;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * The getters hand back the live list, so changes made through a returned list alter this
     * object.
     */
    public List<AccessorySubjectVo> getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(List<AccessorySubjectVo> sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public List<AccessorySubjectVo> getSellerOwnerInfo() {
        return sellerOwnerInfo;
    }

    public void setSellerOwnerInfo(List<AccessorySubjectVo> sellerOwnerInfo) {
        this.sellerOwnerInfo = sellerOwnerInfo;
    }

    public List<AccessorySubjectVo> getSellerAgentInfo() {
        return sellerAgentInfo;
    }

    public void setSellerAgentInfo(List<AccessorySubjectVo> sellerAgentInfo) {
        this.sellerAgentInfo = sellerAgentInfo;
    }

    public List<AccessorySubjectVo> getBuyerInfo() {
        return buyerInfo;
    }

    public void setBuyerInfo(List<AccessorySubjectVo> buyerInfo) {
        this.buyerInfo = buyerInfo;
    }

    public List<AccessorySubjectVo> getBuyerOwnerInfo() {
        return buyerOwnerInfo;
    }

    public void setBuyerOwnerInfo(List<AccessorySubjectVo> buyerOwnerInfo) {
        this.buyerOwnerInfo = buyerOwnerInfo;
    }

    public List<AccessorySubjectVo> getBuyerAgentInfo() {
        return buyerAgentInfo;
    }

    public void setBuyerAgentInfo(List<AccessorySubjectVo> buyerAgentInfo) {
        this.buyerAgentInfo = buyerAgentInfo;
    }

    public List<AccessorySubjectVo> getOthersInfo() {
        return othersInfo;
    }

    public void setOthersInfo(List<AccessorySubjectVo> othersInfo) {
        this.othersInfo = othersInfo;
    }
}
