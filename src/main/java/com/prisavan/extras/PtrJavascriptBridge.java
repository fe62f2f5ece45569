package com.prisavan.extras;

final class PtrJavascriptBridge {

    /**
     * Keeps the owning view so the page can reach it.
     */
    final PullToRefreshWebView2 webView;

    PtrJavascriptBridge(PullToRefreshWebView2 webView) {
        this.webView = webView;
    }
}
