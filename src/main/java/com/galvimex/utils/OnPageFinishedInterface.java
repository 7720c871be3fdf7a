/*
 * Receives the web view and its URL when a page finishes loading.
 */
package com.galvimex.utils;

import android.webkit.WebView;

public interface OnPageFinishedInterface {
    void onPageFinished(WebView view, String url);
}
