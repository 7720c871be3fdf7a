/*
 * Static helpers shared by the app's screens, holding no state of their own. They forward worker
 * results to a DataInterface by turning the integer worker index back into its enum, and route
 * ribbon menu clicks to activities or to a language switch. A language switch goes through
 * LangHelper.setLang, then setLocale rewrites the Resources configuration and restarts on the home
 * intent. Other helpers show or hide the loader_progress frame animation and fill a LinearLayout
 * while reusing its existing children. Others send analytics events, each tagged with league,
 * sport, platform and device custom dimensions.
 */
package com.galvimex.andbein.helpers;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.foxykeep.datadroid.helpers.Util;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.GoogleAnalyticsInterface;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.data.DataInterface;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.HomeActivity;
import com.galvimex.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class ActivityHelper {

	public static final String FR = "fr";
	public static final String EN = "en";
	public static final String AR = "ar";
	public static final int LOGIN_REQUEST_CODE = 1;
	public static final int SETTINGS_REQUEST_CODE = 2;
	public static final String SLASH = " / ";
	private static final String SPORT_TENNIS = "tennis";
	private static final String SPORT_NO_FILTER = "No sport filter";
	private static final String SPORT_RUGBY = "rugby";
	private static final String SPORT_FOOTBALL = "football";
	private static final String SPORT_BASKETBALL = "basketball";
	private static final String SPORT_HANDBALL = "handball";
	private static final String SPORT_MOTORSPORTS = "motorsports";

	public static void onRequestFinishedError(DataInterface data,
			int workerType, Bundle resultData) {
		// workerType is an ordinal of DataService.WORKER_TYPE; an index outside values() throws
		// ArrayIndexOutOfBoundsException before the listener is reached.
		DataService.WORKER_TYPE type = DataService.WORKER_TYPE.values()[workerType];
		data.onRequestFinishedError(type, resultData);
	}

	public static void onRequestFinishedSuccess(DataInterface data,
			int workerType, Bundle resultData) {
		DataService.WORKER_TYPE type = DataService.WORKER_TYPE.values()[workerType];
		data.onRequestFinishedSuccess(type, resultData);
	}

	/**
	 * Returns true only when the bundle carries an ERROR_MESSAGE key, after showing that text in
	 * an OK dialog; a bundle without the key shows nothing and returns false.
	 */
	public static boolean handleMENAResult(Context context, Bundle bundle) {
		boolean error = false;
		if (bundle.containsKey("ERROR_MESSAGE")) {
			String errorMessage = bundle
					.getString("ERROR_MESSAGE");
			Util.showAlertDialogWithOkButton(context, errorMessage);
			error = true;
		}

		return error;
	}

	/**
	 * Returns true when the click was handled here and false for the sport items and unknown ids,
	 * so the caller can handle those itself. Home and all-sports add CLEAR_TOP and NO_ANIMATION,
	 * so an existing home instance is brought forward without a transition.
	 */
	public static boolean RibbonMenuItemClick(FragmentActivity activity,
			int id) {
		Intent intent = null;
		if (id == R.id.ribbon_menu_home || id == R.id.ribbon_menu_all_sports) {
			intent = IntentActionHelper.getHomeActionIntent(activity);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if (id == R.id.ribbon_menu_bein_live) {
			intent = IntentActionHelper.getLiveActivity(activity);
		} else if (id == R.id.ribbon_menu_login) {
			// Settings and login are started for result so the caller's onActivityResult can tell
			// them apart by SETTINGS_REQUEST_CODE (2) and LOGIN_REQUEST_CODE (1). Both branches
			// return true even when no intent could be built.
			if (PrefsHelper.isLoggedIn(activity)) {
				intent = IntentActionHelper.getSettingsIntent(activity);
				if (intent != null) {
					activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
				}

				return true;
			} else {
				intent = IntentActionHelper.getLoginIntent(activity);
				if (intent != null) {
					activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
				}

				return true;
			}

		} else if (id == R.id.ribbon_menu_game_connect) {
			intent = IntentActionHelper.getGameConnectIntent(activity);
		} else if (id == R.id.ribbon_menu_football || id == R.id.ribbon_menu_rugby
				|| id == R.id.ribbon_menu_tennis) {
			return false;
		} else if (id == R.id.ribbon_menu_us || id == R.id.ribbon_menu_fr
				|| id == R.id.ribbon_menu_ar) {
			// The chosen language is stored first and then read back through LangHelper.getLang,
			// so setLocale applies the stored value. setLocale starts the home intent itself and
			// finishes this activity, which is why this branch returns before the generic
			// startActivity below.
			if (id == R.id.ribbon_menu_us) {
                LangHelper.setLang(activity, EN);
                intent = IntentActionHelper.getHomeActionIntent(activity);
            } else if (id == R.id.ribbon_menu_fr) {
                LangHelper.setLang(activity, FR);
                intent = IntentActionHelper.getHomeActionIntent(activity);
            } else if (id == R.id.ribbon_menu_ar) {
                LangHelper.setLang(activity, AR);
                intent = IntentActionHelper.getHomeActionIntent(activity);
            }

			setLocale(activity, LangHelper.getLang(activity), intent);
			return true;
		} else {
			return false;
		}

		// Reached only for home, live and game-connect; a null intent starts nothing, but the
		// click still counts as handled.
		if (intent != null) {
			activity.startActivity(intent);
		}

		return true;
	}

	/**
	 * Replaces the locale in the activity's Resources configuration in place. With a non-null
	 * intent it starts that intent and finishes the current activity, so the next screen inflates
	 * in the new language. The overload below does the same update without any navigation.
	 */
	public static void setLocale(Activity activity, String lang, Intent intent) {
		Locale local = new Locale(lang);

		Resources res = activity.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = local;
		res.updateConfiguration(conf, dm);

		if (intent != null) {
			activity.startActivity(intent);
			activity.finish();
		}
	}

	public static void setLocale(Resources res, String lang) {
		Locale local = new Locale(lang);

		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = local;
		res.updateConfiguration(conf, dm);
	}

	/**
	 * Looks up loader_progress in the caller, shows it and starts its AnimationDrawable. Any
	 * failure is printed and ignored, such as a missing view (NullPointerException) or a drawable
	 * that is not an AnimationDrawable (ClassCastException), so a screen without a loader keeps
	 * working.
	 */
	public static void startLoaderAnimation(View caller) {
		try {
			ImageView loaderIV = (ImageView) caller
					.findViewById(R.id.loader_progress);
			loaderIV.setVisibility(View.VISIBLE);
			AnimationDrawable loader = (AnimationDrawable) loaderIV
					.getDrawable();
			loader.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startLoaderAnimation(Activity caller) {
		try {
			ImageView loaderIV = (ImageView) caller
					.findViewById(R.id.loader_progress);
			loaderIV.setVisibility(View.VISIBLE);
			AnimationDrawable loader = (AnimationDrawable) loaderIV
					.getDrawable();
			loader.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * colorFilter is a color resource id; it is resolved through getColor before the frames are
	 * tinted.
	 */
	public static void startLoaderAnimation(View caller, int colorFilter) {
		try {
			ImageView loaderIV = (ImageView) caller
					.findViewById(R.id.loader_progress);
			loaderIV.setVisibility(View.VISIBLE);
			loaderIV.setColorFilter(caller.getContext().getResources()
					.getColor(colorFilter));
			AnimationDrawable loader = (AnimationDrawable) loaderIV
					.getDrawable();
			loader.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startLoaderAnimationInverse(Activity caller,
			int colorFilter) {
		try {
			ImageView loaderIV = (ImageView) caller
					.findViewById(R.id.loader_progress);
			loaderIV.setVisibility(View.VISIBLE);
			loaderIV.setColorFilter(caller.getResources().getColor(colorFilter));
			AnimationDrawable loader = (AnimationDrawable) loaderIV
					.getDrawable();
			loader.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Variants without a color argument tint the frames black.
	 */
	public static void startLoaderAnimationInverse(View caller) {
		try {
			ImageView loaderIV = (ImageView) caller
					.findViewById(R.id.loader_progress);
			loaderIV.setColorFilter(Color.BLACK);
			loaderIV.setVisibility(View.VISIBLE);
			AnimationDrawable loader = (AnimationDrawable) loaderIV
					.getDrawable();
			loader.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startLoaderAnimationInverse(Activity caller) {
		try {
			ImageView loaderIV = (ImageView) caller
					.findViewById(R.id.loader_progress);
			loaderIV.setColorFilter(Color.BLACK);
			loaderIV.setVisibility(View.VISIBLE);
			AnimationDrawable loader = (AnimationDrawable) loaderIV
					.getDrawable();
			loader.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the loader and stops its animation; errors are printed and ignored, as when starting.
	 */
	public static void stopLoaderAnimation(View caller) {
		try {
			ImageView loaderIV = (ImageView) caller
					.findViewById(R.id.loader_progress);
			loaderIV.setVisibility(View.GONE);
			AnimationDrawable loader = (AnimationDrawable) loaderIV
					.getDrawable();
			loader.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopLoaderAnimation(Activity caller) {
		try {
			ImageView loaderIV = (ImageView) caller
					.findViewById(R.id.loader_progress);
			loaderIV.setVisibility(View.GONE);
			AnimationDrawable loader = (AnimationDrawable) loaderIV
					.getDrawable();
			loader.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles between children 0 and 1: any displayed index other than 0 goes back to 0. A null
	 * view or a layout without viewSwitcher is a no-op.
	 */
	public static void switchView(View responseView) {
		if (responseView != null) {
			ViewSwitcher switcher = (ViewSwitcher) responseView
					.findViewById(R.id.viewSwitcher);
			if (switcher != null) {
				if (switcher.getDisplayedChild() == 0) {
					switcher.setDisplayedChild(1);
				} else {
					switcher.setDisplayedChild(0);
				}
			}
		}
	}

	public static void switchView(View responseView, int viewNumber) {
		if (responseView != null) {
			ViewSwitcher switcher = (ViewSwitcher) responseView
					.findViewById(R.id.viewSwitcher);
			if (switcher != null) {
				switcher.setDisplayedChild(viewNumber);
			}
		}
	}

	/**
	 * Passing -1 for both margins turns off the margin step in the full overload.
	 */
	public static void addToLinear(Context context,
			LinearLayout programs_container, View.OnClickListener clickListener,
			ArrayList infoArray, int layoutId, LinearViewInterface callback) {
		addToLinear(context, programs_container, clickListener, infoArray, layoutId, callback, -1, -1);
	}

	/**
	 * Binds item i of infoArray to child i, inflating and attaching a new child only when none
	 * exists at that index. The click listener is set only on newly inflated children, so reused
	 * children keep theirs. Each child's tag is set to its item so click handlers can read it
	 * back, then callback fills the view. For example, 5 existing children and 3 items rebinds
	 * children 0 to 2 and removes 3 and 4; 2 children and 4 items inflates 2 more.
	 */
	public static void addToLinear(Context context,
			LinearLayout programs_container, View.OnClickListener clickListener,
			ArrayList infoArray, int layoutId, LinearViewInterface callback, int hMargin, int wMargin) {
		if (programs_container != null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			int i = 0;
			for (Object infoObj : infoArray) {
				View mainLayout = programs_container.getChildAt(i);
				if (mainLayout == null) {
					mainLayout = inflater.inflate(layoutId,
							programs_container, false);
					programs_container.addView(mainLayout);
					mainLayout.setOnClickListener(clickListener);
				}

				mainLayout.setTag(infoObj);
				// Margins apply from the second item on, and only when both values are 0 or more:
				// left gets wMargin, top gets hMargin, right and bottom get 0.
				if (i != 0 && hMargin > -1 && wMargin > -1) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
					params.setMargins(wMargin, hMargin, 0,0);
				}
				callback.setView(mainLayout, infoObj, i);

				i++;
			}

			// Remove the surplus views left from a previous, longer list
			while (i < programs_container.getChildCount()) {
				// Removing at i shifts the later children down, so i stays fixed while the child
				// count shrinks to match the list.
				programs_container.removeViewAt(i);
			}
		}
	}

	/**
	 * Takes the device's default language and falls back to "en" for anything other than fr, en or
	 * ar; for example "de" gives "en".
	 */
	public static String getLanguage() {
		String locale = Locale.getDefault().getLanguage();
		if (!(locale.equals(FR) || locale.equals(EN) || locale.equals(AR))) {
			locale = EN;
		}
		return locale;
	}

	/**
	 * Acts only on a HomeActivity; a null activity or any other activity is ignored.
	 */
	public static void checkSpinner(Activity activity, int position) {
		if (activity != null && activity instanceof HomeActivity) {
			((HomeActivity) activity).checkSpinner(position);
		}
	}

	public static void setActivityBackground(Activity activity, int ribbonId) {
		if (activity != null && activity instanceof HomeActivity) {
			((HomeActivity) activity).setBackground(ribbonId);
		}
	}

	/**
	 * Linear search of all leagues by ribbon id; an unmatched id gives FOOT_LIGUE_1, never null.
	 */
	public static AppSettings.LEAGUES getLeagueFromRibbonId(int ribbonId) {
		for (AppSettings.LEAGUES league : AppSettings.LEAGUES.values()) {
			if (league.getRibbonId() == ribbonId) {
				return league;
			}
		}

		return AppSettings.LEAGUES.FOOT_LIGUE_1;
	}

	/**
	 * The resource is in seconds and is returned in milliseconds, so 60 becomes 60000; a null
	 * context gives -1.
	 */
	public static int getAutoRefreshPeriod(Context context) {
		if (context != null) {
			return context.getResources().getInteger(
					R.integer.auto_refresh_period_standard_seconds) * 1000;
		}
		return -1;
	}

	/**
	 * Fixed 30 seconds, returned as 30000 ms; a null context gives -1.
	 */
	public static int getAutoRefreshXtraLivePeriod(Context context) {
		if (context != null) {
			// TODO store this value as resources !
			return 30 * 1000;
		}
		return -1;
	}

	/**
	 * With no context, live is treated as disabled.
	 */
	public static boolean disableLive(Context context) {
		if (context != null) {
			return context.getResources().getBoolean(R.bool.disable_live);
		}
		return true;
	}

	public static String upperCaseDate(String date) {
		return Utils.asUpperCaseFirstChar(date);
	}
	
	/**
	 * Compares the locale_lang string resource, ignoring case, rather than the device locale.
	 */
	public static boolean isArabic(Context context) {
		return context.getString(R.string.locale_lang).equalsIgnoreCase(AR);
	}

	/**
	 * Prefers the Bluetooth adapter's name and falls back to Build.MODEL when there is no adapter
	 * or it reports no name.
	 */
	public static String getDeviceName() {
		String deviceName = null;

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			deviceName = adapter.getName();
		}

		if (deviceName == null) {
			deviceName = Build.MODEL;
		}

		return deviceName;
	}

	/**
	 * A null array returns false, as does an array without the number.
	 */
	public static boolean contains(int number, int[] array) {
		boolean result = false;
		if (array != null) {
			for (int elt : array) {
				if (elt == number) {
					return true;
				}
			}
		}
		return result;
	}

    /**
     * Joins type, publication date and headline with " / "; a null article gives null. For a video
     * with headline "Recap" the result is "vod / yyyy-MM-dd / Recap", filled in with the UTC date.
     * Type is never empty, so an empty headline simply leaves the last part off.
     */
    public static String getTrackNewsParam(Context context, Articles article, int ribbonid) {
        String param = null;
        if (article != null) {
            param = "";
            String type = article.isVideo ? "vod" : "news";
            // Formatting in UTC with an English locale makes the date the same whatever the
            // device's time zone or language.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String dateAt = formatter.format(article.publishedTime);
            String headline = article.headline;

            if (!TextUtils.isEmpty(type)) {
                param += type;
            }
            if (!TextUtils.isEmpty(dateAt)) {
                if (!TextUtils.isEmpty(param)) {
                    param += SLASH;
                }
                param += dateAt;
            }
            if (!TextUtils.isEmpty(headline)) {
                if (!TextUtils.isEmpty(param)) {
                    param += SLASH;
                }
                param += headline;
            }
        }

        return param;
    }

    /**
     * Each value is the custom dimension index that trackEvent passes to setCustomDimension.
     */
    public static enum DimensionTypeEnum{
        BIGATrackerDimensionVideoName(1),
        BIGATrackerDimensionFilterSport(2),
        BIGATrackerDimensionFilterLeague(3),
        BIGATrackerDimensionPlatform(4),
        BIGATrackerDimensionDeviceType(5),
        BIGATrackerDimensionWatchDuration(6);

        private final int value;

        DimensionTypeEnum(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Overload that reports a video as not watched to the end.
     */
    public static void trackEvent(Context context, String eventAction, String eventCategory, String eventLabel, Articles article, int ribbonId){
        trackEvent(context, eventAction, eventCategory, eventLabel, article, ribbonId, false);
    }

    /**
     * Sends only when enable_ga is true and the application object implements
     * GoogleAnalyticsInterface; otherwise it does nothing. article must be non-null, because
     * isVideo is read unconditionally.
     */
    public static void trackEvent(Context context, String eventAction, String eventCategory, String eventLabel, Articles article, int ribbonId, boolean videoCompleted){
        if (context.getResources().getBoolean(R.bool.enable_ga) && context.getApplicationContext() instanceof GoogleAnalyticsInterface) {
            Tracker tracker = ((GoogleAnalyticsInterface) context.getApplicationContext()).getTracker(context.getString(R.string.ga_trackingId));
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .setAction(eventAction)
                    .setCategory(eventCategory)
                    .setLabel(eventLabel);

            if (article.isVideo) {
                eventBuilder.setCustomDimension(DimensionTypeEnum.BIGATrackerDimensionVideoName.getValue(), article.dmVideoId);
                // Watch duration is recorded only as "100%" when completed or "<100%" otherwise.
                eventBuilder.setCustomDimension(DimensionTypeEnum.BIGATrackerDimensionWatchDuration.getValue(), videoCompleted ? "100%" : "<100%");
            }

            // This lookup is null-checked here. A null league or empty name is recorded as "No
            // league filter", and getSport then gives "No sport filter".
            AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonid(ribbonId);
            String leagueName = null;
            if (league != null) {
                leagueName = league.initName;
            }
            eventBuilder.setCustomDimension(DimensionTypeEnum.BIGATrackerDimensionFilterLeague.getValue(), TextUtils.isEmpty(leagueName)? "No league filter" : leagueName );
            eventBuilder.setCustomDimension(DimensionTypeEnum.BIGATrackerDimensionFilterSport.getValue(), getSport(league));
            eventBuilder.setCustomDimension(DimensionTypeEnum.BIGATrackerDimensionPlatform.getValue(), "Android");
            eventBuilder.setCustomDimension(DimensionTypeEnum.BIGATrackerDimensionDeviceType.getValue(), context.getResources().getBoolean(R.bool.is_tablet) ?  "Tablet" : "Phone");
            tracker.send(eventBuilder.build());
        }
    }

    /**
     * Maps the league's sport to its lowercase label; a null league or any sport not listed gives
     * "No sport filter".
     */
    private static String getSport(AppSettings.LEAGUES league) {
        if (league != null) {
            switch (league.getSport()) {
                case RUGBY:
                    return SPORT_RUGBY;
                case FOOTBALL:
                    return SPORT_FOOTBALL;
                case BASKETBALL:
                    return SPORT_BASKETBALL;
                case HANDBALL:
                    return SPORT_HANDBALL;
                case MOTORSPORTS:
                    return SPORT_MOTORSPORTS;
                case TENNIS:
                    return SPORT_TENNIS;
            }
        }
        return SPORT_NO_FILTER;
    }

	/**
	 * Called by addToLinear once per item with the reused or inflated view, the item and its
	 * index.
	 */
	public static interface LinearViewInterface {
		public void setView(View mainView, Object obj, int index);
	}

}
