/*
 * Pull-to-refresh web view that lets the loaded page decide when pulling is allowed. The WebView
 * it creates carries a bridge under the script name ptr, and each readiness check asks the page to
 * run its isReadyForPullDown() or isReadyForPullUp() function, which answers through that bridge.
 */
package com.prisavan.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.prisavan.view.PullToRefreshWebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class PullToRefreshWebView2 extends PullToRefreshWebView {

    /**
     * Both start false, so pulling is refused until the page reports through the bridge.
     */
    final AtomicBoolean canPullDown = new AtomicBoolean(false);
    final AtomicBoolean canPullUp = new AtomicBoolean(false);

    private PtrJavascriptBridge jsBridge;

    public PullToRefreshWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createWebView(Context context, AttributeSet attrs) {
        WebView webView = super.createWebView(context, attrs);
        jsBridge = new PtrJavascriptBridge(this);
        webView.addJavascriptInterface(jsBridge, "ptr");
        return webView;
    }

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullDown2() {
        String jsCode = "javascript:isReadyForPullDown();";
        // loadUrl only queues the script, so the flag read next holds the page's earlier answer,
        // not the answer to this call.
        getRefreshableView().loadUrl(jsCode);
        return canPullDown.get();
    }

    @Override
    protected boolean isReadyForPullUp2() {
        String jsCode = "javascript:isReadyForPullUp();";
        getRefreshableView().loadUrl(jsCode);
        return canPullUp.get();
    }
}
