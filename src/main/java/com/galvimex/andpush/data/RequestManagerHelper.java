/*
 * Builds the Android Bundles of request parameters for registering and unregistering push alerts
 * on teams, matches and tags. Each static method creates a fresh Bundle and fills it with keys
 * that equal the string constants declared here, though many are written as literals, so a
 * constant and its literal must be kept equal. The ACBUT, ACTEMP, ACCOM and ACCARD flags are
 * stored as booleans under their own names.
 */
package com.galvimex.andpush.data;

import android.os.Bundle;

import com.galvimex.andpush.PushAlert;

import java.util.ArrayList;

public class RequestManagerHelper

{

public static final String IS_GAMEWEEK = "isGameWeek";

public static final String HISTORIC = "HISTORIC";

public static final String MATCH = "match";

public static final String TEAM = "team";

public static final String CURRENT_IDX = "currentIdx";

public static final String POSITION_SELECTED = "positionSelected";

public static final String INDEX = "index";

public static final String INDEXES = "indexes";

public static final String COMPETITION_ID = "compId";

public static final String TEAM_IDS = "teamIds";

public static final String TEAM_ID = "teamId";

public static final String TEAM_ID_2 = "teamId2";

public static final String RECEIVER_RESULT = "result";

public static final String RECEIVER_ROWS = "rows";

public static final String RECEIVER_TABLE_TITLE_1 = "t1";

public static final String RECEIVER_TABLE_TITLE_2 = "t2";

public static final String TEAM_ALERTS = "team_alerts";

public static final String MATCH_ID = "matchId";

public static final String ALERT = "ALERT";

public static final String PERSON_ID = "personId";

public static final String ROUND_ID = "roundId";

public static final String GAMEWEEK = "gameweek";

public static final String DATE = "date";

public static final String RANKING = "RANKING";

public static final String ACBUT = "ACBUT";

public static final String ACTEMP = "ACTEMP";

public static final String ACCOM = "ACCOM";

public static final String ACCARD = "ACCARD";

public static final String SEASON_ID = "seasonId";

public static final String REGISTRATION_ID = "REGISTRATION_ID";

public static final String KEY = "KEY";

public static final String TAGS_ADD = "TAGS_ADD";

public static final String TAGS_REMOVE = "TAGS_REMOVE";

private static final String COMMA = ",";



/**
 * Only this team bundle carries a registration id, stored under REGISTRATION_ID.
 */
public static Bundle getRegisterTeamAlertBundle(long team, long competition, boolean ACBUT, boolean ACTEMP, boolean ACCOM, String registration) {

	Bundle bundle = new Bundle();

	bundle.putLong("teamId", team);

	bundle.putLong("compId", competition);

	bundle.putBoolean("ACBUT", ACBUT);

	bundle.putBoolean("ACTEMP", ACTEMP);

	bundle.putBoolean("ACCOM", ACCOM);

	bundle.putString(REGISTRATION_ID, registration);

	return bundle;

}



/**
 * Team ids are joined into one comma-separated string under TEAM_IDS: for teams [3, 5] the builder
 * holds "3,5," and the trim below leaves "3,5"; an empty list gives "".
 */
public static Bundle getRegisterAllTeamsAlertBundle(ArrayList<Long> teams, long competition, boolean ACBUT, boolean ACTEMP, boolean ACCOM) {

	Bundle bundle = new Bundle();

	StringBuilder teamList = new StringBuilder();

	for (Long id : teams) {

		teamList.append(id);

		teamList.append(",");

	}

	// drop the trailing comma
	if (teamList.length() > 0) {

		teamList.setLength(teamList.length() - 1);

	}

	bundle.putString(TEAM_IDS, teamList.toString());

	bundle.putLong("compId", competition);

	bundle.putBoolean("ACBUT", ACBUT);

	bundle.putBoolean("ACTEMP", ACTEMP);

	bundle.putBoolean("ACCOM", ACCOM);

	return bundle;

}



/**
 * Stores the alert as a Parcelable under ALERT, so readers must fetch it with getParcelable.
 */
public static Bundle getNotificationDetailsBundle(PushAlert alert) {

	Bundle bundle = new Bundle();

	bundle.putParcelable(ALERT, alert);

	return bundle;

}



/**
 * A single match is stored as a long under "matchId", and this bundle has no ACCARD flag.
 */
public static Bundle getRegisterMatchAlertBundle(long id, boolean ACBUT, boolean ACTEMP, boolean ACCOM) {

	Bundle bundle = new Bundle();

	bundle.putLong("matchId", id);

	bundle.putBoolean("ACBUT", ACBUT);

	bundle.putBoolean("ACTEMP", ACTEMP);

	bundle.putBoolean("ACCOM", ACCOM);

	return bundle;

}



public static Bundle getUnregisterMatchAlertBundle(long id) {

	Bundle bundle = new Bundle();

	bundle.putLong("matchId", id);

	return bundle;

}



/**
 * Puts compId 0, so the result equals that of the two-argument overload called with competition 0.
 */
public static Bundle getUnregisterTeamAlertBundle(long id) {

	Bundle bundle = new Bundle();

	bundle.putLong("teamId", id);

	bundle.putLong("compId", 0);

	return bundle;

}



public static Bundle getUnregisterTeamAlertBundle(long id, long competition) {

	Bundle bundle = new Bundle();

	bundle.putLong("teamId", id);

	bundle.putLong("compId", competition);

	return bundle;

}



/**
 * Here "matchId" holds a long array rather than a single long, so readers must use getLongArray
 * for this bundle; it is also the only bundle carrying ACCARD.
 */
public static Bundle getRegisterAllMatchBundle(long[] id, boolean ACBUT, boolean ACTEMP, boolean ACCOM, boolean ACCARD) {

	Bundle bundle = new Bundle();

	bundle.putLongArray("matchId", id);

	bundle.putBoolean("ACBUT", ACBUT);

	bundle.putBoolean("ACTEMP", ACTEMP);

	bundle.putBoolean("ACCOM", ACCOM);

	bundle.putBoolean("ACCARD", ACCARD);

	return bundle;

}



/**
 * The given key is stored unchanged under "KEY".
 */
public static Bundle getRegisterNSAPIBundle(String key) {

	Bundle bundle = new Bundle();

	bundle.putString("KEY", key);

	return bundle;

}



/**
 * A null list leaves its key out of the bundle entirely, while an empty list is still stored, so
 * readers can tell "not given" from "none".
 */
public static Bundle getRegisterNSAPIMatchBundle(ArrayList<String> tagsAdd, ArrayList<String> tagsRemove) {

	Bundle bundle = new Bundle();

	if (tagsAdd != null) {

		bundle.putStringArrayList("TAGS_ADD", tagsAdd);

	}

	if (tagsRemove != null) {

		bundle.putStringArrayList("TAGS_REMOVE", tagsRemove);

	}

	return bundle;

}
}
