/*
 * Signs in with a stubbed login answer whose app_mac differs from this device, which sends the
 * sign-in screen on to the SMS check. The test requests a code, waits for the masked phone number,
 * then rejects a wrong code and accepts the right one. It expects the main screen, this device's
 * own id sent as app_mac to app_authentication, and the sign-in screen finishing.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.GetDeviceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing in on a device other than the bound one asks for an SMS code, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SmsValidationActivityTest {

    @Test
    public void newDeviceSmsCheckThenMainScreen() throws Exception {
        try (Backend backend = new Backend()) {
            // app_mac "another-phone" does not match the id GetDeviceId gives the test device,
            // which is what forces the SMS step.
            backend.answer("/index.php/api/user/schoolLogin", "{\"status\":1,\"data\":{\"PID\":\"1001\","
                    + "\"LoginName\":\"teacher\",\"iphone\":\"13800138000\",\"app_mac\":\"another-phone\",\"is_admin\":\"0\"}}");
            LoginSteps.installed(backend);
            LoginActivity login = LoginSteps.start();
            LoginSteps.signIn(login, "teacher", "abc12345");
            SmsValidationActivity sms = LoginSteps.next(login, SmsValidationActivity.class);

            sms.findViewById(R.id.tv_code).performClick();
            TextView detail = sms.findViewById(R.id.tv_detail);
            // The detail text only appears after the code request is answered; 13800138000 is
            // shown with the first three and last four digits kept, as 138****8000.
            assertTrue(LoginSteps.waitFor(() -> detail.getText().toString().contains("138****8000")));
            ((EditText) sms.findViewById(R.id.ed_code)).setText("000000");
            sms.findViewById(R.id.btn_submit).performClick();
            // A wrong code gives a toast and leaves the SMS screen open; the accepted code
            // "123456" is the one the stub expects.
            assertEquals("验证码不匹配", ShadowToast.getTextOfLatestToast());
            ((EditText) sms.findViewById(R.id.ed_code)).setText("123456");
            sms.findViewById(R.id.btn_submit).performClick();
            LoginSteps.next(sms, MainActivity.class);
            // Once the code passes, the binding is updated with this device's own id, so the next
            // sign-in here skips the SMS step.
            assertEquals(GetDeviceId.getDeviceId(sms), LoginSteps.sent(backend, "/api/user/app_authentication", "app_mac"));
            assertTrue(login.isFinishing()); // event 10 closes the sign-in screen
        }
    }
}
