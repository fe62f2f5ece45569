/*
 * Checks the first-run path from the launcher. The package's launch intent resolves to
 * SplashActivity, which hands off to a three-page guide. Finishing the guide stores a flag and
 * opens the start screen, which then leads to login. A second launch with the flag stored goes
 * straight to the start screen.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stub.server.AppRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @Test
    public void launcherShowsGuideOnceThenGoesToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the package's launch intent checks that the manifest names SplashActivity as
        // the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = AppRunner.launch(SplashActivity.class, launcher);
        AppRunner.settle(200);
        assertTrue(splash.isFinishing());
        GuideActivity guide = (GuideActivity) AppRunner.follow();
        ViewPager pager = guide.findViewById(R.id.guidePages);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping to the last page without smooth scrolling, then settling 200, lets the
        // indicators update before they are read.
        pager.setCurrentItem(2, false);
        AppRunner.settle(200);
        // The third indicator's background must have been built from the focused drawable.
        assertEquals(R.drawable.page_indicator_focused,
                Shadows.shadowOf(guide.indicators[2].getBackground()).getCreatedFromResId());
        guide.findViewById(R.id.btn_guide_start).performClick();
        assertTrue(guide.isFinishing());
        // The stored flag is the string false; it is read with an empty default so a missing key
        // fails.
        assertEquals("false", guide.getSharedPreferences("my_pref", Context.MODE_PRIVATE).getString("guide_activity", ""));
        Activity logo = AppRunner.follow();
        assertEquals(LogoActivity.class, logo.getClass());
        assertTrue(AppRunner.settleUntil(8000, logo::isFinishing));
        assertEquals(LoginActivity.class, AppRunner.follow().getClass());

        // The same launch intent is used again; with the flag now stored, the guide is skipped.
        SplashActivity again = AppRunner.launch(SplashActivity.class, launcher);
        AppRunner.settle(200);
        assertTrue(again.isFinishing());
        assertEquals(LogoActivity.class, AppRunner.follow().getClass());
    }
}
