/*
 * Runs network workers in a background service. Each request intent carries the ordinal of a
 * WORKER_TYPE constant, and handleIntent maps it to that constant's worker classes, choosing the
 * cached or uncached path by the constant's flag. Both paths build each worker reflectively
 * through a Context constructor and start it with the intent's extras. Each result becomes the
 * next worker's input, and the last result is reported as success. The cached path also stores
 * each non-empty result's JSON under the worker's URL, and it rebuilds a result from that stored
 * JSON when a worker returns nothing.
 */
package com.galvimex.andbein.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.db.CacheHelper;
import com.foxykeep.datadroid.interfaces.Worker;
import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.andbein.workers.GetInitWorker;
import com.galvimex.andbein.workers.GetProgramsWorker;
import com.galvimex.andbein.workers.OptaTestMatchWorker;
import com.galvimex.andbein.workers.OpteGetLiveStreamsRealWorker;
import com.galvimex.andbein.workers.fr.GetLiveEPGWorker;
import com.galvimex.andbein.workers.fr.GetNextEPGWorker;
import com.galvimex.andbein.workers.fr.sso.AccountDetailsWorker;
import com.galvimex.andbein.workers.fr.sso.ActiveProductsWorker;
import com.galvimex.andbein.workers.fr.sso.AuthDeviceWorker;
import com.galvimex.andbein.workers.fr.sso.ChannelStreamWorker;
import com.galvimex.andbein.workers.fr.sso.GetAvailableDevicesWorker;
import com.galvimex.andbein.workers.fr.sso.ListChannelsWorker;
import com.galvimex.andbein.workers.fr.sso.LoginDeviceWorker;
import com.galvimex.andbein.workers.fr.sso.LoginWorker;
import com.galvimex.andbein.workers.fr.sso.LogoutWorker;
import com.galvimex.andbein.workers.fr.sso.OptionsValidityWorker;
import com.galvimex.andbein.workers.fr.sso.SupervisionWorker;
import com.galvimex.andbein.workers.fr.sso.ViewRightsWorker;
import com.galvimex.andbein.workers.mena.GetEPGWorker;
import com.galvimex.andbein.workers.mena.GetTodayEPGWorker;
import com.galvimex.andbein.workers.opta.GetLivePageMatchesWorker;
import com.galvimex.andbein.workers.opta.GetMatchCenterFootHistoryWorker;
import com.galvimex.andbein.workers.opta.GetMatchCenterFootStatsWorker;
import com.galvimex.andbein.workers.opta.GetMatchCenterFootTimelineWorker;
import com.galvimex.andbein.workers.opta.GetMatchCenterHandBallMatchesWorker;
import com.galvimex.andbein.workers.opta.GetMatchCenterHandBallStatsWorker;
import com.galvimex.andbein.workers.opta.GetResultsBasketWorker;
import com.galvimex.andbein.workers.opta.GetResultsForRoundsBasketWorker;
import com.galvimex.andbein.workers.opta.GetResultsHandBallWorker;
import com.galvimex.andbein.workers.opta.GetResultsMotorSportsWorker;
import com.galvimex.andbein.workers.opta.GetResultsPrevNextBasketWorker;
import com.galvimex.andbein.workers.opta.GetResultsRugbyWorker;
import com.galvimex.andbein.workers.opta.GetResultsSoccerWorker;
import com.galvimex.andbein.workers.opta.GetResultsTennisWorker;
import com.galvimex.andbein.workers.opta.GetRoundsWorker;
import com.galvimex.andbein.workers.opta.GetStandingsBasketWorker;
import com.galvimex.andbein.workers.opta.GetStandingsHandBallWorker;
import com.galvimex.andbein.workers.opta.GetStandingsMotorSportsWorker;
import com.galvimex.andbein.workers.opta.GetStandingsRugbyWorker;
import com.galvimex.andbein.workers.opta.GetStandingsSoccerWorker;
import com.galvimex.andbein.workers.opta.GetStandingsTennisWorker;
import com.galvimex.andbein.workers.opta.GetXtraLiveFootTimelineRealWorker;
import com.galvimex.andbein.workers.smile.GetSmileArticlesWorker;
import com.galvimex.andbein.workers.smile.GetSmileHighlightsWorker;
import com.galvimex.andbein.workers.smile.GetSmileMediaStreamUrl;
import com.galvimex.andbein.workers.smile.GetSmileVideosWorker;
import com.galvimex.andbein.workers.smile.HandleNewsDetailBody;
import com.galvimex.andbein.workers.smile.SmileGetSitesWorker;
import com.galvimex.andbein.workers.us.AddProductsUsaWorker;
import com.galvimex.andbein.workers.us.CreateAccountUsaWorker;
import com.galvimex.andbein.workers.us.LoginUsaWorker;
import com.galvimex.andbein.workers.us.SyncTveUsaWorker;
import com.galvimex.andpush.workers.GetNotificationDetailGSM;
import com.galvimex.twitternetcolib.workers.VerifyCredentials;

public class DataService extends WorkerService {

	private static final String LOG_TAG = DataService.class.getSimpleName();
	/**
	 * Callers identify a constant by its ordinal, so handleIntent indexes values() with the int
	 * they send. Inserting, removing or reordering constants changes which worker an existing
	 * caller's number selects. When the first argument is true, the request takes the cache-backed
	 * path. Each constant here lists exactly one worker class.
	 */
	public enum WORKER_TYPE {
		
		GET_INIT(true, GetInitWorker.class),
		GET_NOTIFICATION_DETAILS(false,GetNotificationDetailGSM.class),		
		MENA_GET_EPG(true, GetEPGWorker.class),
		MENA_GET_TODAY_EPG(true, GetTodayEPGWorker.class),
		FR_GET_EPG(true, com.galvimex.andbein.workers.fr.GetEPGWorker.class),
		US_GET_EPG(true, com.galvimex.andbein.workers.us.GetEPGWorker.class),
		FR_VIEW_RIGHTS(false, ViewRightsWorker.class),
		FR_SUPERVISION(false, SupervisionWorker.class),
		FR_GET_TODAY_EPG(true, com.galvimex.andbein.workers.fr.GetTodayEPGWorker.class),
		FR_GET_LIVE_PROGRAMS(true, GetLiveEPGWorker.class),
		FR_GET_NEXT_PROGRAMS(true, GetNextEPGWorker.class),
		US_GET_NEXT_PROGRAMS(true, com.galvimex.andbein.workers.us.GetNextEPGWorker.class),
		US_GET_LIVE_PROGRAMS(true, com.galvimex.andbein.workers.us.GetLiveEPGWorker.class),
		US_GET_TODAY_EPG(true, com.galvimex.andbein.workers.us.GetTodayEPGWorker.class),
		MENA_GET_NEXT_PROGRAMS(true, com.galvimex.andbein.workers.mena.GetNextEPGWorker.class),
		MENA_GET_LIVE_PROGRAMS(true, com.galvimex.andbein.workers.mena.GetLiveEPGWorker.class),
		FR_GET_VIDEOS(true, GetSmileVideosWorker.class),
		FR_GET_NEWS(true, GetSmileArticlesWorker.class),
		FR_GET_ARTICLES_OR_VIDEOS(true, GetSmileHighlightsWorker.class),
		GET_PROGRAMS(true, GetProgramsWorker.class),
		SSO_FR_LOGIN(false, LoginWorker.class),
		SSO_FR_AUTH_DEVICE(false, AuthDeviceWorker.class),
		SSO_FR_LOGOUT(false, LogoutWorker.class),
		SSO_FR_ACCOUNT_DETAILS(true, AccountDetailsWorker.class),
		SSO_FR_LOGIN_DEVICE(false, LoginDeviceWorker.class),
		SSO_FR_LIST_CHANNELS(false, ListChannelsWorker.class),
		SSO_FR_ACTIVE_PRODUCTS(false, ActiveProductsWorker.class),
		SSO_FR_CHANNEL_STREAM(false, ChannelStreamWorker.class),
		SSO_FR_GET_DEVICES(false, GetAvailableDevicesWorker.class),
		SSO_OPTIONS_VALIDITY(false, OptionsValidityWorker.class),
		SSO_USA_LOGIN(false, LoginUsaWorker.class),
		SSO_USA_ADD_PRODUCTS(false, AddProductsUsaWorker.class),
		SSO_USA_CREATE_ACCOUNT(false, CreateAccountUsaWorker.class),
		SSO_USA_SYNC_FROM_TVE(false, SyncTveUsaWorker.class),
		VERIFY_TWITTER_CREDS(false, VerifyCredentials.class),
		
		OPTA_GET_STANDINGS_SOCCER(true, GetStandingsSoccerWorker.class),
		OPTA_GET_STANDINGS_RUGBY (true, GetStandingsRugbyWorker.class),
		OPTA_GET_RESULTS_SOCCER(true, GetResultsSoccerWorker.class),
		OPTA_GET_RESULTS_RUGBY(true, GetResultsRugbyWorker.class),
		OPTA_GET_RESULTS_MOTORSPORTS(true, GetResultsMotorSportsWorker.class),
		OPTA_GET_RESULTS_TENNIS(false, GetResultsTennisWorker.class),
		OPTA_GET_RESULTS_BASKET(false, GetResultsBasketWorker.class),
		OPTA_GET_RESULTS_HANDBALL(true, GetResultsHandBallWorker.class),
		OPTA_GET_RESULTS_FOR_ROUNDS_BASKET (false, GetResultsForRoundsBasketWorker.class),
		OPTA_GET_STANDINGS_BASKET(false, GetStandingsBasketWorker.class),
		OPTA_GET_STANDINGS_TENNIS (true, GetStandingsTennisWorker.class),
		OPTA_GET_STANDINGS_MOTORSPORTS (true, GetStandingsMotorSportsWorker.class),
		OPTA_GET_STANDINGS_HANDBALL(true, GetStandingsHandBallWorker.class),
		OPTA_GET_BASKET_ROUNDS(true, GetRoundsWorker.class),
		OPTA_GET_BASKET_PREV_NEXT_MATCHES(true, GetResultsPrevNextBasketWorker.class),
		
		OPTA_GET_MATCH_CENTER_FOOT_STATS(true, GetMatchCenterFootStatsWorker.class),
		OPTA_GET_MATCH_CENTER_FOOT_HISTORY(true, GetMatchCenterFootHistoryWorker.class),
		OPTA_GET_MATCH_CENTER_FOOT_TIMELINE(true, GetMatchCenterFootTimelineWorker.class),
		OPTA_GET_MATCH_CENTER_HANDBALL_MATCHES(true, GetMatchCenterHandBallMatchesWorker.class),
		OPTA_GET_MATCH_CENTER_HANDBALL_STATS(true, GetMatchCenterHandBallStatsWorker.class),
		SMILE_GET_SITES(true, SmileGetSitesWorker.class),
		SMILE_GET_VIDEO_STREAM(true, GetSmileMediaStreamUrl.class),
		OPTA_GET_LIVE_PAGE_MATCHES(true, GetLivePageMatchesWorker.class),
		HANDLE_NEWS_DETAIL_BODY(false, HandleNewsDetailBody.class),
		OPTA_GET_XTRA_LIVE_FOOT_TIMELINE(true, GetXtraLiveFootTimelineRealWorker.class),
		OPTA_LIVE_STREAMS(true,OpteGetLiveStreamsRealWorker.class),
		OPTA_SPLASH_TEST_API(true,OptaTestMatchWorker.class);

		// Declare the workers
		private Class<? extends Worker>[] workers;
		/**
		 * True routes the request to sendSuccessWithCache, false to sendSuccess.
		 */
		private boolean saveInCache;

		/**
		 * The varargs let a constant chain several workers. They run in the order listed, and each
		 * receives the previous one's output.
		 */
		private WORKER_TYPE(boolean pSaveInCache, Class... pWorkers) {
			workers = pWorkers;
			saveInCache=pSaveInCache;
		}

	}

	@Override
	protected void handleIntent(Intent intent, boolean fromDB) {
		// The ordinal is read under DataDroid's worker-type extra key, so the sender must set it
		// to a value from 0 to values().length - 1 for the lookup below to succeed.
		int workerType = intent.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1);
		WORKER_TYPE type = WORKER_TYPE.values()[workerType];
		if(type.saveInCache)
		{
			try {
				// Worker errors are handled inside the chain. Anything that still escapes here is
				// logged and reported as a failure with no bundle.
				sendSuccessWithCache(intent, type.workers);
			} catch (Exception e) {
				Log.e(LOG_TAG, "Error creating worker", e);
				sendFailure(intent, null);
			}
		}
		else
		{
			try {
				sendSuccess(intent, type.workers);
			} catch (Exception e1) {
				Log.e(LOG_TAG, "Error creating worker", e1);
				sendFailure(intent, null);
			}

		}
	}
	/**
	 * Launch the workers and send the success/failure intent.
	 * 
	 * @param intent
	 *            the Intent to send.
	 * @param workerClasses
	 *            the Class objects of the Workers.
	 */

	public void sendSuccessWithCache(Intent intent, Class<? extends Worker>... workerClasses) {
		// The first worker gets the request's own extras; after each worker that returns data,
		// this input is replaced.
		Bundle inBundle = intent.getExtras();
		Bundle outBundle = null;
		for (int i = 0; i < workerClasses.length; i++) {
			try {
				// Each worker class must declare a public constructor taking a Context. Otherwise
				// getConstructor throws and the catch below reports failure.
				Worker worker = workerClasses[i].getConstructor(Context.class).newInstance(this);
				outBundle = worker.start(inBundle);
				// A null or empty bundle counts as no fresh data and switches to the cache
				// fallback below.
				if (outBundle != null && !outBundle.isEmpty()) {
					try {
						// The cache key is the URL the worker derives from the current input, so
						// the fallback below finds the entry only when the same input yields the
						// same URL. A failed save is printed and does not stop the chain.
						CacheHelper.saveInCache(this, worker.getUrl(inBundle), outBundle.getString("json"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Copying the input into the output carries the request extras forward, and
					// for a shared key the input value overwrites the worker's. The clone then
					// becomes the next worker's input, so later changes to outBundle do not reach
					// it.
					outBundle.putAll(inBundle);
					inBundle = (Bundle) outBundle.clone();
				} else {
					// With no fresh data, the JSON last cached for this worker's URL is reparsed.
					// inBundle is not advanced in this branch, so a following worker still sees
					// the previous input.
					Bundle backupHelper = getBundleFromUrl(worker.getUrl(inBundle));
					if (backupHelper != null) {
						String json = backupHelper.getString("json");
						outBundle = worker.parseJson(json, inBundle);
						// The flag lets receivers tell a cached result from a live one. If
						// parseJson returns null, this call throws and the outer catch reports
						// failure.
						outBundle.putBoolean("FromCache", true);
					} else {
						// No fresh data and no cached copy ends the whole chain as a failure.
						sendFailure(intent, (Bundle) null);
						return;
					}
				}
			} catch (Exception e) {
				// A worker that throws stops the chain, and failure is sent with no bundle.
				e.printStackTrace();
				// A worker that throws while being built, started or parsed stops the chain, and
				// failure is sent with no bundle.
				sendFailure(intent, (Bundle) null);
				return;
			}
		}
		// outBundle holds the last worker's output. Because it is a Bundle, this call resolves to
		// the inherited Bundle overload, not the Class varargs method below.
		sendSuccess(intent, outBundle);
	} 

	/**
	 * Runs the same chain without any caching. Each non-null output, cloned, becomes the next
	 * worker's whole input, so unlike the cached path the original extras are not merged back in.
	 */
	public void sendSuccess(Intent intent, Class<? extends Worker>... workerClasses) {
		Bundle inBundle = intent.getExtras();
		Bundle outBundle = null;

		for (int i = 0; i < workerClasses.length; i++) {
			// Construction or start failures stop the loop, and failure is reported.
			try {
				Worker worker = (Worker) workerClasses[i].getConstructor(Context.class).newInstance(this);
				outBundle = worker.start(inBundle);
				// A null output stops the chain early. It is still reported through sendSuccess
				// with a null bundle, not as a failure.
				if (outBundle != null) {
					inBundle = (Bundle) outBundle.clone();
				}
				else
				{
					break;
				}
			} catch (Exception e) {
				// The error is logged here, while the cached path prints the stack trace instead;
				// both send failure with no bundle and skip any remaining workers.
				Log.e(LOG_TAG, "Error creating worker", e);
				sendFailure(intent, (Bundle) null);
				return;
			}
		}
		// If the worker list is empty or the first worker returns null, success is sent with a
		// null bundle.
		sendSuccess(intent, outBundle);
	}

}
