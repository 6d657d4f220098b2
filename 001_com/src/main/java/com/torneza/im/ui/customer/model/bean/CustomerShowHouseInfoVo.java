/*
 * Carries one house as it appears in a viewing record: identity, status, prices, picture, block
 * and room text, owner name and the showing feedback. All of these are plain public fields. Gson
 * maps the JSON key "area" onto buildSize, so renaming that field does not change the key.
 */
package com.torneza.im.ui.customer.model.bean;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class CustomerShowHouseInfoVo implements Serializable {

    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * Named int codes. MAKE_CONTRACT is 5 and ENTRY_CONTRACT is 6, so their numeric order differs
     * from the order they are declared in.
     */
    public static final int HOUSE_INFO_NOT_WORK = 0;
    public static final int HOUSE_INFO_ENTRY_CONTRACT = 6;
    public static final int HOUSE_INFO_MAKE_CONTRACT = 5;
    public static final int HOUSE_INFO_DEAL = 7;

    public String houseId; // 房源id

    /**
     * houseType and feedbackType are Strings here, while CustomerShowHouseForm holds ints under
     * the same names, so values copied between the two need converting.
     */
    public String houseType; // 房源类型

    public int status; // 房源状态

    public double totalPrice; // 房源总价

    public double rentPrice; // 房源租金

    public int avgPrice; // 房源单价

    public String picUrl; // 房源图片

    public int delType;// 房源来源渠道

    @Deprecated
    public int delegateType;// 客源渠道 (接口弃用)

    public String resblock; // 小区名称 eg:财苑小区

    public String room; // 室 2室1厅1卫 37.456㎡

    public String bizcircleName;

    public String ownerName; // 业主姓名

    public List<String> showingLabel; // 带看反馈

    public List<String> showingAccompanies; // 陪同人

    public int isOwnerVisible; // 业主可接受房源随时看房：1-是，2-否，3-无联系方式

    public int isOwnerAccompany; // 业主接受陪看：1-是，2-否

    public String feedbackType; // 反馈

    @SerializedName("area")
    public double buildSize;// 建筑面积

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
