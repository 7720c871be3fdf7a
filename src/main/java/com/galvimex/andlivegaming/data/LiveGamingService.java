/*
 * Background service that turns a request intent into work. The intent's integer extra picks a
 * WORKER_TYPE, whose worker classes are built reflectively with this service as their Context and
 * run with the intent's extras. Results go back through the inherited success and failure senders.
 * Types flagged for caching store each worker's JSON under its URL and fall back to that stored
 * JSON when a worker returns nothing. Any error escaping a sender becomes a failure with a null
 * bundle.
 */
package com.galvimex.andlivegaming.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.db.CacheHelper;
import com.foxykeep.datadroid.interfaces.Worker;
import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.andlivegaming.data.workers.AddGamersPrivateLeagueWorker;
import com.galvimex.andlivegaming.data.workers.AddPrivateLeagueWorker;
import com.galvimex.andlivegaming.data.workers.DeletePrivateLeague;
import com.galvimex.andlivegaming.data.workers.GetAllFriendNSAPIWorker;
import com.galvimex.andlivegaming.data.workers.GetAllPastEventsWorker;
import com.galvimex.andlivegaming.data.workers.GetCompetitionEventsWorker;
import com.galvimex.andlivegaming.data.workers.GetCompetitionRankingWorker;
import com.galvimex.andlivegaming.data.workers.GetEventQuestionsWorker;
import com.galvimex.andlivegaming.data.workers.GetEventRankingWorker;
import com.galvimex.andlivegaming.data.workers.GetEventResultsWorker;
import com.galvimex.andlivegaming.data.workers.GetFayeCredentialsWorker;
import com.galvimex.andlivegaming.data.workers.GetGamerProfileWorker;
import com.galvimex.andlivegaming.data.workers.GetLiveHeaderWorker;
import com.galvimex.andlivegaming.data.workers.GetMyPrivateLeaguesWorker;
import com.galvimex.andlivegaming.data.workers.GetMyRankAndScoreCompetitionWorker;
import com.galvimex.andlivegaming.data.workers.GetMyRankAndScoreEventWorker;
import com.galvimex.andlivegaming.data.workers.GetOneQuestionWorker;
import com.galvimex.andlivegaming.data.workers.GetPlatformStatusWorker;
import com.galvimex.andlivegaming.data.workers.GetUserTrophiesWorker;
import com.galvimex.andlivegaming.data.workers.InviteFriendWorker;
import com.galvimex.andlivegaming.data.workers.LoginFacebookWorker;
import com.galvimex.andlivegaming.data.workers.LoginNoFayeWorker;
import com.galvimex.andlivegaming.data.workers.LoginWorker;
import com.galvimex.andlivegaming.data.workers.LogoutWorker;
import com.galvimex.andlivegaming.data.workers.ModifyPrivateLeagueWorker;
import com.galvimex.andlivegaming.data.workers.PostAnswerWorker;
import com.galvimex.andlivegaming.data.workers.RankingPrivateLeagueWorker;
import com.galvimex.andlivegaming.data.workers.SubscribeAndLoginNoFayeWorker;
import com.galvimex.andlivegaming.data.workers.SubscribeAndLoginWorker;
import com.galvimex.andlivegaming.data.workers.SubscribeWorker;
import com.galvimex.andlivegaming.data.workers.UpdateLogin;
import com.galvimex.andlivegaming.data.workers.UpdatePassword;
import com.galvimex.andlivegaming.data.workers.UploadImageWorker;
import com.galvimex.andlivegaming.data.workers.tvasports.LoginTVASports;

public class LiveGamingService extends WorkerService {

	private static final String LOG_TAG = LiveGamingService.class.getSimpleName();

	/**
	 * Each constant pairs a cache flag with the worker classes to run, in order. Every entry
	 * passes false, so handleIntent never takes the cache path for them.
	 */
	public enum WORKER_TYPE {

		GET_GAMER_TROPHIES(false, GetUserTrophiesWorker.class),
		GET_ALL_PAST_EVENT(false, GetAllPastEventsWorker.class),
		GET_GAMER_PROFILE(false, GetGamerProfileWorker.class),
		GET_EVENT_RANKING(false, GetEventRankingWorker.class),
		GET_EVENT_QUESTIONS(false, GetEventQuestionsWorker.class),
		GET_EVENT_RESULTS(false, GetEventResultsWorker.class),
		GET_COMPETITION_RANKING(false, GetCompetitionRankingWorker.class),
		GET_MY_RANK_AND_SCORE_FOR_A_COMPETITION(false, GetMyRankAndScoreCompetitionWorker.class),
		GET_MY_RANK_AND_SCORE_FOR_A_EVENT(false, GetMyRankAndScoreEventWorker.class),
		GET_COMPETITION_EVENTS(false, GetCompetitionEventsWorker.class),
		GET_FAYE_CREDENTIALS(false, GetFayeCredentialsWorker.class),
		LOGIN(false, LoginWorker.class),
		LOGIN_NO_FAYE(false, LoginNoFayeWorker.class),
		LOGIN_FACEBOOK(false, LoginFacebookWorker.class),
		SUBSCRIBE(false, SubscribeWorker.class),
		SUBSCRIBE_AND_LOGIN(false, SubscribeAndLoginWorker.class),
		SUBSCRIBE_AND_LOGIN_NO_FAYE(false, SubscribeAndLoginNoFayeWorker.class),
		UPLOAD_IMG(false, UploadImageWorker.class),
		UPDATE_PASSWORD(false, UpdatePassword.class),
		UPDATE_LOGIN(false, UpdateLogin.class),
		ADD_LEAGUE(false, AddPrivateLeagueWorker.class), 
		GET_MY_PRIVATE_LEAGUES(false, GetMyPrivateLeaguesWorker.class), 
		GET_RANKING_PRIVATE_LEAGUE(false, RankingPrivateLeagueWorker.class), 
		MODIFY_LEAGUE(false, ModifyPrivateLeagueWorker.class), 
		DELETE_LEAGUE(false, DeletePrivateLeague.class),
		INVITE_FACEBOOK_FRIEND(false, InviteFriendWorker.class),
		GET_ALL_FRIENDS_NSAPI(false, GetAllFriendNSAPIWorker.class),
		ADD_GAMERS_PRIVATE_LEAGUE(false, AddGamersPrivateLeagueWorker.class),
		LOGOUT(false, LogoutWorker.class),
		POST_ANSWER(false, PostAnswerWorker.class),
		/**
		 * These four constants all run GetOneQuestionWorker; they differ only by the ordinal the
		 * intent carries.
		 */
		GET_ONE_QUESTION_AFTER_SEND_ANSWER(false, GetOneQuestionWorker.class),
		GET_ONE_QUESTION_SCORE(false, GetOneQuestionWorker.class),
		GET_ONE_QUESTION_END_QUESTION(false, GetOneQuestionWorker.class),
		GET_ONE_QUESTION(false, GetOneQuestionWorker.class),
		LIVE_HEADER_WORKER(false, GetLiveHeaderWorker.class),
		CHECK_PLATFORM_STATUS(false, GetPlatformStatusWorker.class),
		LOGIN_TVA(false, LoginTVASports.class);

		private Class<? extends Worker>[] workers;
		private boolean saveInCache = false;

		private WORKER_TYPE(boolean saveInCache, Class<? extends Worker>... workers) {

			this.workers = workers;
			this.saveInCache = saveInCache;
		}
	}

	public LiveGamingService() {
		super();
	}

	@Override
	protected void handleIntent(final Intent intent, boolean start) {

		// The extra must be the ordinal of a WORKER_TYPE, so sender and service depend on the enum
		// order, and inserting or reordering constants shifts every later ordinal. An out-of-range
		// value throws ArrayIndexOutOfBoundsException here, before either try block.
		int workerTypeOrdinal = intent.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1);
		final WORKER_TYPE workerType = WORKER_TYPE.values()[workerTypeOrdinal];

		if (workerType.saveInCache) {
			try {
				this.sendSuccessWithCache(intent, workerType.workers);
			} catch (Exception e) {
				Log.e(LOG_TAG, "Error creating worker", e);
				sendFailure(intent, (Bundle) null);
			}
		} else {
			try {
				this.sendSuccess(intent, workerType.workers);
			} catch (Exception e) {
				Log.e(LOG_TAG, "Error creating worker", e);
				sendFailure(intent, (Bundle) null);
			}
		}

	}

	/**
	 * Runs each worker in array order, all with the same intent extras. A worker that throws is
	 * logged and skipped. Only one bundle is sent: the last one returned. If the last worker
	 * fails, it is an earlier worker's bundle; if none succeeded, a failure is sent instead.
	 */
	public void sendSuccess(Intent intent, Class<? extends Worker>... pWorkerClasses) {

		Bundle returnedBundle = null;
		Bundle extras = intent.getExtras();
		boolean succeeded = false;

		Worker worker;

		for (int i = 0, length = pWorkerClasses.length; i < length; i++) {
			try {
				// getConstructor finds only a public constructor taking a Context; a worker class
				// without one throws here and counts as a failed worker.
				worker = pWorkerClasses[i].getConstructor(Context.class).newInstance(this);
				// Unlike sendSuccessWithCache, one worker's result does not feed into the next
				// worker's input.
				returnedBundle = worker.start(extras);
				succeeded = true;
			} catch (Exception e) {
				Log.e(LOG_TAG, "Error executing worker", e);
			}
		}

		if (!succeeded) {
			sendFailure(intent, (Bundle) null);
			return;
		}
		// Resolves to the inherited Bundle overload, not this varargs method, because a Bundle is
		// not a Worker class. A worker that succeeded by returning null still sends success with
		// null.
		sendSuccess(intent, returnedBundle);
	}

	/**
	 * Runs the workers in order and chains them: after a fresh result, that result merged with the
	 * extras becomes the next worker's input. A null or empty result is replaced by the cached
	 * JSON for the worker's URL, parsed again and flagged FromCache. If nothing is cached, a
	 * failure is sent and later workers are skipped. Worker exceptions are dropped without
	 * logging, so the bundle sent is whatever was last assigned.
	 */
	public void sendSuccessWithCache(Intent intent, Class<? extends Worker>... pWorkerClasses) {
		Bundle returnedBundle = null;
		Bundle extras = intent.getExtras();
		Bundle bundleFromCache;
		Worker worker;

		for (int i = 0, length = pWorkerClasses.length; i < length; i++) {
			try {
				worker = pWorkerClasses[i].getConstructor(Context.class).newInstance(this);
				returnedBundle = worker.start(extras);
				if (returnedBundle == null || returnedBundle.isEmpty()) {

					// The cache key is the URL the worker builds from the current extras, the same
					// key used when saving below.
					bundleFromCache = getBundleFromUrl(worker.getUrl(extras));

					if (bundleFromCache == null) {
						sendFailure(intent, (Bundle) null);
						return;
					}

					final String json = bundleFromCache.getString("json");
					returnedBundle = worker.parseJson(json, extras);
					// On this path extras stay unchanged, so the next worker sees the same input
					// as this one.
					returnedBundle.putBoolean("FromCache", true);

				} else {
					try {
						// Stores the raw json string of a fresh result; a failure here is only
						// printed and the result is still used.
						CacheHelper.saveInCache(this, worker.getUrl(extras), returnedBundle.getString("json"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// putAll copies the request extras over the result, so on a shared key the
					// request value wins. The clone becomes the next input: worker B receives
					// worker A's result plus the original extras.
					returnedBundle.putAll(extras);
					extras = (Bundle) returnedBundle.clone();
				}

			} catch (Exception e) {
			}
		}
		sendSuccess(intent, returnedBundle);
	}

}
