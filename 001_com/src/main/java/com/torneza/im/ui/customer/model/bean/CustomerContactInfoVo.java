/*
 * Holds a linkman and a phone list and offers two views of them. Both getters set the linkman
 * phone's type to 4 on the shared object, so calling either one changes what the other getter and
 * any other holder of that object see.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class CustomerContactInfoVo {
    public LinkmanInfoVo linkmanInfoVo;
    public List<PhoneInfoVo> phoneInfoList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when phoneInfoList is null, leaving the linkman phone untouched; otherwise it
     * returns the stored list itself, not a copy.
     */
    public List<PhoneInfoVo> getPhoneInfo(){
        List<PhoneInfoVo> list = null ;
        if (this.phoneInfoList != null){
            // Appends the linkman phone to the stored list once, if it is not already there.
            // Its type is overwritten with 4 first.
            if (this.linkmanInfoVo != null && this.linkmanInfoVo.linkmanPhone != null) {
                this.linkmanInfoVo.linkmanPhone.type = 4;
                if (!this.phoneInfoList.contains(this.linkmanInfoVo.linkmanPhone)) {
                    this.phoneInfoList.add(this.linkmanInfoVo.linkmanPhone);
                }
            }
            list = this.phoneInfoList;
        }
        return list;
    }
    /**
     * Returns a fresh one-item list holding the linkman phone, or null when there is no linkman or
     * phone.
     */
    public List<PhoneInfoVo> getLinkmanInfo() {
        List<PhoneInfoVo> list = null ;
        if (this.linkmanInfoVo != null && this.linkmanInfoVo.linkmanPhone != null){
            list = new ArrayList<>();
            this.linkmanInfoVo.linkmanPhone.type = 4;
            list.add(this.linkmanInfoVo.linkmanPhone);
        }
        return list;
    }
}
