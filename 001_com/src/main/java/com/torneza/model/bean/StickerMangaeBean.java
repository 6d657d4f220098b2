/*
 * Sticker record with ids, a name, PNG and GIF paths and a URL. It can travel by Java
 * serialization or through an Android Parcel. writeToParcel and the Parcel constructor share one
 * order, id and pId followed by the four strings, and CREATOR rebuilds instances from it.
 */
package com.torneza.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class StickerMangaeBean implements Serializable, Parcelable {
    public int id;
    public int pId;
    public String name;
    public String pngPath;
    public String gifPath;
    public String url;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StickerMangaeBean(int id, int pId, String name, String pngPath, String gifPath, String url) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.pngPath = pngPath;
        this.gifPath = gifPath;
        this.url = url;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field must be
     * added at the same position in both.
     */
    protected StickerMangaeBean(Parcel in) {
        id = in.readInt();
        pId = in.readInt();
        name = in.readString();
        pngPath = in.readString();
        gifPath = in.readString();
        url = in.readString();
    }

    public static final Creator<StickerMangaeBean> CREATOR = new Creator<StickerMangaeBean>() {
        @Override
        public StickerMangaeBean createFromParcel(Parcel in) {
            return new StickerMangaeBean(in);
        }

        @Override
        public StickerMangaeBean[] newArray(int size) {
            return new StickerMangaeBean[size];
        }
    };

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(pId);
        parcel.writeString(name);
        parcel.writeString(pngPath);
        parcel.writeString(gifPath);
        parcel.writeString(url);
    }
}
