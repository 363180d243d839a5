/*
 * Keeps link navigation inside the same WebView by loading each requested URL there.
 */
package com.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RoxberryWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
