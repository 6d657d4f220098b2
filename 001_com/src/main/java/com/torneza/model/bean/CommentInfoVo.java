/*
 * Moves a title and content pair between Android components through a Parcel. writeToParcel and
 * the Parcel constructor must handle the two strings in the same order, title then content, or the
 * values swap.
 */
package com.torneza.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.nuwa.Hack;

public class CommentInfoVo implements Parcelable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String content;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected CommentInfoVo(Parcel in) {
		title = in.readString();
		content = in.readString();
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild instances; it delegates to the
	 * protected constructor.
	 */
	public static final Creator<CommentInfoVo> CREATOR = new Creator<CommentInfoVo>() {
		@Override
		public CommentInfoVo createFromParcel(Parcel in) {
			return new CommentInfoVo(in);
		}

		@Override
		public CommentInfoVo[] newArray(int size) {
			return new CommentInfoVo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
	}
}
