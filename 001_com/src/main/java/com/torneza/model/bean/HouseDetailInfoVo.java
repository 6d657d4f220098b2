/*
 * Holds the detail record of one house listing and moves it between Android components. Scalars
 * travel as primitives or as boxed values through writeValue, nested info objects as Serializable,
 * and survey entries as typed Parcelables. CREATOR rebuilds an instance by reading fields in the
 * same order writeToParcel wrote them. equals and hashCode use only id, so sets and maps treat two
 * records with the same id as one house. makeHouseCardBean copies a subset of fields into a
 * HouseCardBean.
 */
package com.torneza.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.torneza.im.R;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseForm;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseDetailInfoVo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1l;

    public String face;
    public Long createTime;
    public String resblockName;
    public Integer houseShowCount;
    public String houseShowCountInfo;
    public KeyInfoVo keyInfo;
    public DelegationInfoVo delegationInfo;
    public HouseRoleAgentInfoVo houseRoleAgentInfo;
    public ResblockInfoVo resblockInfo;
    public Integer followCount;
    public String followCountInfo;
    /**
     * Gson fills id from either an "id" or a "houseCode" key, so equality and the card's houseCode
     * work for both payload shapes.
     */
    @SerializedName(value = "id", alternate = {"houseCode"})
    public String id;
    public Boolean isHolder;
    public double area;
    public int avgPrice;
    public String floor;
    public Integer totalFloor;
    public MaintainInfoVo maintainInfo;
    public String resblockId;
    public Integer delegateHistoryCount;
    public String delGrade;
    public int attention;
    public String room;
    public String roomCn;
    public double totalPrice;
    public List<String> tags;
    public List<AdjustMentInfoVo> adjInfoList;
    public List<CommentInfoVo> commentInfoList;
    public ArrayList<SurveyInfoVo> surveyInfoList;
    public int updown;
    public String img;
    public String delSource;
    public String mUrl;
    public boolean overdueWarning;
    public String holderId;
    public boolean isSelected;
    public String isSatisfied;
    public String holderName;
    public int houseType;
    public int feedbackType;
    public int isAccompany;
    public long dkId;
    public int status;
    public boolean needClaim;
    public boolean canOrderSurvey;
    public int orderSurveyCondition;
    public String surveyOrderDate;
    public String surveyUrl;
    public boolean addressPermission;
    public int delType;
    public boolean getContactPermission;
    public boolean hasPicturePuzzle;
    public boolean hasReport;
    public boolean reportIsRead;
    public boolean delegationViewPermission;
    public String recordId;
    public List<CustomerShowHouseForm.Label> labels;
    public List<CustomerShowHouseForm.ShowingAccompany> showingAccompanies;
    public boolean surveyPermission;
    /**
     * Starts true for every new instance, including ones rebuilt from a parcel, because the parcel
     * constructor never assigns it.
     */
    public boolean isOwnerVisible=true;
    public OwnerSpeakInfo ownerSpeakInfo;

    public static final int UPDOWN_UP = 1;
    public static final int UPDOWN_SAME = 0;
    public static final int UPDOWN_DOWN = -1;

    public static final int ATTENTION_NEVER = 0;
    public static final int ATTENTION_FOLLOW = 1;
    public static final int ATTENTION_CHARGER = 2;
    public static final int ATTENTION_ZERENPAN = 3;

    public static final int ACCOMPANY_POSITIVE = 1;
    public static final int ACCOMPANY_NEGATIVE = 0;

    public static final int FEEDBACK_UNSATISFY = 4;//业主不满意

    public static final int STATE_HOUSE_OFFLINE = 1;
    public static final int STATE_HOUSE_DEAL = 2;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a
        // reference to Hack inside this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves every field at its Java default except isOwnerVisible, which starts true.
     */
    public HouseDetailInfoVo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel stores no field names,
     * so adding, removing or moving a field on one side without the other shifts every later read
     * onto the wrong data. Fields not read here keep their initial values.
     */
    protected HouseDetailInfoVo(Parcel in) {
        face = in.readString();
        // readValue returns the boxed object or null, matching writeValue, so a null createTime
        // survives the round trip.
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        resblockName = in.readString();
        houseShowCount = (Integer) in.readValue(Integer.class.getClassLoader());
        houseShowCountInfo = in.readString();
        keyInfo = (KeyInfoVo) in.readSerializable();
        delegationInfo = (DelegationInfoVo) in.readSerializable();
        houseRoleAgentInfo = (HouseRoleAgentInfoVo) in.readSerializable();
        resblockInfo = (ResblockInfoVo) in.readSerializable();
        followCount = (Integer) in.readValue(Integer.class.getClassLoader());
        followCountInfo = in.readString();
        id = in.readString();
        isHolder = (Boolean) in.readValue(Boolean.class.getClassLoader());
        area = in.readDouble();
        // avgPrice, attention and updown are primitives that writeValue boxes, so readValue yields
        // an Integer that is unboxed here; the writer always sends a value, never null.
        avgPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        floor = (String) in.readValue(String.class.getClassLoader());
        totalFloor = (Integer) in.readValue(Integer.class.getClassLoader());
        maintainInfo = (MaintainInfoVo) in.readSerializable();
        resblockId = in.readString();
        delegateHistoryCount = (Integer) in.readValue(Integer.class.getClassLoader());
        delGrade = in.readString();
        attention = (Integer) in.readValue(Integer.class.getClassLoader());
        room = in.readString();
        roomCn = in.readString();
        totalPrice = in.readDouble();
        tags = in.createStringArrayList();
        // Each list is created empty before readList fills it, so adjInfoList and commentInfoList
        // are non-null after unparceling even when null was written.
        adjInfoList = new ArrayList<>();
        in.readList(adjInfoList, List.class.getClassLoader());
        commentInfoList = new ArrayList<>();
        in.readList(commentInfoList, List.class.getClassLoader());
        // Each element is built through SurveyInfoVo.CREATOR; a null list written by
        // writeTypedList reads back as null.
        surveyInfoList = in.createTypedArrayList(SurveyInfoVo.CREATOR);
        updown = (Integer) in.readValue(Integer.class.getClassLoader());
        img = in.readString();
        delSource = in.readString();
        mUrl = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        overdueWarning = in.readByte() != 0;
        holderId = in.readString();
        isSelected = in.readByte() != 0;
        isSatisfied = in.readString();
        holderName = in.readString();
        houseType = in.readInt();
        feedbackType = in.readInt();
        isAccompany = in.readInt();
        dkId = in.readLong();
        status = in.readInt();
        needClaim = in.readByte() != 0;
        canOrderSurvey = in.readByte() != 0;
        orderSurveyCondition = in.readInt();
        surveyOrderDate = in.readString();
        surveyUrl = in.readString();
        addressPermission = in.readByte() != 0;
        delType = in.readInt();
        getContactPermission = in.readByte() != 0;
        hasReport = in.readByte() != 0;
        reportIsRead = in.readByte() != 0;
        delegationViewPermission = in.readByte() != 0;
        recordId = in.readString();

    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(face);
        dest.writeValue(createTime);
        dest.writeString(resblockName);
        dest.writeValue(houseShowCount);
        dest.writeString(houseShowCountInfo);
        dest.writeSerializable(keyInfo);
        dest.writeSerializable(delegationInfo);
        dest.writeSerializable(houseRoleAgentInfo);
        dest.writeSerializable(resblockInfo);
        dest.writeValue(followCount);
        dest.writeString(followCountInfo);
        dest.writeString(id);
        dest.writeValue(isHolder);
        dest.writeDouble(area);
        dest.writeValue(avgPrice);
        dest.writeValue(floor);
        dest.writeValue(totalFloor);
        dest.writeSerializable(maintainInfo);
        dest.writeString(resblockId);
        dest.writeValue(delegateHistoryCount);
        dest.writeString(delGrade);
        dest.writeValue(attention);
        dest.writeString(room);
        dest.writeString(roomCn);
        dest.writeDouble(totalPrice);
        dest.writeStringList(tags);
        dest.writeList(adjInfoList);
        dest.writeList(commentInfoList);
        dest.writeTypedList(surveyInfoList);
        dest.writeValue(updown);
        dest.writeString(img);
        dest.writeString(delSource);
        dest.writeString(mUrl);
        dest.writeByte((byte) (overdueWarning ? 1 : 0));
        dest.writeString(holderId);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(isSatisfied);
        dest.writeString(holderName);
        dest.writeInt(houseType);
        dest.writeInt(feedbackType);
        dest.writeInt(isAccompany);
        dest.writeLong(dkId);
        dest.writeInt(status);
        dest.writeByte((byte) (needClaim ? 1 : 0));
        dest.writeByte((byte) (canOrderSurvey ? 1 : 0));
        dest.writeInt(orderSurveyCondition);
        dest.writeString(surveyOrderDate);
        dest.writeString(surveyUrl);
        dest.writeByte((byte) (addressPermission ? 1 : 0));
        dest.writeInt(delType);
        dest.writeByte((byte) (getContactPermission ? 1 : 0));
        dest.writeByte((byte) (hasReport ? 1 : 0));
        dest.writeByte((byte) (reportIsRead ? 1 : 0));
        dest.writeByte((byte) (delegationViewPermission ? 1 : 0));
        dest.writeString(recordId);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel and to allocate
     * typed arrays.
     */
    public static final Creator<HouseDetailInfoVo> CREATOR = new Creator<HouseDetailInfoVo>() {
        @Override
        public HouseDetailInfoVo createFromParcel(Parcel in) {
            return new HouseDetailInfoVo(in);
        }

        @Override
        public HouseDetailInfoVo[] newArray(int size) {
            return new HouseDetailInfoVo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Two records match when their ids are equal, whatever their other fields. For any other
        // argument type, or null, it falls back to Object identity, which gives false.
        if (o instanceof HouseDetailInfoVo) {
            return ((HouseDetailInfoVo) o).id.equals(id);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes id alone so it agrees with equals.
        return id.hashCode();
    }

    /**
     * id becomes houseCode, resblockName the title, face the orientation, and img is passed with
     * two dimension resources to UriUtil.getImageUrl for the cover.
     */
    public HouseCardBean makeHouseCardBean() {
        HouseCardBean houseCardBean = new HouseCardBean();
        houseCardBean.houseCode = id;
        houseCardBean.delType = delType;
        houseCardBean.title = resblockName;
        houseCardBean.coverPic = UriUtil.getImageUrl(img, UIUtils.getDimens(R.dimen.material_80dp), UIUtils.getDimens(R.dimen.material_72dp));
        if (!StringUtil.isEmpty(room)) {
            // room is split on '-': "3-2-1" gives bedroomAmount 3 and parlorAmount 2, "3-2" sets
            // only bedroomAmount to 3, and "3" sets neither. Integer.valueOf throws
            // NumberFormatException if a used part is not a number.
            String[] rooms = room.split("-");
            if (rooms.length > 1) {
                houseCardBean.bedroomAmount = Integer.valueOf(rooms[0]);
            }
            if (rooms.length > 2) {
                houseCardBean.parlorAmount = Integer.valueOf(rooms[1]);
            }

        }
        houseCardBean.area = area;
        // The cast drops the fraction toward zero, e.g. 350.8 becomes 350.
        houseCardBean.price = (int) totalPrice;
        houseCardBean.orientation = face;
        houseCardBean.mUrl = mUrl;
        return houseCardBean;
    }
}
