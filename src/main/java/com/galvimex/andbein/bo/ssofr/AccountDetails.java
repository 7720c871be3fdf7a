/*
 * Carries a single sign-on user's profile, parsed from a JSON object with a nested Address, and
 * moves it between Android components as a Parcel. The JSON constructor uses opt accessors, so
 * absent text fields become empty strings and absent timestamps become -1. The parcel constructor
 * must read fields in the very order writeToParcel writes them. getName builds a display name that
 * depends on the region AppHelper reports.
 */
package com.galvimex.andbein.bo.ssofr;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.andbein.helpers.AppHelper;

import org.json.JSONObject;

public class AccountDetails implements Parcelable {

	private final static String MIDDLENAME = "middleName";
	private final static String LASTNAME = "lastName";
	private final static String TITLE = "title";
	private final static String EMAIL = "email";
	private final static String ADDRESS = "address";
	private final static String NEWAUTHTOKEN = "newAuthToken";
	private final static String FIRSTNAME = "firstName";
	private final static String LANGUAGEID = "languageId";
	private final static String LOGIN = "login";

	private final static String CREATEDON = "createdOn";
	private final static String MODIFIEDON = "modifiedOn";
	private final static String LASTUSEDON = "lastUsedOn";

	public final String middleName;
	/**
	 * The timestamp fields hold -1 when the JSON lacked the key or its value was not numeric.
	 */
	public final int createdOn;
	public final String lastName;
	public final int modifiedOn;
	public final String title;
	public final String email;
	/**
	 * Null when the JSON had no address object; writeParcelable and readParcelable carry that null
	 * through the parcel.
	 */
	public final Address address;
	public final int lastUsedOn;
	public final String newAuthToken;
	public final String firstName;
	public final String languageId;
	public final String login;
	
	/**
	 * US builds show the login. Elsewhere the first name is cut to an upper-cased initial in front
	 * of the last name, so "marie" and "Curie" give "M. Curie". With an empty first name only the
	 * last name is returned, which is empty when that key was absent.
	 */
	public String getName() {
		if (AppHelper.isUsa()) {
			return login;
		} else {
			if (!TextUtils.isEmpty(firstName)) {
				return firstName.substring(0, 1).toUpperCase() + ". " + lastName;
			} else {
				return lastName;
			}
		}
	}

	public AccountDetails(final JSONObject json) {
		middleName = json.optString(MIDDLENAME);
		createdOn = json.optInt(CREATEDON, -1);
		lastName = json.optString(LASTNAME);
		modifiedOn = json.optInt(MODIFIEDON, -1);
		title = json.optString(TITLE);
		email = json.optString(EMAIL);
		JSONObject jsonaddress = json.optJSONObject(ADDRESS);
		address = jsonaddress != null ? new Address(jsonaddress) : null;
		lastUsedOn = json.optInt(LASTUSEDON, -1);
		newAuthToken = json.optString(NEWAUTHTOKEN);
		firstName = json.optString(FIRSTNAME);
		languageId = json.optString(LANGUAGEID);
		login = json.optString(LOGIN);
	}

	public AccountDetails(final Parcel in) {
		middleName = in.readString();
		createdOn = in.readInt();
		lastName = in.readString();
		modifiedOn = in.readInt();
		title = in.readString();
		email = in.readString();
		// Address's class loader is passed so the nested parcelable can be rebuilt on the reading
		// side.
		address = in.readParcelable(Address.class.getClassLoader());
		lastUsedOn = in.readInt();
		newAuthToken = in.readString();
		firstName = in.readString();
		languageId = in.readString();
		login = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(middleName);
		dest.writeInt(createdOn);
		dest.writeString(lastName);
		dest.writeInt(modifiedOn);
		dest.writeString(title);
		dest.writeString(email);
		// Written between modifiedOn-related fields at the same position the parcel constructor
		// reads it; a null address is written as null.
		dest.writeParcelable(address, 0);
		dest.writeInt(lastUsedOn);
		dest.writeString(newAuthToken);
		dest.writeString(firstName);
		dest.writeString(languageId);
		dest.writeString(login);
	}

	public static final Parcelable.Creator<AccountDetails> CREATOR = new Parcelable.Creator<AccountDetails>() {
		public AccountDetails createFromParcel(final Parcel in) {
			return new AccountDetails(in);
		}

		public AccountDetails[] newArray(final int size) {
			return new AccountDetails[size];
		}
	};
}
