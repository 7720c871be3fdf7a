/*
 * Maps question type codes to localized display labels taken from string resources.
 */
package com.galvimex.andlivegaming.helpers;

import android.content.Context;

import com.galvimex.andlivegaming.R;

/**
 * Helper to return strings corresponding to objects attributes
 */
public class StringsHelper {
	private static final String QUESTION_TYPE_MCQ = "MCQ";

	private static final String QUESTION_TYPE_PREDICTION = "PREDICTION";

	private static final String QUESTION_TYPE_FORECAST = "FORECAST";

	private static final String QUESTION_TYPE_POLL = "POLL";

	/**
	 * Matching is exact and case-sensitive, so "mcq" returns null like any unknown type; a null
	 * context also returns null, but a null type with a non-null context throws
	 * NullPointerException from equals.
	 */
	public static String getQuestionType(Context context, String type) {
		if (context != null) {
			if ((type.equals(QUESTION_TYPE_MCQ))) {
				return context.getString(R.string.gc_mcq);
			} else if ((type.equals(QUESTION_TYPE_PREDICTION))) {
				return context.getString(R.string.gc_prediction);
			} else if ((type.equals(QUESTION_TYPE_FORECAST))) {
				return context.getString(R.string.gc_forecast);
			} else if ((type.equals(QUESTION_TYPE_POLL))) {
				return context.getString(R.string.gc_poll);
			}
		}
		return null;
	}
}
