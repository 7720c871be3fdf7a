/*
 * Builds image URLs by formatting string-resource templates with ids; the team and person
 * templates that take a numeric id also get a bucket directory from getDir as their first
 * argument, while the competition and short-name templates get only the single value.
 */
package com.galvimex.andlivegaming.helpers;

import android.content.Context;

import com.galvimex.andlivegaming.R;

public class IconHelper {

    public static String getCompLogoUrl(Context context, long compId) {
        return context.getString(R.string.comp_logo_url, compId);
    }

    public static String getTeamLogoUrl(Context context, long teamId) {
        return context.getString(R.string.team_logo_url, getDir(teamId), teamId);
    }

    public static String getTeamLogoUrlBig(Context context, long teamId) {
        return context.getString(R.string.team_logo_url_big, getDir(teamId), teamId);
    }

    public static String getTeamLogoUrlDrone(Context context, long teamId) {
        return context.getString(R.string.team_logo_url_teams_rndone, getDir(teamId), teamId);
    }

    public static String getTeamLogoUrlIphone(Context context, String short_name) {
        return context.getString(R.string.team_logo_url_iphone, short_name);
    }

    public static String getPersonLogoUrl(Context context, long personId) {
        return context.getString(R.string.person_image_url, getDir(personId), personId);
    }

    /**
     * Integer division drops the last three digits before floor runs, then one bucket is added:
     * 2345 gives 2, then 3, then "3000"; 1000 gives "2000" and 0 gives "1000".
     */
    public static String getDir(long id) {
        return String.valueOf((int) (Math.floor(id / 1000) + 1) * 1000);
    }
}
