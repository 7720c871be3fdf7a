/*
 * Groups three Articles into one Parcelable so they travel as a single unit. The three fields are
 * public and mutable, and each may be null.
 */
package com.galvimex.andbein.bo.fr.articles;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreeArticles implements Parcelable {
	public Articles articles1;
	public Articles articles2;
	public Articles articles3;

	public static final Parcelable.Creator<ThreeArticles> CREATOR = new Parcelable.Creator<ThreeArticles>() {
		public ThreeArticles createFromParcel(Parcel in) {
			return new ThreeArticles(in);
		}

		public ThreeArticles[] newArray(int size) {
			return new ThreeArticles[size];
		}
	};

    /**
     * Leaves all three slots null, for callers that fill them in afterwards.
     */
    public ThreeArticles() {
		// nothing
	}

    public ThreeArticles(Articles articles1, Articles articles2, Articles articles3) {
		this.articles1 = articles1;
		this.articles2 = articles2;
		this.articles3 = articles3;
	}

	/**
	 * Uses the Articles class loader to rebuild each slot, in the same order writeToParcel writes
	 * them. A slot written as null comes back null.
	 */
	public ThreeArticles(Parcel in) {
		articles1 = in.readParcelable(Articles.class.getClassLoader());
		articles2 = in.readParcelable(Articles.class.getClassLoader());
		articles3 = in.readParcelable(Articles.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg) {
		dest.writeParcelable(articles1, 0);
		dest.writeParcelable(articles2, 0);
		dest.writeParcelable(articles3, 0);
	}

}
