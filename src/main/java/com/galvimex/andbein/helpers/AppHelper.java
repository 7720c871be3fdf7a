/*
 * Central static helpers for an app built in several regional variants. init stores a Context, and
 * the region checks compare that context's package name prefix. getBaseUrl and the key getters use
 * those checks to pick per-region values from the NetcoApplication init object, falling back to
 * string resources. The same checks gate the MENA-only proxy warning dialog, while the other
 * methods are independent UI and connectivity utilities. init must run before any method that
 * reads sContext.
 */
package com.galvimex.andbein.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.opta.f1.Team;
import com.galvimex.andbein.master.R;
import com.squareup.picasso.Picasso;

public class AppHelper {
    /**
     * System property holding the JVM's HTTP proxy host; it is read only by checkProxy, and only
     * in MENA builds.
     */
    private static final String KEY_PROXY_PROPERTY = "http.proxyHost";

    public static final String PACKAGE_NAME_FRANCE = "ptv.bein.ui";
    public static final String MENA_PACKAGE_NAME = "ptv.bein.mena";
    public static final String CANADA_PACKAGE_NAME = "ptv.bein.ca";
    public static final String PACKAGE_NAME_US = "ptv.bein.us";

    public static final String LANG_ES = "es";

    /**
     * Set by init and read by every region check, isWifiConnected and initSwipeRefreshLayout;
     * until init runs, those calls throw NullPointerException on getPackageName or
     * getSystemService.
     */
    private static Context sContext;

    public static final String RESOURCE_ID_BEIN = "BEINSPORT";
    public static final String RESOURCE_ID_BEIN_SPA = "BEINSPORTSPA";

    /**
     * Stores the context as given and keeps it for the life of the process, since the field is
     * static.
     */
    public static void init(Context context) {
        sContext = context;
    }

    /**
     * @deprecated use {@link AppHelper#isMena()} instead.
     */
    @Deprecated
    public static boolean isMena(Context context) {
        // The context argument is ignored; the answer comes only from the context stored by init.
        return isMena();
    }

    public static boolean isMena() {
        // Prefix match, so a variant such as ptv.bein.mena.debug also counts as MENA; the same
        // holds for the other three region checks.
        return sContext.getPackageName().startsWith(MENA_PACKAGE_NAME);
    }

    public static boolean isCanada() {
        return sContext.getPackageName().startsWith(CANADA_PACKAGE_NAME);
    }

    public static boolean isFrance() {
        return sContext.getPackageName().startsWith(PACKAGE_NAME_FRANCE);
    }

    public static boolean isUsa() {
        return sContext.getPackageName().startsWith(PACKAGE_NAME_US);
    }

    public static String getBaseUrl(Context context) {
        // Regions are tried in the order MENA, Canada, US, France, and a region wins only when the
        // init object is also non-null. Otherwise evaluation moves on and ends at the
        // alpha_networks_base_url resource. Example: a Canada build with no init loaded returns
        // that resource, not platform_url_canada.
        return isMena() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).platform_url_mena
                :  isCanada() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).platform_url_canada
                :  isUsa() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).platform_url_us
                : isFrance() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).platform_url_fr
                : context.getString(R.string.alpha_networks_base_url);
    }

    public static String getApiKey(Context context) {
        // Same region order and null fallback as getBaseUrl, choosing the region's hss_key field
        // or, failing that, the alpha_networks_webservice_key resource.
        return isMena() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).hss_key_mena
                :  isCanada() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).hss_key_canada
                :  isUsa() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).hss_key_us
                : isFrance() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).hss_key_fr
                : context.getString(R.string.alpha_networks_webservice_key);
    }

    public static String getStreamApiKey(Context context) {
        // Resolves exactly the same value as getApiKey for every region and for the fallback.
        return isMena() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).hss_key_mena
                :  isCanada() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).hss_key_canada
                :  isUsa() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).hss_key_us
                : isFrance() && NetcoApplication.getInit(context) != null
                ? NetcoApplication.getInit(context).hss_key_fr
                : context.getString(R.string.alpha_networks_webservice_key);
    }

    public static void updateFullscreenFlags(Activity activity, Configuration newConfig) {
        // Landscape hides the status and navigation bars, and IMMERSIVE keeps them hidden until
        // the user swipes from an edge.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            // Passing 0 clears every system UI flag on the decor view, including any set
            // elsewhere.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    public static String getLocalizedName(Context context, String name) {
        // Linear scan comparing feedName case-insensitively; the first match wins and its string
        // resource replaces the name. With no match, or a null name (equalsIgnoreCase returns
        // false), the input comes back unchanged.
        for (Team.NAMES n : Team.NAMES.values()) {
            if (n.feedName.equalsIgnoreCase(name)) {
                name = context.getString(n.stringRes);
                break;
            }
        }
        return name;
    }

    public static String getNumberFromString(@Nullable String strId) {
        if (strId == null) {
            return "";
        }
        // Removes every non-digit: "ID-12a3" gives "123", and input with no digits gives "", the
        // same as null.
        return strId.replaceAll("[^\\d]", "");
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null when the device has no Wi-Fi type, which counts as not
        // connected.
        return wifi != null && wifi.isConnected();
    }

    public static void initSwipeRefreshLayout(@NonNull SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // Sets one progress color, read through the stored context's resources.
        swipeRefreshLayout.setColorSchemeColors(sContext.getResources().getColor(R.color.epg_program_text_selected));
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public static void loadClubLogo(ImageView imageView, String url) {
        // fit() defers loading until the ImageView has a size and scales the image to it; the
        // neutral team drawable shows while the load runs.
        Picasso.with(imageView.getContext()).load(url)
                .fit().centerInside()
                .placeholder(R.drawable.ic_team_neutral)
                .into(imageView);
    }

    public static Boolean checkProxy(Activity context, Runnable positiveRunnable, Runnable negativeRunnable) {
        boolean enabled = false;
        String proxy = null;
        // Only MENA builds read the proxy property; elsewhere proxy stays null and the method
        // returns false without showing a dialog.
        if (isMena()) {
            proxy = System.getProperty(KEY_PROXY_PROPERTY);
        }
        if (context != null && !TextUtils.isEmpty(proxy)) {
            // show() does not block. The method returns true at once, and a runnable runs only
            // later when a button is tapped. setCancelable(false) rules out back or outside-tap
            // dismissal, so the user must pick one of the two buttons.
            new AlertDialog.Builder(context).setMessage(R.string.proxy_enabled_message)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            negativeRunnable.run();
                        }
                    })
                    .setPositiveButton(R.string.proxy_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            positiveRunnable.run();
                        }
                    })
                    .setCancelable(false)
                    .show();
            enabled = true;
        }
        return enabled;
    }
}
