/*
 * Checks that the pull-to-refresh web view takes its readiness for pulling down and up from the
 * script interface it registers as ptr on its inner WebView.
 */
package com.prisavan.extras;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshWebView2Test {

    /** Pulling is refused until the page reports through the "ptr" bridge that it is ready. */
    @Test
    public void pageAllowsPullingThroughTheBridge() {
        PullToRefreshWebView2 view = new PullToRefreshWebView2(RuntimeEnvironment.getApplication(), null);
        // The interface object is fetched from the WebView shadow and called directly, the way
        // page script would call it.
        PtrJavascriptBridge bridge = (PtrJavascriptBridge) Shadows.shadowOf(view.getRefreshableView()).getJavascriptInterface("ptr");
        assertFalse(view.isReadyForPullDown2());
        bridge.setReadyForPullDown(true);
        bridge.setReadyForPullUp(true);
        assertTrue(view.isReadyForPullDown2());
        assertTrue(view.isReadyForPullUp2());
    }
}
