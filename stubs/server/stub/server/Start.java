/*
 * The start command (see README): starts the stand-in server, then the manifest's launcher
 * activity (or the activity named by -Dactivity=...) under Robolectric, follows the screens it
 * opens (through the guide on a first run, as a user would), and prints the resumed activity and
 * the texts on screen; the screenshot goes to target/start.png.
 */
package stub.server;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.prisavan.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Application app = AppRunner.prepare();
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        AppRunner.launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        long settleMillis = Long.getLong("settle", 3000);
        for (int hops = 0; hops < 6; hops++) {
            AppRunner.settle(settleMillis);
            Activity next = AppRunner.follow();
            if (next == null && AppRunner.current() instanceof GuideActivity) {
                System.out.println("Guide shown (first run): paging to its end and tapping 立即体验");
                next = Journey.throughGuide(AppRunner.current());
            }
            if (next == null) break;
        }
        Activity shown = AppRunner.current();
        System.out.println("Resumed activity: " + (shown == null ? "none" : shown.getClass().getName()));
        if (shown != null) {
            for (String text : AppRunner.texts(shown)) System.out.println("  | " + text);
            AppRunner.screenshot(shown, new File("target/start.png"));
            System.out.println("Screenshot: target/start.png");
        }
    }
}
