/*
 * Tablet home activity that turns sliding-menu (ribbon) ids and an action-bar spinner into content
 * fragments, and keeps a list of extra-live matches up to date. onCreate and onNewIntent read a
 * channel name and a Chromecast flag from the launching intent, start any nested Chromecast
 * intent, and call goToLive when a channel name is present. getFragmentForRibbonId maps an id to a
 * league or section fragment through protected factory methods, several of which return null here
 * unless overridden. A live-matches request, set to refresh every 30 seconds, is filtered and
 * sorted in onRequestFinishedSuccess and then pushed to the application and the drawer menu.
 * mSkipNextSelection links checkSpinner and onItemSelected, and a local broadcast receiver
 * registered between onStart and onStop keeps mChannelName current.
 */
package com.galvimex.andbein.tablet;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.AppSettings.LEAGUES;
import com.galvimex.andbein.AppSettings.SPORTS;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.abstracts.GoToLiveInterface;
import com.galvimex.andbein.abstracts.NetcoDataActivity;
import com.galvimex.andbein.adapters.ActionBarSpinnerAdapter;
import com.galvimex.andbein.bo.SpinnerItem;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.chromecast.ChromeCastPlayerView;
import com.galvimex.andbein.data.DataService.WORKER_TYPE;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.HomeCategoryTabletFragment;
import com.galvimex.andbein.fragments.HomeFootLiveScoreTabletFragment;
import com.galvimex.andbein.fragments.HomeTabletFragment;
import com.galvimex.andbein.fragments.PulseFragment;
import com.galvimex.andbein.fragments.SlidingExpandableListFragment;
import com.galvimex.andbein.fragments.TabletXtraLiveFragment;
import com.galvimex.andbein.fragments.TwitterFragment;
import com.galvimex.andbein.fragments.fr.EPGFragment;
import com.galvimex.andbein.fragments.fr.ReplayFragment;
import com.galvimex.andbein.fragments.mena.NewsGridFragment;
import com.galvimex.andbein.fragments.mena.VODGridFragment;
import com.galvimex.andbein.fragments.opta.TabletResultsFragment;
import com.galvimex.andbein.fragments.opta.TabletStandingsFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andpush.GCMUtil;
import com.galvimex.twitternetcolib.TwitterConnexionActivity;
import com.galvimex.twitternetcolib.TwitterConnexionInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeActivity extends NetcoDataActivity implements
		AdapterView.OnItemSelectedListener, TwitterConnexionInterface, GoToLiveInterface {

	/**
	 * Action of the local broadcast that mChannelChangedReceiver listens for; the receiver copies
	 * the broadcast's CHANNEL_NAME extra into mChannelName.
	 */
	public static final String INTENT_ACTION_CHANNEL_CHANGED = "com.galvimex.CHANNEL_CHANGED";
	public static final String LIVE = "Live";
	public static final String HOME = "HOME";
	public static final String LOGIN = "Login";
	/**
	 * Extra key read from launch intents and channel-changed broadcasts; a non-empty value makes
	 * onCreate and onNewIntent call goToLive.
	 */
	public static final String CHANNEL_NAME = "channel_name";
	public static final String EXTRA_FROM_CHROMECAST = "extra_from_chromecast";
	/**
	 * Extra holding a nested Intent that handleChromecastIntent starts when it resolves inside
	 * this app's package.
	 */
	public static final String EXTRA_CHROMECAST_INTENT = "extra_chromecast_intent";

	protected ActionBarSpinnerAdapter mActionBarSpinnerAdapter;
	/**
	 * Category id of the current league, set in getFragmentForRibbonId and passed to most fragment
	 * factories; resetCatId clears it only for sliding-menu navigation, so spinner navigation
	 * keeps it.
	 */
	protected String mCatId;
	protected Spinner mSpinner;
	/**
	 * Set by checkSpinner just before a programmatic setSelection so that the resulting
	 * onItemSelected call is consumed once instead of navigating.
	 */
	protected boolean mSkipNextSelection = false;
	protected String mChannelName;
	protected boolean mIsFromChromeCast = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so both fields already hold this launch's
		// values while the base class sets itself up.
		mChannelName = getIntent().getStringExtra(CHANNEL_NAME);
		mIsFromChromeCast = getIntent().getBooleanExtra(EXTRA_FROM_CHROMECAST,
				false);
		super.onCreate(savedInstanceState);
		handleChromecastIntent(getIntent());
		if (!TextUtils.isEmpty(mChannelName)) {
			goToLive(mChannelName);
			// Cleared once live navigation has been requested; goToLive is empty in this class, so
			// the live screen only opens if a subclass overrides it.
			mIsFromChromeCast = false;
		}
		setActionBarSpinner();
		GCMUtil.onCreateHomeActivity(this,
				getString(R.string.gcm_sender_id), AppSettings.getSecretKey(this));
		// Starts the auto-refreshing live-matches request whose results feed the extra-live menu
		// entries.
		loadExtraMatch();
	}

	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		if (fragment != null) {
			// An Xtra live fragment gets first use of the back press. For that fragment the default
			// back handling runs only when it returns false.
			if (fragment instanceof TabletXtraLiveFragment) {
				if (!((TabletXtraLiveFragment) fragment).onBackPressed()) {
					super.onBackPressed();
				}
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Unlike onCreate, the nested Chromecast intent is handled before the extras are read, and
		// super runs afterwards. An intent without CHANNEL_NAME sets mChannelName to null, so
		// nothing carries over from the previous intent.
		handleChromecastIntent(intent);
		mIsFromChromeCast = intent.getBooleanExtra(
				EXTRA_FROM_CHROMECAST, false);
		mChannelName = intent.getStringExtra(CHANNEL_NAME);
		super.onNewIntent(intent);
		if (!TextUtils.isEmpty(mChannelName)) {
			goToLive(mChannelName);
			mIsFromChromeCast = false;
		}
	}

	/**
	 * Does nothing when the extra is missing or resolves to no activity. Otherwise it starts the
	 * intent only if the resolved activity is in this app's package, pins that component
	 * explicitly and clears the read and write URI grant flags before starting it.
	 */
	private void handleChromecastIntent(Intent intent) {
		Intent chromeCastIntent = intent.getParcelableExtra(EXTRA_CHROMECAST_INTENT);
		if (chromeCastIntent != null) {
			ComponentName component = chromeCastIntent.resolveActivity(getPackageManager());
			if (component != null
					&& TextUtils.equals(component.getPackageName(), getPackageName())) {
				chromeCastIntent.setComponent(component);
				chromeCastIntent.setFlags(chromeCastIntent.getFlags()
						& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
				startActivity(chromeCastIntent);
			}
		}
	}

	/**
	 * Passes the player view to the inherited Chromecast helper; the call is ignored while no
	 * helper exists.
	 */
	public void initChromeCast(ChromeCastPlayerView playerView) {
		if (mChromeCastHelper != null) {
			mChromeCastHelper.setChromCastPlayerView(playerView);
		}
	}

	@Override
	protected Fragment getHomeFragment() {
		return HomeTabletFragment.newInstance();
	}

	/**
	 * Inflates the spinner layout without a parent, installs it as the action bar's custom view
	 * and routes selections to onItemSelected.
	 */
	protected void setActionBarSpinner() {
		LayoutInflater li = LayoutInflater.from(HomeActivity.this);
		View v = li.inflate(R.layout.action_bar_spinner, null, false);
		mSpinner = (Spinner) v.findViewById(R.id.spinner);
		mActionBarSpinnerAdapter = new ActionBarSpinnerAdapter(this,
				getSpinnerItems());
		mSpinner.setAdapter(mActionBarSpinnerAdapter);
		getSupportActionBar().setCustomView(v);
		mSpinner.setOnItemSelectedListener(this);
	}

	/**
	 * List positions matter: onItemSelected maps 0 to home, 1 to news, 2 to VOD, 3 to results and
	 * 4 to standings.
	 */
	protected ArrayList<SpinnerItem> getSpinnerItems() {
		ArrayList<SpinnerItem> strings = new ArrayList<SpinnerItem>();
		strings.add(new SpinnerItem(getString(R.string.menu_home),
				R.drawable.menu_home));
		strings.add(new SpinnerItem(getString(R.string.menu_news_bein),
				R.drawable.action_bar_menu_news));
		strings.add(new SpinnerItem(getString(R.string.menu_vod_bein),
				R.drawable.action_bar_menu_vod));
		strings.add(new SpinnerItem(getString(R.string.menu_results),
				R.drawable.action_bar_menu_fixture));
		strings.add(new SpinnerItem(getString(R.string.menu_standings),
				R.drawable.action_bar_menu_standings));
		return strings;
	}

	/**
	 * Same first three entries as getSpinnerItems, so positions 0 to 2 keep their meaning in
	 * onItemSelected; setBackground uses this list for ALL_MOTORSPORTS.
	 */
	public ArrayList<SpinnerItem> getSpinnerItemsWithoutResults() {
		ArrayList<SpinnerItem> strings = new ArrayList<SpinnerItem>();
		strings.add(new SpinnerItem(getString(R.string.menu_home),
				R.drawable.menu_home));
		strings.add(new SpinnerItem(getString(R.string.menu_news_bein),
				R.drawable.action_bar_menu_news));
		strings.add(new SpinnerItem(getString(R.string.menu_vod_bein),
				R.drawable.action_bar_menu_vod));
		return strings;
	}

	@Override
	public String getTagForRibbonId(int itemId) {
		String tag = null;
		if (itemId == R.id.ribbon_menu_bein_live) {
			tag = LIVE;
		}
		return tag;
	}

	@Override
	public Fragment getFragmentForRibbonId(int parentItemId, int childItemId, boolean fromSlidingMenu) {
		Fragment fragment = null;
		if (!AppHelper.isUsa()) {
			if (parentItemId == R.id.ribbon_menu_xtra_live) {
				// child menu ids start at 100, one per extra match
				Match match = NetcoApplication.getXtraMatches().get(childItemId - SlidingExpandableListFragment.DYNAMIC_ITEM_INDEX);
				fragment = getXtraLive(match, childItemId);
			}
		}
		return fragment;
	}

	@Override
	public Fragment getFragmentForRibbonId(int itemId, boolean fromSlidingMenu) {
		Fragment fragment = null;
		int newRibbonId = itemId;
		// Spinner navigation (fromSlidingMenu false) while a league ribbon is current passes the
		// league's id on instead of itemId. For example, choosing News from the spinner on a
		// league screen builds the news grid for that league.
		if (!fromSlidingMenu && AppSettings.isLeagueId(mRibbonMenuId)) {
			newRibbonId = mRibbonMenuId;
		}
		// The league is looked up from itemId itself, not newRibbonId, so only a league item
		// clicked directly takes this branch.
		LEAGUES leagues = AppSettings.getLeagueFromRibbonid(itemId);
		if (leagues != null) {
			// Stored before the fragment is built because every factory below reads mCatId.
			mCatId = leagues.getCategory(this);
			if (leagues.getSport() == SPORTS.FOOTBALL) {
				if (!leagues.isAllLeagues()) {
					fragment = getFootLeagueLiveScore(newRibbonId);
				} else {
					fragment = getFootLiveScore(newRibbonId);
				}
			} else if (leagues.getSport() == SPORTS.HANDBALL) {
				// Every handball league opens the handball world cup category, whatever itemId
				// was.
				fragment = getHomeHandBallCategory(R.id.ribbon_menu_handball_world_cup);
			} else {
				if (!leagues.isAllLeagues()) {
					fragment = getHomeCategory(newRibbonId);
				} else {
					fragment = getHomeScheduleCategory(newRibbonId);
				}
			}
		} else {
			if (itemId == R.id.ribbon_menu_all_sports || itemId == R.id.ribbon_menu_home) {
				resetCatId(fromSlidingMenu);
				// mCatId survives resetCatId only for spinner navigation, so Home from the spinner
				// on a league screen reopens that league's category. If newRibbonId maps to no
				// league, the method returns null.
				if (!TextUtils.isEmpty(mCatId)) {
					leagues = AppSettings.getLeagueFromRibbonid(newRibbonId);
					if (leagues != null) {
						if (!leagues.isAllLeagues()) {
							fragment = getHomeCategory(newRibbonId);
						} else {
							fragment = getHomeScheduleCategory(newRibbonId);
						}
					}
				} else {
					fragment = getHomeFragment(newRibbonId, fromSlidingMenu);
				}
			} else if (itemId == R.id.ribbon_menu_epg) {
				resetCatId(fromSlidingMenu);
				fragment = getEPGFragment();
			} else if (itemId == R.id.ribbon_menu_bein_live) {
				// The three live variants return null in this class.
				fragment = getLiveFragment();
			} else if (itemId == R.id.ribbon_menu_bein_live1) {
				fragment = getLiveFragment1();
			} else if (itemId == R.id.ribbon_menu_bein_live2) {
				fragment = getLiveFragment2();
			} else if (itemId == R.id.ribbon_menu_social_pulse) {
				resetCatId(fromSlidingMenu);
				fragment = getPulseFragment(itemId);
			} else if (itemId == R.id.ribbon_menu_results) {
				resetCatId(fromSlidingMenu);
				fragment = getResultsFragment(newRibbonId);
			} else if (itemId == R.id.ribbon_menu_standings) {
				resetCatId(fromSlidingMenu);
				fragment = getStandingsFragment(newRibbonId);
			} else if (itemId == R.id.ribbon_menu_news) {
				resetCatId(fromSlidingMenu);
				fragment = getNewsFragment(newRibbonId, fromSlidingMenu);
			} else if (itemId == R.id.ribbon_menu_vod) {
				resetCatId(fromSlidingMenu);
				fragment = getVODFragment(newRibbonId, fromSlidingMenu);
			} else if (itemId == R.id.ribbon_menu_replay) {
				resetCatId(fromSlidingMenu);
				fragment = getReplayFragment(itemId);
			} else if (itemId == R.id.ribbon_menu_in_spanish) {
				resetCatId(fromSlidingMenu);
				fragment = getFeedsInSpanishFragment(itemId);
			}
		}
		return fragment;
	}

	protected Fragment getLiveFragment() {
		return null;
	}

	protected Fragment getLiveFragment1() {
		return null;
	}

	protected Fragment getLiveFragment2() {
		return null;
	}

	protected Fragment getEPGFragment() {
		return EPGFragment.newInstance();
	}

	/**
	 * Both overloads end in the no-argument getHomeFragment, so the id and flag are ignored here.
	 */
	protected Fragment getHomeFragment(int itemId) {
		return getHomeFragment(itemId, true);
	}

	protected Fragment getHomeFragment(int itemId, boolean fromSlidingMenu) {
		return getHomeFragment();
	}

	protected Fragment getFootLeagueLiveScore(int itemId) {
		return HomeFootLiveScoreTabletFragment.newInstance(mCatId, itemId);
	}

	protected Fragment getXtraLive(Match match, int ribbonId) {
		Log.i("zzz", "" + match.homeTeam + " " + match.beinChannelId);
		return TabletXtraLiveFragment.newInstance(match, ribbonId);
	}

	/**
	 * The extra true argument is the only difference from getFootLeagueLiveScore and is used for
	 * the all-leagues entry; getHomeScheduleCategory does the same for HomeCategoryTabletFragment.
	 */
	protected Fragment getFootLiveScore(int itemId) {
		return HomeFootLiveScoreTabletFragment.newInstance(mCatId, itemId, true);
	}

	protected Fragment getHomeHandBallCategory(int itemId) {
		return HomeCategoryTabletFragment.newInstance(mCatId, itemId);
	}

	protected Fragment getHomeCategory(int itemId) {
		return HomeCategoryTabletFragment.newInstance(mCatId, itemId);
	}

	protected Fragment getHomeScheduleCategory(int itemId) {
		return HomeCategoryTabletFragment.newInstance(mCatId, itemId, true);
	}

	protected Fragment getNewsFragment(int itemId, boolean fromSlidingMenu) {
		return NewsGridFragment.newInstance(mCatId, itemId);
	}

	protected Fragment getStandingsFragment(int itemId) {
		return TabletStandingsFragment.newInstance(itemId);
	}

	protected Fragment getResultsFragment(int itemId) {
		return TabletResultsFragment.newInstance(itemId);
	}

	protected Fragment getVODFragment(int itemId, boolean fromSliding) {
		return VODGridFragment.newInstance(mCatId, itemId);
	}

	/**
	 * Replay takes its category from a string resource instead of mCatId.
	 */
	protected Fragment getReplayFragment(int itemId) {
		return ReplayFragment.newInstance(
				getString(R.string.replay_category_id), itemId);
	}

	protected Fragment getPulseFragment(int itemId) {
		return PulseFragment.newInstance(mCatId, itemId);
	}

	/**
	 * For example, with the spinner on 0, checkSpinner(2) sets the flag and moves the spinner, and
	 * the resulting onItemSelected only clears the flag. When the spinner is already at the
	 * position, the flag stays unset, since no callback would come to clear it.
	 */
	public void checkSpinner(int position) {
		if (mSpinner != null) {
			if (mSpinner.getSelectedItemPosition() != position) {
				mSkipNextSelection = true;
				mSpinner.setSelection(position);
			}
		}
	}

	protected void resetCatId(boolean fromSlidingMenu) {
		if (fromSlidingMenu) {
			mCatId = null;
		}
	}

	@Override
	public void goToLive(String channelName) {
	}

	/**
	 * Forwards to the context only when it implements GoToLiveInterface; any other context is
	 * ignored.
	 */
	public static void goToLive(Context context, String channelName) {
		if (context instanceof GoToLiveInterface) {
			((GoToLiveInterface) context).goToLive(channelName);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A login result of RESULT_OK refreshes the drawer's user name. Result code 12 refreshes
		// it too and then navigates to the login ribbon item.
		if (requestCode == ActivityHelper.LOGIN_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				mDrawerFrag.setUserName(PrefsHelper.getUsername(this));
			} else if (resultCode == 12) {
				mDrawerFrag.setUserName(PrefsHelper.getUsername(this));
				SlidingMenuItemClick(R.id.ribbon_menu_login);
			}
		} else if (requestCode == ActivityHelper.SETTINGS_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				mDrawerFrag.setUserName(PrefsHelper.getUsername(this));
				// After the settings request succeeds on the live screen, the user is sent back to home.
				if (mRibbonMenuId == R.id.ribbon_menu_bein_live) {
					SlidingMenuItemClick(R.id.ribbon_menu_home);
				}
			}
		} else if ((requestCode == TwitterFragment.REQUEST_CODE_TWITTER || requestCode == TwitterFragment.REQUEST_CODE_TWEET_DETAILS) && resultCode == TwitterConnexionActivity.RESULT_ACCOUNT_CHANGED) {
			// Twitter account connection finished
			accountChanged();
		} else {
			// Only request and result pairs not matched above reach the base class, including
			// Twitter request codes that come back with a different result.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestFinishedSuccess(WORKER_TYPE workerType, Bundle payload) {
		switch (workerType) {
		case OPTA_GET_LIVE_PAGE_MATCHES:
		case OPTA_SPLASH_TEST_API: {
			List<Match> matches = payload.getParcelableArrayList("result");
			if (matches != null) {
				LEAGUES liguesLC = AppSettings.getLeagueFromRibbonid(R.id.ribbon_menu_champions_league);
				String mLCPipelineId = AppSettings.getPipelineId(this, liguesLC);

				LEAGUES liguesLE = AppSettings.getLeagueFromRibbonid(R.id.ribbon_menu_ligue_europa);
				String mLEPipelineId = AppSettings.getPipelineId(this, liguesLE);

				List<Match> filteredMatches = new ArrayList<Match>();
				for (Match match : matches) {
					if (match.hasRights && (TextUtils.equals(match.competitionId, mLCPipelineId) || TextUtils.equals(match.competitionId, mLEPipelineId))) {
						filteredMatches.add(match);
					}
				}
				Collections.sort(filteredMatches, mFixturesComparator);
				NetcoApplication.setXtraMatch(new ArrayList<Match>(filteredMatches));
				if(mDrawerFrag!=null){
					mDrawerFrag.updateMenuItems(R.menu.ribbon_menu, filteredMatches);
				}
				
			}
			break;
		}
		default:
			break;
		}
	}

	protected void loadExtraMatch() {
		Bundle bundle = RequestManagerHelper.getLiveMatches("live", null);
		// Auto-refresh is registered before the first load, repeating every 30000 ms (30 seconds)
		// for the same worker type.
		addAutoRefresh(bundle, 30000L, WORKER_TYPE.OPTA_GET_LIVE_PAGE_MATCHES);
		loadRequest(WORKER_TYPE.OPTA_GET_LIVE_PAGE_MATCHES, bundle);
	}

	@Override
	public void onRequestFinishedError(WORKER_TYPE workerType, Bundle payload) {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Consumes the one callback caused by checkSpinner. Every real selection passes false as
		// fromSlidingMenu, so mCatId and the current league ribbon are kept; positions without a
		// case do nothing.
		if (mSkipNextSelection) {
			mSkipNextSelection = false;
		} else {
			switch (position) {
			case 0:
				SlidingMenuItemClick(R.id.ribbon_menu_home, false);
				break;
			case 1:
				SlidingMenuItemClick(R.id.ribbon_menu_news, false);
				break;
			case 2:
				SlidingMenuItemClick(R.id.ribbon_menu_vod, false);
				break;
			case 3:
				SlidingMenuItemClick(R.id.ribbon_menu_results, false);
				break;
			case 4:
				SlidingMenuItemClick(R.id.ribbon_menu_standings, false);
				break;
			case 5:
				SlidingMenuItemClick(R.id.ribbon_menu_social_pulse, false);
				break;
			case 6:
				SlidingMenuItemClick(R.id.ribbon_menu_game_connect, false);
				break;
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Switches the spinner list and home icon to the league, or to plain home when the id is not a
	 * league. The background follows the league's own background id when it is positive, otherwise
	 * its sport, and 0 for sports without a drawable or for non-league ids.
	 */
	public void setBackground(int ribbonId) {
		LEAGUES leagues = AppSettings.getLeagueFromRibbonid(ribbonId);
		if (leagues != null && mActionBarSpinnerAdapter != null) {
			if (leagues == LEAGUES.ALL_MOTORSPORTS) {
				mActionBarSpinnerAdapter
						.setData(getSpinnerItemsWithoutResults());
			} else {
				mActionBarSpinnerAdapter.setData(getSpinnerItems());
			}
			mActionBarSpinnerAdapter.setHomeRes(leagues.getDrawableId());
		} else if (mActionBarSpinnerAdapter != null) {
			mActionBarSpinnerAdapter.setHomeRes(R.drawable.menu_home);
			mActionBarSpinnerAdapter.setData(getSpinnerItems());
		}
		if (leagues != null) {
			int backgroundId = leagues.getBackgroundId();
			if (backgroundId > 0) {
				setBackgroundResource(backgroundId);
			} else if (leagues.getSport() == SPORTS.FOOTBALL) {
				setBackgroundResource(R.drawable.bg_football);
			} else if (leagues.getSport() == SPORTS.TENNIS) {
				setBackgroundResource(R.drawable.bg_tennis);
			} else if (leagues.getSport() == SPORTS.RUGBY) {
				setBackgroundResource(R.drawable.bg_rugby);
			} else if (leagues.getSport() == SPORTS.MOTORSPORTS) {
				setBackgroundResource(R.drawable.bg_motorsports);
			} else if (leagues.getSport() == SPORTS.BASKETBALL) {
				setBackgroundResource(R.drawable.bg_basketball);
			} else {
				setBackgroundResource(0);
			}
		} else {
			setBackgroundResource(0);
		}
		
	}
	
	protected Fragment getFeedsInSpanishFragment(int itemId){
		return null;
	} 

	@Override
	public void startAuthentication() {
		Intent intent = IntentActionHelper.getTwitterConnexionIntent(this);
		startActivityForResult(intent, TwitterFragment.REQUEST_CODE_TWITTER);
	}

	@Override
	public void accountChanged() {
		// Only a PulseFragment currently shown is told about the account change.
		if (mCurrentFrag instanceof PulseFragment) {
			((PulseFragment) mCurrentFrag).accountChanged();
		}
		
	}

	@Override
	public void accountsRemoved() {
		
	}
	/**
	 * Because tabId is "results", later days of the year sort first: lhs 118 and rhs 120 give 120
	 * - 118 = 2, so day 120 comes first. Ties fall to ascending order, then competition name, then
	 * UTC time, then match id. The long time difference is turned into -1 or 1, not cast to int.
	 */
	private Comparator<Match> mFixturesComparator = new Comparator<Match>() {
		@Override
		public int compare(Match lhs, Match rhs) {
			int res = 0;
			String tabId = "results";
			if (TextUtils.equals(tabId, "results")) {
				res = rhs.mDayOfYear - lhs.mDayOfYear;
			} else {
				res = lhs.mDayOfYear - rhs.mDayOfYear;
			}
			if (res == 0) {
				res = lhs.order - rhs.order;
				if (res == 0) {
					res = lhs.competitionName.compareTo(rhs.competitionName);
					if (res == 0) {
						long resTime = lhs.utcDate - rhs.utcDate;
						if (resTime > 0) {
							res = 1;
						} else if (resTime < 0) {
							res = -1;
						} else {
							res = lhs.beinMatchId - rhs.beinMatchId;
						}
					}
				}
			}
			return res;
		}
	};
	
	private BroadcastReceiver mChannelChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again even though the receiver is registered with a filter for
			// this action only.
			if (TextUtils.equals(INTENT_ACTION_CHANNEL_CHANGED, intent.getAction())) {
				mChannelName = intent.getStringExtra(CHANNEL_NAME);
			}
		}
	};
	@Override
	protected void onStart() {
		super.onStart();
		// Registered in onStart and unregistered in onStop, so mChannelName only follows channel
		// changes while the activity is started.
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mChannelChangedReceiver, new IntentFilter(INTENT_ACTION_CHANNEL_CHANGED));
	}
	
	@Override
	protected void onStop() {
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mChannelChangedReceiver);
		super.onStop();
	}
}
