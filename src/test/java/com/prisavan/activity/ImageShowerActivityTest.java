/*
 * Checks the full-screen image viewer: a bitmap passed as an extra is shown at its own size, and a
 * touch closes the screen.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.calvator.fangtoo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class ImageShowerActivityTest {

    @Test
    public void showsTheGivenBitmapAndATouchCloses() throws Exception {
        AppRunner.prepare();
        AccountRoutes.createAccount("shower", "pass1234", "赵六", "13800000012", "hangzhou");
        Activity main = Journey.logIn("shower", "pass1234");
        // Width 40 and height 30 differ, so a swapped or scaled image would fail the size checks.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Bitmap is Parcelable, so it can travel in the intent under the bitmap key.
        main.startActivity(new Intent(main, ImageShowerActivity.class).putExtra("bitmap", bitmap));
        Activity shower = AppRunner.follow();
        ImageView view = shower.findViewById(R.id.iv_show);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; a single
        // ACTION_DOWN at 10,10 must finish the screen.
        long now = SystemClock.uptimeMillis();
        shower.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(shower.isFinishing());
    }
}
