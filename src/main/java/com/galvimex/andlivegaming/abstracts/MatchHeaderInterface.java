/*
 * Supplies a list of parcelable header items for the match with the given id, using the given
 * Context.
 */
package com.galvimex.andlivegaming.abstracts;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

public interface MatchHeaderInterface {

	public ArrayList<? extends Parcelable> getMatchHeaders(Context context, String matchId);
	
}
