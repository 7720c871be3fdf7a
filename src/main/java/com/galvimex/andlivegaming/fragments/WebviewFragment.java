/*
 * Builds a fragment that shows one URL in a WebView. getInstance stores the URL in the fragment
 * arguments, and onCreateView reads it back and loads it, so the URL is still there when the
 * fragment is recreated.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page (e.g. the terms of use) inside the game's screens.
 */
public class WebviewFragment extends Fragment {

    private static final String URL = "url";

    public static WebviewFragment getInstance(final String url) {
        final WebviewFragment fragment = new WebviewFragment();
        final Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final WebView webView = new WebView(getActivity());
        // Setting a plain WebViewClient makes followed links load inside this WebView rather than
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        final String url = getArguments() != null ? getArguments().getString(URL) : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
