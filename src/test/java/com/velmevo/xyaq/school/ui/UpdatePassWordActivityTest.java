/*
 * Checks the forced password change after sign-in. The stubbed sign-in reply carries
 * change_password "1", and with it the login screen leads to UpdatePassWordActivity. That screen
 * first shows an SMS dialog, and the test requests a code and submits it before touching the
 * password fields. After the new password is entered twice and submitted, the main screen must
 * open, the password must be sent and stored, and the login screen must be finishing.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A forced password change after sign-in leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePassWordActivityTest {

    @Test
    public void forcedChangeThenMainScreen() throws Exception {
        try (Backend backend = new Backend()) {
            // The reply is stubbed before LoginSteps.installed and the sign-in so that the login
            // request receives this body; its iphone value is the number the SMS request must
            // carry later.
            backend.answer("/index.php/api/user/schoolLogin", "{\"status\":1,\"data\":{\"PID\":\"1001\","
                    + "\"LoginName\":\"teacher\",\"iphone\":\"13800138000\",\"app_mac\":\"\",\"change_password\":\"1\"}}");
            LoginSteps.installed(backend);
            LoginActivity login = LoginSteps.start();
            LoginSteps.signIn(login, "teacher", "abc12345");
            UpdatePassWordActivity update = LoginSteps.next(login, UpdatePassWordActivity.class);

            // the SMS check comes first
            Dialog sms = ShadowDialog.getLatestDialog();
            assertTrue(sms.isShowing());
            sms.findViewById(R.id.tv_code).performClick();
            assertTrue(LoginSteps.waitFor(() -> "动态码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast())));
            // The SMS request must send the phone number from the sign-in reply as its iphone
            // field.
            assertEquals("13800138000", LoginSteps.sent(backend, "/api/tool/sendSms", "iphone"));
            ((EditText) sms.findViewById(R.id.ed_code)).setText("123456");
            sms.findViewById(R.id.btn_submit).performClick();
            // Submitting the code must close the dialog before the password fields can be used.
            assertTrue(!sms.isShowing());

            ((EditText) update.findViewById(R.id.et_old_pwd)).setText("abc12345");
            ((EditText) update.findViewById(R.id.et_new_pwd)).setText("newpass99");
            ((EditText) update.findViewById(R.id.et_new_pwd_check)).setText("newpass99");
            update.findViewById(R.id.btn_submit).performClick();
            LoginSteps.next(update, MainActivity.class);
            assertEquals("newpass99", LoginSteps.sent(backend, "/api/user/updateInfo", "Password"));
            // Besides being sent in the request, the new password must replace the one kept in
            // preferences under xg_login_pwd.
            assertEquals("newpass99", PrefsHelper.getPrefsHelper().getPref("xg_login_pwd", ""));
            assertTrue(login.isFinishing());
        }
    }
}
