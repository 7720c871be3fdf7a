package com.galvimex.andbein.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.OnPageFinishedInterface;
import com.galvimex.utils.Utils;

/**
 * The Facebook page of the social pulse pager (phone): a web view on R.string.facebook_url.
 */
public class FacebookFragment extends Fragment {

    public static Fragment newInstance() {
        return new FacebookFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_facebook, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityHelper.startLoaderAnimation(view);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        // The loader stays until the page has loaded, as on the tablet pulse screen.
        Utils.initWebView(webView, true, new OnPageFinishedInterface() {
            @Override
            public void onPageFinished(WebView v, String url) {
                Util.switchViewSwitcher(getView());
            }
        });
        webView.loadUrl(getString(R.string.facebook_url));
    }
}
