/*
 * Serializable phone number with a type and an enabled flag that defaults to 1.
 */
package com.torneza.newlink.libcore.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneWrap implements Serializable {
  public String phone;
  public int type;//固定电话：0 手机：1（用于展示删除时的提示语，是否删除固话）
  /**
   * Gson reads either the isEnable or the is_enable key into this field.
   */
  @SerializedName(value = "isEnable", alternate = "is_enable")
  public int is_enable = 1;

  public PhoneWrap(String phone) {
    this.phone = phone;
  }


  private static final long serialVersionUID = -4559506926275189341L;
}
