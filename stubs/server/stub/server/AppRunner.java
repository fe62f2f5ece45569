/*
 * Runs the app under Robolectric as Android would, for the start command and the tests: grants
 * the manifest's permissions, starts activities, follows the ones they start, lets the main
 * looper and the app's background threads (talking to the stand-in server) settle, and reads
 * or photographs the screen.
 */
package stub.server;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppRunner {

    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    private AppRunner() {
    }

    /**
     * Starts the stand-in server and grants what the manifest asks for. The app's screen monitor
     * starts unset, as in a new process (an earlier test's one holds that test's application).
     */
    public static Application prepare() throws Exception {
        Backend.start();
        java.lang.reflect.Field monitor = com.prisavan.message.ScreenStateMonitor.class.getDeclaredField("instance");
        monitor.setAccessible(true);
        monitor.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        return app;
    }

    /** Creates, starts and resumes the activity of the intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** The controller that started the activity, to move it through its lifecycle as Android would. */
    public static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : STARTED) if (c.get() == activity) return c;
        return null;
    }

    /** The user leaves the app from the activity of the controller (home key) and comes back to it. */
    public static void leaveAndComeBack(ActivityController<? extends Activity> controller) {
        setForeground(false);
        controller.pause().stop();
        setForeground(true);
        controller.restart().start().resume();
    }

    private static void setForeground(boolean foreground) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[0]);
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    /** Starts the activity that the app asked for last; null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity follow() throws ClassNotFoundException {
        Intent next = null;
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            next = i;
        }
        if (next == null || next.getComponent() == null) return null;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Lets the main looper run, in steps, while background threads finish their work. */
    public static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Settles until the condition holds, at most the given time; returns whether it holds. */
    public static boolean settleUntil(long millis, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            if (condition.getAsBoolean()) return true;
            settle(50);
        }
        return condition.getAsBoolean();
    }

    /** The resumed activity that was started last and has not finished. */
    public static Activity current() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            Activity a = STARTED.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** The texts of the visible text views on the activity's screen, in order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 480, height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
