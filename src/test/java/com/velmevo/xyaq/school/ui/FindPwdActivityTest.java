/*
 * Walks the forgotten-password screen from the login form: request an SMS code for a phone, then
 * submit a code and a new password. A wrong code and a password under eight characters are each
 * rejected with a toast. The right code with a long enough password finishes the screen and sends
 * the reset request with the phone and the new password.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    /** Taps 重置密码 (butterknife lets the next tap through once the main looper has run). */
    private static void submit(FindPwdActivity find) {
        find.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void resetsByTheSmsCode() throws Exception {
        try (Backend backend = new Backend()) {
            LoginSteps.installed(backend); // 手动配置 saved, never signed in
            LoginActivity login = LoginSteps.start();
            LoginSteps.form(login).findViewById(R.id.tv_forget_pwd).performClick();
            FindPwdActivity find = LoginSteps.next(login, FindPwdActivity.class);

            ((EditText) find.findViewById(R.id.et_phone)).setText("13800138000");
            // Requests an SMS code for the number in et_phone; the toast arrives once the backend
            // answers, so it is polled.
            find.findViewById(R.id.btn_code).performClick();
            assertTrue(LoginSteps.waitFor(() -> "发送短信成功,请接收".equals(ShadowToast.getTextOfLatestToast())));
            ((EditText) find.findViewById(R.id.et_tel)).setText("654321");
            ((EditText) find.findViewById(R.id.et_pwd)).setText("newpass99");
            // 654321 does not match the issued code; the later submit uses 123456.
            submit(find);
            assertEquals("验证码不匹配", ShadowToast.getTextOfLatestToast());

            ((EditText) find.findViewById(R.id.et_tel)).setText("123456");
            ((EditText) find.findViewById(R.id.et_pwd)).setText("short");
            // Right code, but "short" has 5 characters and the rule needs at least 8; "newpass99"
            // has 9.
            submit(find);
            assertEquals("密码不能少于8位", ShadowToast.getTextOfLatestToast());

            ((EditText) find.findViewById(R.id.et_pwd)).setText("newpass99");
            submit(find);
            // The screen finishes only after the reset answer arrives, so finishing is polled.
            assertTrue(LoginSteps.waitFor(find::isFinishing));
            assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
            // The phone goes in the request field iphone and the new password in Password.
            assertEquals("13800138000", LoginSteps.sent(backend, "/api/user/resetPassword", "iphone"));
            assertEquals("newpass99", LoginSteps.sent(backend, "/api/user/resetPassword", "Password"));
        }
    }
}
