/*
 * Test support: runs the main program from its launcher as a user would, up to the main screen.
 */
package stub.server;

import android.app.Activity;
import android.widget.EditText;

import com.calvator.fangtoo1.R;

public final class Journey {

    private Journey() {
    }

    /**
     * Launches LogoActivity, follows it to LoginActivity, types the account and password, taps
     * login and follows to MainActivity, which it returns (with a saved login, Logo goes there itself).
     * When the login fails, it returns the login screen.
     */
    @SuppressWarnings("unchecked")
    public static Activity logIn(String account, String password) throws Exception {
        AppRunner.prepare();
        Activity logo = AppRunner.launch((Class<? extends Activity>) Class.forName("com.prisavan.activity.LogoActivity"), null);
        AppRunner.settleUntil(8000, logo::isFinishing);
        Activity login = AppRunner.follow();
        if (login == null || !login.getClass().getSimpleName().equals("LoginActivity")) return login;
        ((EditText) login.findViewById(R.id.et_uname)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        AppRunner.settleUntil(8000, () -> login.findViewById(R.id.btn_login).isEnabled());
        if (!login.isFinishing()) return login;
        Activity main = AppRunner.follow();
        AppRunner.settle(300);
        return main;
    }
}
