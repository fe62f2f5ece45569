/*
 * Checks that the web page screen sets its header from the title extra and loads the url extra in
 * its WebView, reading the last loaded address from the WebView's shadow.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stub.server.AppRunner;

@RunWith(RobolectricTestRunner.class)
public class WapActivityTest {

    @Test
    public void loadsUrlExtraUnderItsTitle() throws Exception {
        // prepare runs inside the test because this class has no setUp.
        AppRunner.prepare();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WapActivity.class)
                .putExtra("url", "http://api.house.example/help.html").putExtra("title", "帮助");
        WapActivity wap = AppRunner.launch(WapActivity.class, intent);
        assertEquals("帮助", ((TextView) wap.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://api.house.example/help.html",
                Shadows.shadowOf((WebView) wap.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
