package com.galvimex.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvimex.utils.adapter.NetcoFragmentStatePagerAdapter;
import com.galvimex.utils.interfaces.ViewPagerParallaxInterface;

import java.util.Locale;

/**
 * Small helpers shared by the apps: number formatting, progress dialogs, store and share intents,
 * web view setup and the parallax helpers.
 */
public class Utils {

    public static final String URL_PLAY_STORE = "https://play.google.com/store/apps/details?id=";
    public static final String URL_PLAY_STORE_MARKET = "market://details?id=";

    public static String toString(final int value) {
        return String.valueOf(value);
    }

    /**
     * A negative value stands for "no value" and gives the fallback, e.g. toString(-1, " ") is " ".
     */
    public static String toString(final int value, final String fallback) {
        return value < 0 ? fallback : String.valueOf(value);
    }

    public static ProgressDialog showProgressDialog(final Context context) {
        return showProgressDialog(context, R.string.progress_loading);
    }

    /**
     * Shows a non-cancelable indeterminate dialog with the given message.
     */
    public static ProgressDialog showProgressDialog(final Context context, final int messageId) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(messageId));
        dialog.show();
        return dialog;
    }

    /**
     * Safe with a null dialog, one already dismissed, or one whose window is gone.
     */
    public static void dismiss(final Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already detached
            }
        }
    }

    public static String getUrlPlayStore(final Context context) {
        return URL_PLAY_STORE + context.getPackageName();
    }

    public static String getUrlPlayStoreMarket(final Context context) {
        return URL_PLAY_STORE_MARKET + context.getPackageName();
    }

    /**
     * A chooser over the apps that share plain text.
     */
    public static Intent getShareIntent(final String body, final String subject, final String chooserTitle) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return Intent.createChooser(intent, chooserTitle);
    }

    /**
     * Pages open inside the web view; the listener hears when each page finishes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(final WebView webView, final boolean javaScriptEnabled,
                                   final OnPageFinishedInterface onPageFinished) {
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(javaScriptEnabled);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                if (onPageFinished != null) {
                    onPageFinished.onPageFinished(view, url);
                }
            }
        });
    }

    /**
     * Hands the scroll offset to the page leaving (position) and the page coming in
     * (position + 1) when they are ViewPagerParallaxInterface. The incoming page gets a negative
     * offset: the distance it still has to travel.
     */
    public static void applyParallaxEffect(final NetcoFragmentStatePagerAdapter adapter, final int position,
                                           final float positionOffset, final int positionOffsetPixels) {
        final Fragment current = adapter.getFragment(position);
        if (current instanceof ViewPagerParallaxInterface) {
            ((ViewPagerParallaxInterface) current).onPageScrolled(positionOffsetPixels);
        }
        final Fragment next = adapter.getFragment(position + 1);
        if (next instanceof ViewPagerParallaxInterface) {
            final int pageWidth = positionOffset > 0 ? Math.round(positionOffsetPixels / positionOffset) : 0;
            ((ViewPagerParallaxInterface) next).onPageScrolled(positionOffsetPixels - pageWidth);
        }
    }

    /**
     * Moves the view against the page scroll at half speed.
     */
    public static void manageParallax(final View view, final int positionOffsetPixels) {
        if (view != null) {
            view.setTranslationX(positionOffsetPixels / 2f);
        }
    }

    /**
     * Moves the view down by half the scroll, so it scrolls away at half speed. With
     * limitToHeight the move stops once the view has scrolled out.
     */
    public static void manageVerticalParallax(final View view, final int scrollPos, final boolean limitToHeight) {
        if (view != null) {
            int pos = Math.max(0, scrollPos);
            if (limitToHeight && view.getHeight() > 0) {
                pos = Math.min(pos, view.getHeight());
            }
            view.setTranslationY(pos / 2f);
        }
    }

    /**
     * "monday 3 june" gives "Monday 3 june".
     */
    public static String asUpperCaseFirstChar(final String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return value.substring(0, 1).toUpperCase(Locale.getDefault()) + value.substring(1);
    }
}
