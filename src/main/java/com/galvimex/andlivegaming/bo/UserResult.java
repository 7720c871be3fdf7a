/*
 * Pairs a user's answer text with the points earned for it. It can be built directly, from JSON
 * through the DataUtil helpers on the userAnswers and userPoint keys, or from a Parcel. The Parcel
 * form writes the answer first and the points second, and reads them back in that order.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class UserResult implements Parcelable {
	
	private static final String USERANSWER = "userAnswers";
	private static final String USERPOINT = "userPoint";

	public final String userAnswer;
	public final int userPoint;
	
	public UserResult(String userAnswer, int userPoint) {
		this.userAnswer = userAnswer;
		this.userPoint = userPoint;
	}
	
	public UserResult(JSONObject datas) {
		// DataUtil pulls the answer text and points from the JSON keys named above.
		this.userAnswer = DataUtil.manageString(datas, USERANSWER);
		this.userPoint = DataUtil.manageInt(datas, USERPOINT);
	}
	
	/*****************************
	* Parcelable implementation *
	******************************/
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.userAnswer);
		dest.writeInt(this.userPoint);
	}
	
	public UserResult (Parcel in) {
		this.userAnswer = in.readString();
		this.userPoint = in.readInt();
	}

	public static final Parcelable.Creator<UserResult> CREATOR = new Parcelable.Creator<UserResult>() {
        public UserResult createFromParcel(Parcel in) {
            return new UserResult(in);
        }

        public UserResult[] newArray(int size) {
            return new UserResult[size];
        }
    };
}
