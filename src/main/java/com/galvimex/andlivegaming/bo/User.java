/*
 * Parses a user profile JSON object into plain fields plus a list of key/value Metadata entries,
 * and passes the result through a Parcel. Missing numbers default to -1 and missing strings to
 * empty text. After either constructor, getMetadata looks up one metadata value by key.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class User implements Parcelable {

	private static final String FK_TAG_ID = "fk_tag_id";
	private static final String TENANT_ID = "tenant_id";
	private static final String NICKNAME = "nickname";
	private static final String METADATA = "metadata";
	private static final String CREATED_AT = "created_at";
	private static final String NB_CONNEXION = "nb_connexion";
	private static final String EMAIL = "email";
	private static final String SDF_IS_VISIBLE = "sdf_is_visible";
	private static final String SDF_IS_IN_STADE = "sdf_is_in_stade";
	private static final String SDF_IS_VIP = "sdf_is_vip";
	private static final String AVATAR_FORMATS = "avatar_formats";
	private static final String COUNTRY = "country";
	private static final String _ID = "id";
	private static final String NB_PHOTO = "nb_photo";
	private static final String VISIBILITY = "visibility";
	private static final String __V = "__v";
	private static String AVATAR_SMALL = "small_square";
	private static String AVATAR_MEDIUM = "medium_square";
	private static String AVATAR_BIG = "large_square";
	
	public static final String EVERYBODY = "everybody";
	public static final String ONLY_ME = "only_me";
	public static final String ONLY_FRIENDS = "only_friends";
	
	public static final String INCOMMING_PENDING_FRIENDSHIP = "incomming_pending_friendship";
	public static final String OUTGOING_PENDING_FRIENDSHIP = "outgoing_pending_friendship";
	
	private static final String SUBSCRIBES = "Subscribes";
	
	public static final String IS = "is";
	public static final String FRIEND = "friend";
	
	public static final String COMPANY = "company";
	public static final String FUNCTION = "function";
	
	public static final String FIRST_NAME = "first_name";
	public static final String LAST_NAME = "last_name";

	
	public enum STATUS {
		NOT_FRIEND, FRIEND, INCOMING_FRIENDS, OUTGOING_FRIENDS
	};

	public final int __v;
	public final String tenant_id;
	public final String visibility;
	public final int nb_photo;
	public final String first_name;
	public final String country;
	public final String _id;
	public final String email;
	public final int nb_connexion;
	public final String last_name;
	/**
	 * Read with optLong, so it is -1 when absent.
	 */
	public final long created_at;
	public final String nickname;
	/**
	 * Non-null after either constructor; entries are appended only during parsing or unparcelling.
	 */
	public ArrayList<Metadata> metadata;
	public final String fk_tag_id;

	public User(JSONObject datas) {
		this.metadata = new ArrayList<Metadata>();
		this.__v = datas.optInt(__V,-1);
		this.tenant_id = datas.optString(TENANT_ID);
		this.visibility = datas.optString(VISIBILITY);
		this.nb_photo = datas.optInt(NB_PHOTO,-1);
		this.first_name = datas.optString(FIRST_NAME);
		this._id = datas.optString(_ID);
		this.email = datas.optString(EMAIL);
		this.nb_connexion = datas.optInt(NB_CONNEXION,-1);
		this.last_name = datas.optString(LAST_NAME);
		this.country = datas.optString(COUNTRY);
		this.created_at = datas.optLong(CREATED_AT,-1);
		this.nickname = datas.optString(NICKNAME);
		JSONArray metadatas = datas.optJSONArray(METADATA);
		if (metadatas != null) {
			// One Metadata per array element in array order, so getMetadata returns the earliest
			// entry when keys repeat.
			for (int md = 0; md < metadatas.length(); md++) {
				this.metadata.add(new Metadata(metadatas.optJSONObject(md)));
			}
		} 
		this.fk_tag_id = datas.optString(FK_TAG_ID);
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
		dest.writeInt(this.__v);
		dest.writeString(this.tenant_id);
		dest.writeString(this.visibility);
		dest.writeInt(this.nb_photo);
		dest.writeString(this.first_name);
		dest.writeString(this.country);
		dest.writeString(this._id);
		dest.writeString(this.email);
		dest.writeInt(this.nb_connexion);
		dest.writeString(this.last_name);
		dest.writeLong(this.created_at);
		dest.writeString(this.nickname);
		dest.writeList(this.metadata);
		dest.writeString(this.fk_tag_id);
	}
	
	public User (Parcel in) {
		this.__v = in.readInt();
		this.tenant_id = in.readString();
		this.visibility = in.readString();
		this.nb_photo = in.readInt();
		this.first_name = in.readString();
		this.country = in.readString();
		this._id = in.readString();
		this.email = in.readString();
		this.nb_connexion = in.readInt();
		this.last_name = in.readString();
		this.created_at = in.readLong();
		this.nickname = in.readString();
		// Created before readList, which appends into the given list.
		this.metadata = new ArrayList<Metadata>();
		in.readList(this.metadata, Metadata.class.getClassLoader());
		this.fk_tag_id = in.readString();
	}

	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };
    
    public String getMetadata(String keyName) {
		// Case-insensitive scan that returns the value of the first entry whose key matches, or
		// null for a null key or no match.
		if (keyName != null) {
			for (int i = 0; i < metadata.size(); i++) {
				Metadata md = metadata.get(i);
				if (keyName.equalsIgnoreCase(md.key)) {
					return md.value;
				}
			}
		}
		return null;
	}
}
