/*
 * Holds the ten string and number fields of one link record. It is read from JSON, passed through
 * a Parcel, and written back to JSON under the same keys. Construction and parceling copy the
 * fields one by one, so the JSON keys, the constructor, the Parcel constructor and writeToParcel
 * must stay in agreement.
 */
package com.galvimex.andbein.bo.fr.articles;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Links implements Parcelable {
	
	private static final String ID = "id";
	private static final String SOURCE = "source";
	private static final String ORD = "ord";
	private static final String CAPTION = "caption";
	private static final String REL = "rel";
	private static final String ALTTEXT = "altText";
	private static final String CREDIT = "credit";
	private static final String TYPE = "type";
	private static final String HREF = "href";
	private static final String URL = "url";
	public final String id;
	public final String source;
	public final int ord;
	public final String caption;
	public final String rel;
	public final String altText;
	public final String credit;
	public final String type;
	public final String href;
	public final String url;

	public static final Parcelable.Creator<Links> CREATOR = new Parcelable.Creator<Links>() {
		public Links createFromParcel(Parcel in) {
			return new Links(in);
		}

		public Links[] newArray(int size) {
			return new Links[size];
		}
	};

    /**
     * optString returns an empty string for missing keys, so every string field built here is
     * non-null. A missing or non-numeric "ord" becomes -1.
     */
    public Links(JSONObject json) {
		id = json.optString(ID);
		source = json.optString(SOURCE);
		ord = json.optInt(ORD,-1);
		caption = json.optString(CAPTION);
		rel = json.optString(REL);
		altText = json.optString(ALTTEXT);
		credit = json.optString(CREDIT);
		type = json.optString(TYPE);
		href = json.optString(HREF);
		url = json.optString(URL);
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them, with ord as the only int.
	 */
	public Links(Parcel in) {
		id = in.readString();
		source = in.readString();
		ord = in.readInt();
		caption = in.readString();
		rel = in.readString();
		altText = in.readString();
		credit = in.readString();
		type = in.readString();
		href = in.readString();
		url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(source);
		dest.writeInt(ord);
		dest.writeString(caption);
		dest.writeString(rel);
		dest.writeString(altText);
		dest.writeString(credit);
		dest.writeString(type);
		dest.writeString(href);
		dest.writeString(url);
	}
	
	/**
	 * Writes each field under the key it was read from, so passing the result to Links(JSONObject)
	 * gives back the same values for an object built from JSON. Any exception makes the method
	 * return null instead of a partial object.
	 */
	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(ID, id);
			json.put(SOURCE, source);
			json.put(ORD, ord);
			json.put(CAPTION, caption);
			json.put(REL, rel);
			json.put(ALTTEXT, altText);
			json.put(CREDIT, credit);
			json.put(TYPE, type);
			json.put(HREF, href);
			json.put(URL, url);
		} catch (Exception e) {
			json = null;
		}
		return json;
	}

}
