/*
 * Launch screen that shows the app version and starts a GET_INIT request through the DataService
 * workers. Every finished request, success or error, ends in onInitReceived. That method checks
 * the stored init preferences and either opens the home screen or shows an alert that closes the
 * activity. A match-results request, if made, is sorted by the fixtures comparator, and a copy is
 * stored in NetcoApplication for later use. Version-check helpers show a required or optional
 * update dialog that leads to the store.
 */
package com.galvimex.andbein;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.foxykeep.datadroid.activity.DataActivity;
import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.bo.opta.f1.MatchDay;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SplashActivity extends DataActivity {
	private final String LOG_TAG = "Splash";
	public static final String VERSION = " version : ";
	/**
	 * Becomes true only after onInitReceived finds non-empty stored init. goToHome does nothing
	 * until then.
	 */
	private boolean initReceived = false;
	private Comparator<Match> mFixturesComparator;

	public SplashActivity() {
		// Orders matches by day of year, newest first. Ties are broken by order, then competition
		// name, then kick-off time and match id, all ascending. For example, day 120 comes before
		// day 118, and on the same day order 1 comes before order 2.
		mFixturesComparator = new Comparator<Match>() {
			@Override
			public int compare(final Match lhs,
							   final Match rhs) {
				int diff;
				// Both arguments are the same literal, so this branch is always taken and days
				// sort in descending order.
				if (TextUtils.equals("results", "results")) {
					diff = rhs.mDayOfYear - lhs.mDayOfYear;
				} else {
					diff = lhs.mDayOfYear - rhs.mDayOfYear;
				}
				if (diff == 0) {
					diff = lhs.order - rhs.order;
					if (diff == 0) {
						diff = lhs.competitionName.compareTo(rhs.competitionName);
						if (diff == 0) {
							// The sign of the long difference is mapped to ±1 instead of being
							// cast to int, which could flip the sign for large gaps.
							final long millis = lhs.utcDate - rhs.utcDate;
							if (millis > 0) {
								diff = 1;
							} else if (millis < 0) {
								diff = -1;
							} else {
								diff = lhs.beinMatchId - rhs.beinMatchId;
							}
						}
					}
				}
				return diff;
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The immersive flags are set on the window before super.onCreate and before the content
		// view.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		super.onCreate(savedInstanceState);

		// then load application crashlytics
		Fabric.with(this, new Crashlytics());

		if (getResources().getBoolean(R.bool.is_tablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			setContentView(R.layout.layout_splash_tablet);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			setContentView(R.layout.layout_splash);
		}
		final TextView version = (TextView) findViewById(R.id.version);
		if (version != null) {
			PackageInfo pInfo = null;
			try {
				pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				// Shows the version label plus the versionName. If the package cannot be found the
				// field keeps its layout text.
				version.setText(getString(R.string
												  .version_label)
										+ VERSION
										+ pInfo.versionName);
			} catch (final PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}
		makeRequests();
	}

	public void makeRequests() {
		// Sends no arguments. The reply comes back in onRequestFinishedSuccess or
		// onRequestFinishedError with the GET_INIT worker type.
		loadRequest(DataService.WORKER_TYPE.GET_INIT.ordinal(), null);
	}

	/**
	 * Asks for forced-refresh results of the league mapped from the Serie A ribbon id. The reply
	 * lands in the OPTA_SPLASH_TEST_API branch.
	 */
	protected void makeMatchDataRequest() {
		AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonid(R.id.ribbon_menu_serie_a);
		String simpleLeagueName = AppSettings.getPipelineId(getApplicationContext(), league);
		final Bundle request = RequestManagerHelper.getLiveMatches("results", simpleLeagueName);
		request.putBoolean("force_refresh", true);
		loadRequest(DataService.WORKER_TYPE.OPTA_SPLASH_TEST_API.ordinal(), request);
	}

	public void goToHome() {
		if (isFinished()) {
			final Intent intent = IntentActionHelper.getHomeActionIntent(this);
			startActivity(intent);
			finish();
		}
	}

	public boolean isFinished() {
		return initReceived;
	}

	@Override
	public void onRequestFinishedError(final int workerType, final Bundle bundle) {
		onInitReceived();
	}

	@Override
	public void onRequestFinishedSuccess(final int workerType, final Bundle bundle) {
		if (workerType == DataService.WORKER_TYPE.GET_INIT.ordinal()) {
			onInitReceived();
		} else if (workerType == DataService.WORKER_TYPE.OPTA_GET_RESULTS_SOCCER.ordinal()) {
			final ArrayList<MatchDay> result = bundle.getParcelableArrayList("result");
			// The stored position is 1-based. For example, position 3 becomes index 2, which is
			// only used when the list has at least 3 days.
			final int position = bundle.getInt("position") - 1;
			if (result != null && result.size() > position && position >= 0) {
				final MatchDay day = result.get(position);
			}
			onInitReceived();

		} else if (workerType == DataService.WORKER_TYPE.OPTA_SPLASH_TEST_API.ordinal()) {
			List<Match> matches = bundle.getParcelableArrayList("result");

			List<Object> data = new ArrayList<>();
			if (matches != null) {
				// Sorts the list from the bundle in place. The same order is kept in the copy
				// stored below.
				Collections.sort(matches, mFixturesComparator);

				Set<Integer> keys = new HashSet<>();

				// Puts a Date header before the first match of each day. Because the list is
				// sorted by day, matches on days 120, 120, 118 give Date, match, match, Date,
				// match.
				for (Match m : matches) {
					if (!keys.contains(m.mDayOfYear)) {
						data.add(new Date(m.utcDate));
						keys.add(m.mDayOfYear);
					}

					data.add(m);
				}
				NetcoApplication.setXtraMatch(new ArrayList<>(matches));
			}
			onInitReceived();
		}
	}

	protected void onInitReceived() {
		final String init = PrefsHelper.getInit(this);
		// Success depends on stored preferences, not on the request result.
		if (!TextUtils.isEmpty(init)) {
			initReceived = true;
			goToHome();
		} else {
			// Both the OK button and cancelling the dialog close the splash, leaving the app
			// without a home screen.
			Util.showAlertDialogWithOkButton(this, R.string.impossible_to_get_init,
											 new DialogInterface.OnClickListener() {
												 @Override
												 public void onClick(DialogInterface dialog, int which) {
													 finish();
												 }
											 },
											 new DialogInterface.OnCancelListener() {
												 @Override
												 public void onCancel(DialogInterface dialog) {
													 finish();
												 }
											 });
		}
	}

	/**
	 * method to show a dialog if the current version is not the last
	 */
	public boolean checkIsOkAppVersion(final int minVersion, final int currentVersion, final String updateUrl) {
		try {
			PackageInfo pInfo;
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			final int appVersion = pInfo.versionCode;
			// Nothing is shown when appVersion is at least currentVersion. With appVersion 10 and
			// currentVersion 12, a minVersion of 11 forces the update, while a minVersion of 9
			// makes it optional. Either dialog returns false.
			if (appVersion < currentVersion) {
				final boolean mustUpdate = minVersion > appVersion;
				if (mustUpdate) {
					// Update required
					showUpdateDialog(true, updateUrl);
					return false;
				} else {
					// A non-fatal update
					showUpdateDialog(false, updateUrl);
					return false;
				}
			}
		} catch (final Exception e) {
		}
		return true;
	}

	/**
	 * method to show the dialog for version update
	 *
	 * @param mustUpdate is the update required
	 */
	private void showUpdateDialog(final boolean mustUpdate, final String updateUrl) {
		try {
			final AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(R.string.version_update_dialog_title)
					.setPositiveButton(R.string.version_update_dialog_telecharger,
									   new DialogInterface.OnClickListener() {
										   @Override
										   public void onClick(DialogInterface dialog, int which) {
											   try {
												   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.getUrlPlayStoreMarket(SplashActivity.this)));
												   startActivity(intent);
												   finish();
											   } catch (ActivityNotFoundException e) {
												   Toast.makeText(SplashActivity.this, R.string.version_market_not_found, Toast.LENGTH_LONG).show();
											   }
										   }
									   }).setCancelable(true);
			// For a required update, cancelling closes the activity and there is no dismiss
			// button. For an optional one, the negative button calls goToHome, which only proceeds
			// once init has been received.
			if (mustUpdate) {
				dialog.setMessage(R.string.version_must_update_dialog_message);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
			} else {
				dialog.setMessage(R.string.version_can_update_dialog_message);
				dialog.setNegativeButton(R.string.version_dialog_cancel,
										 new DialogInterface.OnClickListener() {

											 @Override
											 public void onClick(DialogInterface dialog, int which) {
												 goToHome();
											 }
										 });

			}
			dialog.create().show();
		} catch (final Exception e) {
		}
	}

}
