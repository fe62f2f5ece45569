/*
 * Robolectric tests for registration and login, run against the OldRoutes stub server and driven
 * through AppRunner. The register helper opens the registration screen from login, waits for the
 * city list, picks a city and fills each field through type. That helper wraps every edit in focus
 * gain and loss so the screen's own field check runs. The first test goes through a format error,
 * a successful registration, a wrong password and a right one. The second presses back right after
 * a request is sent and checks that the late answer opens no dialog.
 */
package com.calvator.fangtoo1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.calvator.fangtoo1.OldApp;
import com.calvator.fangtoo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppRunner;
import stub.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Calls onFocusChange with true before setText and with false after it, so the screen checks
     * the new text as if the user had left the field. Setting the text alone would skip that step.
     */
    private static void type(RegistActivity regist, int id, String text) {
        EditText edit = regist.findViewById(id);
        regist.onFocusChange(edit, true);
        edit.setText(text);
        regist.onFocusChange(edit, false);
    }

    /** Opens registration from the login screen, picks the third city and fills in every field. */
    private static RegistActivity register(Activity login, String account, String name, String phone, String password)
            throws Exception {
        // Registration is opened from the login button. AppRunner.follow then hands back the
        // activity that the click started.
        login.findViewById(R.id.login_registBtn).performClick();
        RegistActivity regist = (RegistActivity) AppRunner.follow();
        Spinner city = regist.findViewById(R.id.regist_cityEdit);
        // The city spinner fills only after three entries have arrived, so the selection waits for
        // them. Index 2 is the third city, and the first test later expects the server to record
        // it as "shanghai".
        AppRunner.settleUntil(5000, () -> city.getCount() == 3);
        city.setSelection(2);
        AppRunner.settle(100);
        type(regist, R.id.regist_usernameEdit, account);
        type(regist, R.id.regist_truenameEdit, name);
        type(regist, R.id.regist_phoneEdit, phone);
        type(regist, R.id.regist_secretEdit, password);
        type(regist, R.id.regist_secretConfirmEdit, password);
        return regist;
    }

    /** Job 2: register with the city list and the field checks, then log in with the new account. */
    @Test
    public void registerThenLogIn() throws Exception {
        Activity login = OldApp.start();
        // The phone "1380000" has only 7 digits. The first press of register must therefore fail
        // with the format toast.
        RegistActivity regist = register(login, "reg01", "李经纪人", "1380000", "secret2");
        regist.findViewById(R.id.regist_btn).performClick();
        assertEquals("信息填写格式有误!", ShadowToast.getTextOfLatestToast());

        // Replaces the short phone with 11 digits, so the phone is no longer what blocks
        // registration.
        type(regist, R.id.regist_phoneEdit, "13800000002");
        // A field edited after its check and still focused is checked again on register.
        EditText user = regist.findViewById(R.id.regist_usernameEdit);
        // The account field keeps focus and gets "reg" without a focus-loss call. The toast reset
        // makes the next assertion see only a toast raised by this press.
        user.requestFocus();
        user.setText("reg");
        ShadowToast.reset();
        regist.findViewById(R.id.regist_btn).performClick();
        assertEquals("信息填写格式有误!", ShadowToast.getTextOfLatestToast());
        user.setText("reg01");
        regist.findViewById(R.id.regist_btn).performClick();
        // The test waits until the server holds a broker for "reg01", which shows the request went
        // through.
        AppRunner.settleUntil(5000, () -> OldRoutes.broker("reg01") != null);
        OldRoutes.Broker made = OldRoutes.broker("reg01");
        // If the broker is missing, the failure message shows the latest toast and the dialog
        // title. The ternary calls shadowTitle only when a dialog exists.
        assertNotNull(ShadowToast.getTextOfLatestToast() + " / " + (ShadowAlertDialog.getLatestAlertDialog() == null ? "" : shadowTitle()), made);
        assertEquals("shanghai", made.cityDomain);
        AppRunner.settle(300);
        // Confirming the success dialog must finish registration and leave the login screen
        // underneath.
        OldApp.confirm(OldApp.OK);
        assertTrue(regist.isFinishing());

        // A wrong password gets the server's message; the right one opens the home screen.
        ((EditText) login.findViewById(R.id.login_usernameEdit)).setText("reg01");
        ((EditText) login.findViewById(R.id.login_secretEdit)).setText("wrong");
        login.findViewById(R.id.login_submitBtn).performClick();
        // The test waits until the error dialog is both created and showing before reading its
        // title.
        AppRunner.settleUntil(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The title is the server's error text, and the login screen stays open for another try.
        assertEquals("账号或密码错误", shadowTitle());
        assertFalse(login.isFinishing());
        OldApp.confirm(OldApp.OK);

        ((EditText) login.findViewById(R.id.login_secretEdit)).setText("secret2");
        login.findViewById(R.id.login_submitBtn).performClick();
        AppRunner.settleUntil(5000, login::isFinishing);
        assertEquals(HomeActivity.class, AppRunner.follow().getClass());
        // After the home screen opens, the broker gains a client id. Exactly one entry is expected
        // after this single login.
        AppRunner.settleUntil(3000, () -> !made.clientIds.isEmpty());
        assertEquals(1, made.clientIds.size());
    }

    /** Back while registering or logging in closes the screen, and the late answer shows no dialog on it. */
    @Test
    public void backDuringARequestShowsNoDialog() throws Exception {
        Activity login = OldApp.start();
        RegistActivity regist = register(login, "reg02", "王经纪人", "13800000003", "secret3");
        // Back is sent straight after submitting, while the registration request is still pending.
        regist.findViewById(R.id.regist_btn).performClick();
        regist.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The server still creates the broker, but after the 300 ms settle no dialog has been
        // shown.
        AppRunner.settleUntil(5000, () -> OldRoutes.broker("reg02") != null);
        AppRunner.settle(300);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((EditText) login.findViewById(R.id.login_usernameEdit)).setText("reg02");
        ((EditText) login.findViewById(R.id.login_secretEdit)).setText("wrong");
        login.findViewById(R.id.login_submitBtn).performClick();
        // Back follows the login submit at once. Three seconds later there is still no dialog.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.settle(3000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * String.valueOf keeps a null title from throwing and turns it into the text "null".
     */
    private static String shadowTitle() {
        return String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
