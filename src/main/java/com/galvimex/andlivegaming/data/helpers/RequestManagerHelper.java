/*
 * Static factories that build the argument Bundles for worker requests, plus the string keys that
 * callers and workers share. Each factory makes a fresh Bundle holding only the keys it is given,
 * except modifyLeague, which returns its argument as is. Several factories reuse one key for
 * different values, such as ID for a league id.
 */
package com.galvimex.andlivegaming.data.helpers;

import android.os.Bundle;

import com.galvimex.andlivegaming.bo.Answer;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.FacebookUser;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;

import java.util.ArrayList;

public class RequestManagerHelper {

	public final static String RECEIVER_RESULT = "result";
	public final static String RECEIVER_RESULT1 = "result1";
	public final static String RECEIVER_RESULT2 = "result2";

	public final static String MATCH_ID = "match_id";
	public final static String COMPETITION_ID = "competition_id";
	public final static String USER = "user";
	public final static String QUESTION = "question";
	public final static String URL = "url";
	public final static String EVENT_ID = "event_id";
	public final static String QUESTION_ID = "question_id";
	/**
	 * The key string is "Events", capitalised and plural, unlike the constant's name;
	 * getEventBundle stores the Event parcelable under it.
	 */
	public final static String EVENT = "Events";
	public final static String GAMER = "gamer";
	public final static String LEAGUE = "league";
	public final static String APP_BUNDLE = "app_bundle";
	public final static String DEVICE_UID = "device_uid";
	public final static String DEVICE_MODEL = "device_model";
	public final static String DEVICE_VERSION = "device_version";
	public final static String NAME = "name";
	public final static String TOKEN = "token";
	public final static String TROPHY_ID = "trophy_id";
	public final static String PAGE = "page";
	/**
	 * Constant names and key strings differ: GAMER_ID is stored as "gc_gamer_id" and GAMER_IDS as
	 * "gc_gamer_ids".
	 */
	public final static String GAMER_ID = "gc_gamer_id";
	public final static String GAMER_IDS = "gc_gamer_ids";
	public final static String OAUTH2_ACCESS_TOKEN = "oauth2_access_token";
	public final static String PROVIDER_NAME = "provider_name";
	public final static String EMAIL = "email";
	public final static String PASSWORD = "password";
	public final static String NICKNAME = "nickname";
	public final static String FIRST_NAME = "first_name";
	public final static String LAST_NAME = "last_name";
	public final static String GENDER = "gender";
	public final static String BIRTH_DATE = "birth_date";
	public final static String ANSWER = "answer";
	/**
	 * ANSWER_ID maps to "answers", a different key from ANSWER ("answer"); the answer factories
	 * below store the list under ANSWER.
	 */
	public final static String ANSWER_ID = "answers";
	public final static String ID = "id";
	/**
	 * The key is "file_path", not the constant's name.
	 */
	public final static String AVATAR_FILE_PATH = "file_path";
	public final static String EMAIL_ALREADY_USED = "email_already_used";
	public final static String LOGIN_ALREADY_USED = "login_already_used";
	public final static String LIMIT = "limit";
	public final static String NAME_LEAGUE = "league_name";
	public final static String VIDEO = "video";
	public final static String COUNTRY = "country";
	public static final String POSITION = "position";
	public static final String VISIBILITY = "visibility";
	public final static String RANK = "rank";

	public final static String NSAPI = "nsapi";
	public final static String GAME_CONNECT = "game_connect";
	public final static String PRODUCT = "product";
	public final static String ALREADY_CONNECTED = "ALREADY_CONNECTED";

	/**
	 * Puts the email and password under EMAIL and PASSWORD, the same keys the FacebookUser
	 * overload fills.
	 */
	public static Bundle getLoginBundle(String email, String password) {
		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.EMAIL, email);
		bundle.putString(RequestManagerHelper.PASSWORD, password);

		return bundle;
	}

	public static Bundle getGamerIdBundle(String gamerId) {
		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.GAMER_ID, gamerId);

		return bundle;
	}

	public static Bundle getEventGamerBundle(String gamerId, String providerName) {

		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.GAMER_ID, gamerId);
		bundle.putString(RequestManagerHelper.PROVIDER_NAME, providerName);
		return bundle;
	}
	
	/**
	 * Only the nickname passes through NSAPIHelper.escapeSpecialCharacters; the email and the
	 * value from getPassword go in unchanged. The user's login is stored under NICKNAME.
	 */
	public static Bundle getLoginBundle(FacebookUser pUser) {
		Bundle bundle = new Bundle();

		bundle.putString(RequestManagerHelper.NICKNAME, NSAPIHelper.escapeSpecialCharacters(pUser.login));
		bundle.putString(RequestManagerHelper.EMAIL, pUser.email);
		bundle.putString(RequestManagerHelper.PASSWORD, pUser.getPassword());

		return bundle;
	}
	
	public static Bundle getEventBundle(Event pLeagueEvent) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(EVENT, pLeagueEvent);
		return bundle;
	}					

	/**
	 * Nickname, password, email, gender and birth date are always put, even when null. First and
	 * last name are left out when null, so containsKey reports them absent. The birth date is
	 * stored as a long.
	 */
	public static Bundle getSubscribeBundle(String nickname, String email,
			String password, String firstName, String lastName, String gender,
			long birthDate) {
		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.NICKNAME, nickname);
		bundle.putString(RequestManagerHelper.PASSWORD, password);
		bundle.putString(RequestManagerHelper.EMAIL, email);

		if (firstName != null) {
			bundle.putString(RequestManagerHelper.FIRST_NAME, firstName);
		}
		if (lastName != null) {
			bundle.putString(RequestManagerHelper.LAST_NAME, lastName);
		}

		bundle.putString(RequestManagerHelper.GENDER, gender);
		bundle.putLong(RequestManagerHelper.BIRTH_DATE, birthDate);

		return bundle;
	}

	public static Bundle getAvatarBundle(String pFilePath) {
		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.AVATAR_FILE_PATH, pFilePath);

		return bundle;
	}

	/**
	 * Despite their get names, getPassword and getLogin build request bundles; getLogin stores the
	 * login under NICKNAME.
	 */
	public static Bundle getPassword(String password) {
		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.PASSWORD, password);

		return bundle;
	}

	public static Bundle getLogin(String login) {
		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.NICKNAME, login);

		return bundle;
	}

	/**
	 * The question goes under QUESTION and the answer list under ANSWER; the position variant
	 * below also adds POSITION as an int.
	 */
	public static Bundle postAnswerBundle(Question pQuestion, ArrayList<Answer> pAnswers)
	{
	    Bundle bundle = new Bundle();
        bundle.putParcelable(QUESTION, pQuestion);
        bundle.putParcelableArrayList(ANSWER, pAnswers);
        return bundle;
	}
	
	public static Bundle postAnswerBundleWithPosition(Question pQuestion, ArrayList<Answer> pAnswers, int pPosition)
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable(QUESTION, pQuestion);
		bundle.putParcelableArrayList(ANSWER, pAnswers);
        bundle.putInt(POSITION, pPosition);
        return bundle;
	}
	
	/**
	 * The league name goes under NAME, not NAME_LEAGUE.
	 */
	public static Bundle addLeague(String pLeagueName) {
		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.NAME, pLeagueName);
		return bundle;
	}

	/**
	 * Returns the given bundle itself, unchanged; the caller supplies every key.
	 */
	public static Bundle modifyLeague(Bundle pBundle) {

		return pBundle;
	}

	/**
	 * rankingLeague and deleteLeague build the same bundle, the league id under ID; the worker
	 * type passed with it decides what happens.
	 */
	public static Bundle rankingLeague(String pLeagueId) {
		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.ID, pLeagueId);
		return bundle;
	}

	public static Bundle deleteLeague(String pLeagueId) {
		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.ID, pLeagueId);
		return bundle;
	}

	/**
	 * The token goes under OAUTH2_ACCESS_TOKEN, while getLoginTVASports uses TOKEN.
	 */
	public static Bundle inviteFriend(String pToken) {
		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.OAUTH2_ACCESS_TOKEN, pToken);
		return bundle;
	}

	/**
	 * Two overloads: this one passes the League as a parcelable under LEAGUE, the next passes an
	 * id and a name as strings under ID and NAME.
	 */
	public static Bundle addGamers(ArrayList<String> pGamerIds, League pLeague) {
    	Bundle bundle = new Bundle();
        bundle.putStringArrayList(RequestManagerHelper.GAMER_IDS, pGamerIds);
        bundle.putParcelable(RequestManagerHelper.LEAGUE, pLeague);
        return bundle;
    }
	
	public static Bundle addGamers(ArrayList<String> pGamerIds, String pId, String pName) {
    	Bundle bundle = new Bundle();
        bundle.putStringArrayList(RequestManagerHelper.GAMER_IDS, pGamerIds);
        bundle.putString(RequestManagerHelper.ID, pId);
        bundle.putString(RequestManagerHelper.NAME, pName);
        return bundle;
    }

	public static Bundle rankingEvent(String pEventId)
	{
	    Bundle bundle = new Bundle();
        bundle.putString(EVENT_ID, pEventId);
        return bundle;
	}
	
	/**
	 * Three ways to name a question: the Question parcelable, the same with a POSITION int, or
	 * question and event ids as strings under QUESTION_ID and EVENT_ID.
	 */
	public static Bundle getOneQuestion(Question pQuestion)
	{
        Bundle bundle = new Bundle();
        bundle.putParcelable(QUESTION, pQuestion);
        return bundle;
	}
	
	public static Bundle getOneQuestionWithPosition(Question pQuestion, int pPosition)
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable(QUESTION, pQuestion);
		bundle.putInt(POSITION, pPosition);		
		return bundle;
	}
	
	public static Bundle getOneQuestion(String pQuestionId, String pEventId)
	{
        Bundle bundle = new Bundle();
        bundle.putString(QUESTION_ID, pQuestionId);
        bundle.putString(EVENT_ID, pEventId);
        return bundle;
	}
	
	/**
	 * The string is stored as given under MATCH_ID; it is not split.
	 */
	public static Bundle getGSMEvent(String pMatchIDsList)
	{
        Bundle bundle = new Bundle();
        bundle.putString(MATCH_ID, pMatchIDsList);
        return bundle;
	}
	
	public static Bundle getLoginTVASports(String pToken) {
		Bundle bundle = new Bundle();
		bundle.putString(RequestManagerHelper.TOKEN, pToken);

		return bundle;
	}
}
