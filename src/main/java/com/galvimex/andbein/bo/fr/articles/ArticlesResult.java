/*
 * Wraps the Articles parsed from a feed's "hydra:member" array, or a list built elsewhere,
 * together with a count, and parcels both. assetCount always equals the list size, or 0 for a null
 * list.
 */
package com.galvimex.andbein.bo.fr.articles;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticlesResult implements Parcelable {
	private static final String ARTICLES = "hydra:member";
	private static final String ASSETCOUNT = "assetCount";
	public final ArrayList<Articles>  articles;
	public final int assetCount;

	public static final Parcelable.Creator<ArticlesResult> CREATOR = new Parcelable.Creator<ArticlesResult>() {
		public ArticlesResult createFromParcel(Parcel in) {
			return new ArticlesResult(in);
		}

		public ArticlesResult[] newArray(int size) {
			return new ArticlesResult[size];
		}
	};

    /**
     * Builds one Articles per array element, in array order. A missing array gives an empty list
     * and a count of 0.
     */
    public ArticlesResult(Context context, JSONObject json) {
		articles = new ArrayList<Articles>();
		JSONArray articlesArray = json.optJSONArray(ARTICLES);
		if (articlesArray != null) {
			for (int indexarticles = 0; indexarticles < articlesArray.length(); indexarticles++) {
				articles.add(new Articles(context, articlesArray
						.optJSONObject(indexarticles)));
			}
		}
		assetCount = articles.size();
	}

    /**
     * Keeps the given list reference. A null list gives a count of 0.
     */
    public ArticlesResult(ArrayList<Articles> articlesList) {
		this.articles = articlesList;
		this.assetCount = articles != null ? articlesList.size() : 0;
	}

	/**
	 * Reads the list and then the count, the order writeToParcel uses.
	 */
	public ArticlesResult(Parcel in) {
		articles = new ArrayList<Articles>();
		in.readList(articles, Articles.class.getClassLoader());
		assetCount = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg) {
		dest.writeList(articles);
		dest.writeInt(assetCount);
	}

}
