package com.calvator.fangtoo1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.calvator.fangtoo1.activity.LogoActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.AppRunner;

/**
 * Test support: runs the older program from its start (LogoActivity) as a user would.
 */
public final class OldApp {

    private OldApp() {
    }

    /** Launches LogoActivity and follows it to the screen it opens (LoginActivity or HomeActivity). */
    public static Activity start() throws Exception {
        AppRunner.prepare();
        Activity logo = AppRunner.launch(LogoActivity.class, null);
        AppRunner.settleUntil(8000, logo::isFinishing);
        Activity next = AppRunner.follow();
        AppRunner.settle(200);
        return next;
    }

    /** From the start, logs in on the login screen and returns the screen it opens (HomeActivity). */
    public static Activity logIn(String account, String password) throws Exception {
        Activity login = start();
        ((EditText) login.findViewById(R.id.login_usernameEdit)).setText(account);
        ((EditText) login.findViewById(R.id.login_secretEdit)).setText(password);
        login.findViewById(R.id.login_submitBtn).performClick();
        AppRunner.settleUntil(10000, login::isFinishing);
        if (!login.isFinishing()) return login;
        Activity home = AppRunner.follow();
        AppRunner.settle(800);
        return home;
    }

    /** Taps a tile of the home screen (1 sale, 2 rental, 3 messages, 4 my account) and opens its screen. */
    public static Activity tile(Activity home, int itemId) throws Exception {
        android.widget.GridView grid = home.findViewById(R.id.home_contentGridview);
        grid.performItemClick(grid.getAdapter().getView(itemId - 1, null, grid), itemId - 1, itemId);
        Activity next = AppRunner.follow();
        AppRunner.settle(800);
        return next;
    }

    /** Taps the given button of the dialog shown last. */
    public static void confirm(int which) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        AppRunner.settle(100);
    }

    public static final int OK = DialogInterface.BUTTON_POSITIVE;
}
