/*
 * Covers password recovery by SMS. askCode walks from the launcher through the login screen's
 * forgot-password link and the phone form to the code screen. One test reads the code the server
 * issued, sets a new password and logs in with it. The other waits out the resend countdown, asks
 * for a fresh code and checks that the first code is then refused.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calvator.fangtoo1.R;
import com.prisavan.fangtoo_new.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.MeRoutes;

@RunWith(RobolectricTestRunner.class)
public class FindPwdPhoneActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** From the launcher to the login screen's "forgot password", name and phone, then Next. */
    static FindValiActivity askCode(String account, String phone) throws Exception {
        // A null intent launches the start screen as a cold start; it must finish within the 8000
        // budget before the login screen can be followed.
        Activity logo = AppRunner.launch(LogoActivity.class, null);
        AppRunner.settleUntil(8000, logo::isFinishing);
        Activity login = AppRunner.follow();
        login.findViewById(R.id.tv_forget_password).performClick();
        FindPwdPhoneActivity find = (FindPwdPhoneActivity) AppRunner.follow();
        ((EditText) find.findViewById(R.id.et_find_uname)).setText(account);
        ((EditText) find.findViewById(R.id.et_find_phone)).setText(phone);
        find.findViewById(R.id.btn_find_next).performClick();
        // The form must close within 5000 before the code screen is followed, so the caller
        // registers the account and phone beforehand.
        assertTrue(AppRunner.settleUntil(5000, find::isFinishing));
        return (FindValiActivity) AppRunner.follow();
    }

    @Test
    public void resetPasswordBySmsThenLogInWithIt() throws Exception {
        AccountRoutes.createAccount("find_a", "oldpass1", "钱七", "13600000001", "hangzhou");
        FindValiActivity vali = askCode("find_a", "13600000001");
        ((EditText) vali.findViewById(R.id.et_find_vali)).setText(MeRoutes.smsCode("13600000001"));
        // The code typed above is read back from MeRoutes for the same phone number.
        vali.findViewById(R.id.btn_next_set).performClick();
        assertTrue(AppRunner.settleUntil(5000, vali::isFinishing));
        SetNewPwdActivity set = (SetNewPwdActivity) AppRunner.follow();
        ((EditText) set.findViewById(R.id.et_find_newpwd)).setText("newpass2");
        set.findViewById(R.id.btn_set_commit).performClick();
        assertTrue(AppRunner.settleUntil(5000, set::isFinishing));
        // The screen reached after committing is handed to RegisterActivityTest.logInOn; reaching
        // MainActivity with the new password shows the change was stored.
        assertEquals(MainActivity.class, RegisterActivityTest.logInOn(AppRunner.follow(), "find_a", "newpass2").getClass());
    }

    @Test
    public void resendAfterCountdownSendsNewCodeAndStays() throws Exception {
        AccountRoutes.createAccount("find_b", "oldpass1", "孙八", "13600000002", "hangzhou");
        FindValiActivity vali = askCode("find_b", "13600000002");
        // The first code is kept to compare against the resent one and to be tried after it has
        // been replaced.
        String first = MeRoutes.smsCode("13600000002");
        // Advancing the main looper by 61 seconds runs the countdown's delayed callbacks without
        // real waiting; the test expects the resend link to be visible afterwards.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, vali.resendText.getVisibility());
        vali.findViewById(R.id.tv_reget_vali).performClick();
        // The wait ends once the server holds a code different from the first, meaning a new one
        // was issued.
        assertTrue(AppRunner.settleUntil(5000, () -> !first.equals(MeRoutes.smsCode("13600000002"))));
        // This wait's result is not asserted, so if the toast never arrives the next assertEquals
        // reports the actual text.
        AppRunner.settleUntil(2000, () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(vali.isFinishing());
        ((EditText) vali.findViewById(R.id.et_find_vali)).setText(first);
        // Submitting the superseded first code must give the error toast and keep the screen open.
        vali.findViewById(R.id.btn_next_set).performClick();
        AppRunner.settleUntil(5000, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(vali.isFinishing());
        assertNotEquals(first, MeRoutes.smsCode("13600000002"));
    }
}
