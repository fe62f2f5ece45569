/*
 * Registered on a WebView, lets page script set the two pull-readiness flags of the owning
 * PullToRefreshWebView2; bridge calls run off the UI thread, so the values pass through atomic
 * flags.
 */
package com.prisavan.extras;

import android.webkit.JavascriptInterface;

final class PtrJavascriptBridge {

    final PullToRefreshWebView2 webView;

    PtrJavascriptBridge(PullToRefreshWebView2 webView) {
        this.webView = webView;
    }

    /** The page's isReadyForPullDown() and isReadyForPullUp() answer through these. */
    @JavascriptInterface
    public void setReadyForPullDown(boolean ready) {
        webView.canPullDown.set(ready);
    }

    @JavascriptInterface
    public void setReadyForPullUp(boolean ready) {
        webView.canPullUp.set(ready);
    }
}
