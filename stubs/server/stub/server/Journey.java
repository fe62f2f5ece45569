/*
 * Test support: runs the main program from its launcher as a user would, up to the main screen.
 */
package stub.server;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.calvator.fangtoo1.R;
import com.prisavan.activity.GuideActivity;

public final class Journey {

    private Journey() {
    }

    /**
     * Starts the manifest's launcher (SplashActivity), goes through the guide when it shows (a
     * first run) and follows to LogoActivity, then LogoActivity to LoginActivity; types the account
     * and password, taps login and follows to MainActivity, which it returns (with a saved login,
     * Logo goes there itself). When the login fails, it returns the login screen.
     */
    public static Activity logIn(String account, String password) throws Exception {
        Activity logo = toLogo();
        AppRunner.settleUntil(8000, logo::isFinishing);
        Activity login = AppRunner.follow();
        if (login == null || !login.getClass().getSimpleName().equals("LoginActivity")) return login;
        return logInOn(login, account, password);
    }

    /** On the login screen: types the account and password, taps login; as logIn from there. */
    public static Activity logInOn(Activity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_uname)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        AppRunner.settleUntil(8000, () -> login.findViewById(R.id.btn_login).isEnabled());
        if (!login.isFinishing()) return login;
        Activity main = AppRunner.follow();
        AppRunner.settle(300);
        return main;
    }

    /** Starts the manifest's launcher as a user would and follows it, through the guide when it shows, to LogoActivity. */
    @SuppressWarnings("unchecked")
    public static Activity toLogo() throws Exception {
        Application app = AppRunner.prepare();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = AppRunner.launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        AppRunner.settleUntil(2000, splash::isFinishing);
        Activity next = AppRunner.follow();
        return next instanceof GuideActivity ? throughGuide(next) : next;
    }

    /** Pages the guide to its last page and taps "立即体验"; returns the screen it opens. */
    public static Activity throughGuide(Activity guide) throws Exception {
        ((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(2, false);
        AppRunner.settle(100);
        guide.findViewById(R.id.btn_guide_start).performClick();
        return AppRunner.follow();
    }
}
