/*
 * Splits an underscore-joined tag string into four named parts and carries them between Android
 * components as a Parcelable, written and read in one fixed field order.
 */
package com.galvimex.andpush.bo;

import android.os.Parcel;
import android.os.Parcelable;



public class Tag

		implements Parcelable

{



	public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {

		@Override
		public Tag createFromParcel(Parcel source) {

			return new Tag(source);

		}

		@Override
		public Tag[] newArray(int size) {

			return new Tag[size];

		}

	};

	public final String project;

	public final String mainCategory;

	public final String tagId;

	public final String tagCategory;



	public Tag(String content) {

		// For "p_m_7_c" the fields become p, m, 7 and c; for "p_m" the last two are empty strings,
		// because any missing part defaults to "".
		String[] arrayContent = content.split("_");

		this.project = arrayContent.length >= 1 ? arrayContent[0] : "";

		this.mainCategory = arrayContent.length >= 2 ? arrayContent[1] : "";

		this.tagId = arrayContent.length >= 3 ? arrayContent[2] : "";

		this.tagCategory = arrayContent.length >= 4 ? arrayContent[3] : "";

	}



	public Tag(Parcel in) {

		// Reads in the same order writeToParcel writes, so changing either order alone would swap
		// field values.
		this.project = in.readString();

		this.mainCategory = in.readString();

		this.tagId = in.readString();

		this.tagCategory = in.readString();

	}



	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.project);

		dest.writeString(this.mainCategory);

		dest.writeString(this.tagId);

		dest.writeString(this.tagCategory);

	}



	@Override
	public int describeContents() {

		return 0;

	}

}
