/*
 * Tests the sign-up flow from the launcher screen through RegisterActivity, and back to login with
 * the new account, against the MeRoutes stub. openRegister walks LogoActivity, then LoginActivity
 * and its register button; logInOn and type are static helpers for typing into fields and logging
 * in. One test completes a registration with an SMS code and a city; the other triggers each local
 * validation in turn and checks that no request went out.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvator.fangtoo1.R;
import com.prisavan.fangtoo_new.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.AppRunner;
import stub.server.MeRoutes;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** From the launcher to the login screen, then its register button. */
    static RegisterActivity openRegister() throws Exception {
        Activity logo = AppRunner.launch(LogoActivity.class, null);
        // The result is not asserted here; the class check after follow fails instead if the
        // launcher did not hand over to login.
        AppRunner.settleUntil(8000, logo::isFinishing);
        Activity login = AppRunner.follow();
        assertEquals(LoginActivity.class, login.getClass());
        login.findViewById(R.id.btn_register).performClick();
        return (RegisterActivity) AppRunner.follow();
    }

    /** Types the account on the login screen shown and taps login; returns the screen that follows. */
    static Activity logInOn(Activity login, String account, String password) throws Exception {
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.et_uname, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is taken as a successful login; follow returns whatever it
        // started next.
        assertTrue(AppRunner.settleUntil(8000, login::isFinishing));
        return AppRunner.follow();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithSmsCodeAndCityThenLogIn() throws Exception {
        RegisterActivity reg = openRegister();
        String phone = "13912340001";
        type(reg, R.id.regi_et_phone, phone);
        reg.findViewById(R.id.tv_getvilcode).performClick();
        // The stub records the SMS code per phone number, so a non-null code proves the request
        // reached the server.
        assertTrue(AppRunner.settleUntil(5000, () -> MeRoutes.smsCode(phone) != null));
        // Not asserted: it only waits up to 2000 ms for the button to be disabled by the
        // countdown; the next line checks the countdown text itself.
        AppRunner.settleUntil(2000, () -> !reg.validCodeView.isEnabled());
        assertTrue(((TextView) reg.validCodeView).getText().toString().endsWith("秒后重新获取"));

        reg.findViewById(R.id.regi_tv_choosecity).performClick();
        ListView cities = reg.cityList;
        assertTrue(AppRunner.settleUntil(5000, () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0));
        // Position 1 in the loaded city list is 上海, which the account later stores as "shanghai".
        cities.performItemClick(null, 1, 1);
        assertEquals("上海", reg.chooseCityView.getText().toString());
        // After the pick, the window alpha must be back at full opacity, 1.0, within 0.001.
        assertEquals(1.0f, reg.getWindow().getAttributes().alpha, 0.001f);

        type(reg, R.id.regi_et_truename, "王小明");
        // The code typed is the one the stub issued for this phone, so the server-side check
        // passes.
        type(reg, R.id.regi_et_validate, MeRoutes.smsCode(phone));
        type(reg, R.id.regi_et_pwd, "secret123");
        reg.findViewById(R.id.regi_btn_register).performClick();
        assertTrue(AppRunner.settleUntil(8000, reg::isFinishing));
        Activity login = AppRunner.follow();
        Map<String, String> account = MeRoutes.accountInfo(phone);
        assertEquals("王小明", account.get("name"));
        assertEquals("shanghai", account.get("city"));
        // Logging in with the new phone and password must land on MainActivity.
        assertEquals(MainActivity.class, logInOn(login, phone, "secret123").getClass());
    }

    @Test
    public void localChecksStopBeforeAnyRequest() throws Exception {
        RegisterActivity reg = openRegister();
        type(reg, R.id.regi_et_truename, "Wang");
        reg.findViewById(R.id.regi_btn_register).performClick();
        assertEquals("姓名请输入汉字", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.regi_et_truename, "王小明");
        type(reg, R.id.regi_et_phone, "13912340002");
        type(reg, R.id.regi_et_validate, "123456");
        type(reg, R.id.regi_et_pwd, "12345");
        reg.findViewById(R.id.regi_btn_register).performClick();
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.regi_et_pwd, "12345密码");
        reg.findViewById(R.id.regi_btn_register).performClick();
        assertEquals("密码不能包含汉字", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.regi_et_pwd, "123456");
        reg.findViewById(R.id.regi_btn_register).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.regi_et_phone, "1391234");
        reg.findViewById(R.id.tv_getvilcode).performClick();
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        // The malformed number never reached the stub, so no code was stored for it.
        assertNull(MeRoutes.smsCode("1391234"));
    }
}
