/*
 * Signs a user in against a local Backend, opens the account security screen and checks the phone
 * it shows, then follows the tap to the password change screen. The password form is submitted
 * twice: first with a wrong old password, which only raises a toast, then with the right one. The
 * second submit must finish the screen, post both passwords to the update endpoint and store the
 * new password in preferences.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account security shows the phone and leads to the password change. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Test
    public void changePassword() throws Exception {
        // Backend is closed by try-with-resources, so it is shut down even when an assertion
        // fails.
        try (Backend backend = new Backend()) {
            // The phone number and the accepted old password asserted below must match what this
            // sign-in sets up.
            MeSteps.signedIn(backend);
            AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
            assertEquals("13800138000", ((TextView) security.findViewById(R.id.tv_phone)).getText().toString());

            // The started intent is only recorded, not run, so the password screen is built by
            // hand from it.
            security.findViewById(R.id.layout_2).performClick();
            Intent next = shadowOf(security).getNextStartedActivity();
            assertEquals(UpdatePassWordActivity.class.getName(), next.getComponent().getClassName());
            UpdatePassWordActivity update = Robolectric.buildActivity(UpdatePassWordActivity.class, next).setup().get();

            ((EditText) update.findViewById(R.id.et_old_pwd)).setText("wrong123");
            ((EditText) update.findViewById(R.id.et_new_pwd)).setText("newpass99");
            ((EditText) update.findViewById(R.id.et_new_pwd_check)).setText("newpass99");
            update.findViewById(R.id.btn_submit).performClick();
            // A wrong old password is reported by this toast.
            assertEquals("旧密码不匹配", ShadowToast.getTextOfLatestToast());

            ((EditText) update.findViewById(R.id.et_old_pwd)).setText("abc12345");
            // Without this idle the second click would be dropped, and the finishing check below
            // would fail.
            shadowOf(update.getMainLooper()).idle(); // butterknife takes one click per frame
            update.findViewById(R.id.btn_submit).performClick();
            // The update is asynchronous, so the test waits for the screen to finish itself.
            assertTrue(Backend.await(update::isFinishing));
            // LoginSteps.sent reads one named field of the body posted to the path: the old
            // password goes under oldPassword, the new one under Password.
            assertEquals("abc12345", LoginSteps.sent(backend, "/api/user/updateInfo", "oldPassword"));
            assertEquals("newpass99", LoginSteps.sent(backend, "/api/user/updateInfo", "Password"));
            // After a successful change, the saved login password is the new one.
            assertEquals("newpass99", PrefsHelper.getPrefsHelper().getPref("xg_login_pwd", ""));
        }
    }
}
