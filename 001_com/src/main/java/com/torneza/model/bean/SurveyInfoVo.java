/*
 * Booking details (booker name, face image, market name, picture, title, time and area) passed
 * between Android components as a Parcel. CREATOR calls the Parcel constructor, which must read in
 * the order writeToParcel writes: title, img, ucName, face, windowTypeName, time, area. That order
 * differs from the declaration order, so the write method, not the field list, fixes it.
 */
package com.torneza.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.nuwa.Hack;

/**
 * 预约信息
 */
public class SurveyInfoVo implements Parcelable{

    private static final long serialVersionUID = 1L;

    /**
     * 预约人
     */
    public String ucName;

    /**
     * 预约人脸谱
     */
    public String face;

    /**
     * 预约人所在市场
     */
    public String windowTypeName;

    /**
     * 图片
     */
    public String img;

    /**
     * 标题
     */
    public String title;

    /**
     * 时间
     */
    public Long time;

    /**
     * 面积
     */
    public Long area;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This is the only constructor, so instances come either from CREATOR or from a caller that
     * passes a Parcel positioned at this data.
     */
    public SurveyInfoVo(Parcel source) {
        this.title=source.readString();
        this.img=source.readString();
        this.ucName=source.readString();
        this.face=source.readString();
        this.windowTypeName=source.readString();
        // time and area are read as nullable values, so after unparceling they may be null.
        this.time=(Long) source.readValue(Long.class.getClassLoader());
        this.area=(Long) source.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.ucName);
        dest.writeString(this.face);
        dest.writeString(this.windowTypeName);
        // writeValue also writes a type tag, so a null time or area is written and read back as
        // null instead of failing.
        dest.writeValue(this.time);
        dest.writeValue(this.area);
    }


    public static final Creator<SurveyInfoVo> CREATOR = new Creator<SurveyInfoVo>() {
        @Override
        public SurveyInfoVo createFromParcel(Parcel source) {
            return new SurveyInfoVo(source);
        }

        @Override
        public SurveyInfoVo[] newArray(int size) {
            return new SurveyInfoVo[size];
        }
    };
}
