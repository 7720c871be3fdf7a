/*
 * Static helpers used across the app: a phone or tablet check, string trimming and case
 * conversion, reading asset files as text or JSON, showing the loading state of a view switcher,
 * and a long comparison. loadJSONFromAssets and loadQuestionFromAssets both build on
 * loadAssetFeed. All the methods that can fail print the exception and return null.
 */
package com.galvimex.andlivegaming.helpers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.TimeAgoHelper;
import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {

    private static final String GMT = "GMT";

    private static final String ELLIPSIZE_DOTS = "...";

    /**
     * Reads the is_phone resource flag. With a null context it answers true, so callers without a
     * context get phone behaviour.
     */
    public static boolean isPhone(Context context) {

    	if (context != null) {
    		return context.getResources().getBoolean(R.bool.is_phone);
    	}
    	return true;
    }

	public static String ellipsize(String value) {
		// Strings over 50 characters keep their first 46 and gain "...", so a 60-character name
		// becomes 49 characters; 50 or fewer are returned unchanged, and null stays null.
		if (value != null && value.length() > 50) {
			value = value.substring(0, 46) + ELLIPSIZE_DOTS;
		} else if (value == null) {
			value = null;
		}
		return value;
	}

	public static String loadAssetFeed(Context ctx, String assetName) {
		String json = null;
		try {
			StringBuilder buf = new StringBuilder();
			InputStream json_stream = ctx.getAssets().open(assetName);
			BufferedReader in = new BufferedReader(new InputStreamReader(json_stream));
			String str;

			// readLine drops line endings, so the lines are joined with no separator between them.
			// This does not matter for JSON, but it does change multi-line text.
			while ((str = in.readLine()) != null) {
				buf.append(str);
			}

			in.close();
			json = buf.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static JSONObject loadJSONFromAssets(Context ctx, String assetName) {
		String json_str = loadAssetFeed(ctx, assetName);
		if (json_str != null) {
			try {
				return new JSONObject(json_str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static JSONObject loadQuestionFromAssets(Context ctx, int duration) {
		String json_str = loadAssetFeed(ctx, "question.json");
		if (json_str != null) {
			// The asset is a format template: its placeholders take the duration and then the
			// current timestamp twice, in that order.
			json_str = String.format(json_str, duration, TimeAgoHelper.getCurrentTimestamp(), TimeAgoHelper.getCurrentTimestamp());
			try {
				return new JSONObject(json_str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Puts a loader back into its waiting state: it clears the loader text, shows the progress
	 * view, and then switches to child 0. A null parent does nothing.
	 */
	public static void setLoadingViewSwitcher(final View parentView) {
		if (parentView != null) {
			// Sets the text to empty
			final TextView loaderText = (TextView) parentView.findViewById(R.id.loader_text);
			if (loaderText != null) { 
				loaderText.setText(null);
			}
			
			// Displays the loader's progress
			View loaderProgress = parentView.findViewById(R.id.loader_progress);
			if (loaderProgress != null) {
				loaderProgress.setVisibility(View.VISIBLE);
			}
			
			// Displays the loading "sub-view"
			Util.switchViewSwitcher(parentView, 0);
		}
	}

	public static String toUpperCase(String value) {
		return value == null ? null : value.toUpperCase();
	}

	public static String toLowerCase(String value) {
		return value == null ? null : value.toLowerCase();
	}

	/**
	 * Compares in reverse order, so a sort that uses it puts larger values first: compare(5, 3) is
	 * -1 and compare(3, 5) is 1.
	 */
	public static int compare(final long valueOne, final long valueTwo) {
		if (valueOne > valueTwo) {
			return -1;
		} else if (valueOne < valueTwo) {
			return 1;
		}
		return 0;
	}

}
