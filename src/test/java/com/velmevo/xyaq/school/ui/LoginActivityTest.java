/*
 * Tests LoginActivity against the local Backend through LoginSteps. The cases are setting the
 * server by hand and signing in, choosing among several accounts that share a phone number, and
 * refusing empty fields and a wrong password. Requests are read back field by field with
 * LoginSteps.sent, and the saved preferences show what a sign-in keeps. The first test also checks
 * that a second launch signs in again without the form.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Recorded requests are matched against this path with contains, which is how both sign-ins of
     * the first test are counted.
     */
    private static final String LOGIN = "/index.php/api/user/schoolLogin";

    /** 设置 → 手动配置, then the sample account signs in and the main screen opens. */
    @Test
    public void signsInOnTheServerSetByHand() throws Exception {
        try (Backend backend = new Backend()) {
            // installed receives null here, unlike the other tests. The server url is instead
            // typed into SecretActivityNew from the settings dialog.
            LoginSteps.installed(null);
            LoginActivity login = LoginSteps.start();
            LoginSteps.form(login).findViewById(R.id.tv_setting).performClick();
            LoginSteps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手动配置");
            SecretActivityNew secret = LoginSteps.next(login, SecretActivityNew.class);
            ((EditText) secret.findViewById(R.id.tv_1)).setText(backend.url);
            secret.findViewById(R.id.btn_submit).performClick();

            // The phone number first goes to chooseIphone. The password is checked against
            // Util.desPwd of the same input, so the expectation follows that transformation rather
            // than a fixed string.
            LoginSteps.signIn(login, "13800138000", "abc12345");
            LoginSteps.next(login, MainActivity.class);
            assertEquals("13800138000", LoginSteps.sent(backend, "/api/user/chooseIphone", "iphone"));
            assertEquals(Util.desPwd("abc12345"), LoginSteps.sent(backend, LOGIN, "password"));
            // A successful sign-in keeps the server url, the user id and the nickname in
            // preferences.
            assertEquals(backend.url, PrefsHelper.getPrefsHelper().getPref("xg_IPhost", ""));
            assertEquals("1001", PrefsHelper.getPrefsHelper().getPref("xg_user_id", ""));
            assertEquals("张老师", PrefsHelper.getPrefsHelper().getPref("xg_nickname_new", ""));
            assertTrue(login.isFinishing());

            // The next start signs in by itself with the saved account
            LoginActivity again = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
            LoginSteps.next(again, MainActivity.class);
            assertEquals(2, backend.requests().stream().filter(r -> r.contains(LOGIN)).count());
            assertEquals("13800138000", LoginSteps.sent(backend, LOGIN, "username"));
        }
    }

    /** Several accounts on one phone: the chosen account's login name signs in. */
    @Test
    public void choosesOneOfSeveralAccounts() throws Exception {
        try (Backend backend = new Backend()) {
            // Two accounts share one phone number, so a popup list appears. Each row is labelled
            // AccountName-UserName.
            backend.answer("/api/user/chooseIphone", "{\"status\":\"1\",\"data\":["
                    + "{\"PID\":\"1\",\"UserName\":\"张老师\",\"LoginName\":\"zhang1\",\"AccountName\":\"一中\"},"
                    + "{\"PID\":\"2\",\"UserName\":\"张老师\",\"LoginName\":\"zhang2\",\"AccountName\":\"二中\"}]}");
            LoginSteps.installed(backend);
            LoginActivity login = LoginSteps.start();
            LoginSteps.signIn(login, "13800138000", "abc12345");
            // The popup opens only after chooseIphone answers, so it is waited for.
            assertTrue(LoginSteps.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.base_listview) != null));
            ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.base_listview);
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("二中-张老师", ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
            // Picking row 1 fills login_name with that account's LoginName, zhang2, which the next
            // tap on tv_login sends.
            list.performItemClick(row, 1, 1);

            View form = LoginSteps.form(login);
            assertEquals("zhang2", ((EditText) form.findViewById(R.id.login_name)).getText().toString());
            form.findViewById(R.id.tv_login).performClick();
            LoginSteps.next(login, MainActivity.class);
            assertEquals("zhang2", LoginSteps.sent(backend, LOGIN, "username"));
        }
    }

    /** A wrong password shows the server's message; an empty field sends nothing. */
    @Test
    public void refusesWrongPasswordAndEmptyFields() throws Exception {
        try (Backend backend = new Backend()) {
            backend.answer(LOGIN, "{\"status\":0,\"msg\":\"密码错误\"}");
            LoginSteps.installed(backend);
            LoginActivity login = LoginSteps.start();
            // The empty account is reported first, then the empty password. The assertNull proves
            // neither attempt reached the server.
            LoginSteps.signIn(login, "", "abc12345");
            assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
            LoginSteps.signIn(login, "teacher", "");
            assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
            assertNull(LoginSteps.sent(backend, LOGIN, "username"));

            LoginSteps.signIn(login, "teacher", "wrong");
            // The failure toast puts 登录失败： before the server's msg. No screen starts, and the
            // login screen stays open.
            assertTrue(LoginSteps.waitFor(() -> "登录失败：密码错误".equals(ShadowToast.getTextOfLatestToast())));
            assertNull(shadowOf(login).getNextStartedActivity());
            assertFalse(login.isFinishing());
        }
    }
}
