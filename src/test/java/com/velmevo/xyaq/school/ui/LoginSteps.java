package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What a user does on the sign-in screens, shared by the sign-in tests. */
final class LoginSteps {

    /** The app after its first run: privacy agreed, permissions allowed, server set through 手动配置 (if given). */
    static void installed(Backend backend) {
        AppShareData.clear();
        PrefsHelper.getPrefsHelper().addPref("xg_isfirstin", false).addPref("onCheck", true);
        if (backend != null) PrefsHelper.getPrefsHelper().addPref("testLoginIp", backend.url).addPref("onLine", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the sign-in screen as the launcher does and waits out the start image. */
    static LoginActivity start() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(waitFor(() -> login.findViewById(R.id.login_tv).getVisibility() == View.VISIBLE));
        return login;
    }

    /** Opens the sign-in form (a pop-up over the start image). */
    static View form(LoginActivity login) {
        login.findViewById(R.id.login_tv).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Fills the form and taps 登录. */
    static void signIn(LoginActivity login, String name, String password) {
        View form = form(login);
        ((EditText) form.findViewById(R.id.login_name)).setText(name);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        form.findViewById(R.id.tv_login).performClick();
    }

    /** Waits until from opens an activity, checks it is cls and starts it with that intent. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent[] started = new Intent[1];
        assertTrue("nothing opened", waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Lets requests answer and the clock run (start image, delays) until done holds. */
    static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        return Backend.await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** Taps the view under root that shows text. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The form field value the app posted to path in its latest request there. */
    static String sent(Backend backend, String path, String field) throws Exception {
        String value = null;
        for (String line : backend.requests()) {
            org.json.JSONObject r = new org.json.JSONObject(line);
            if (r.getString("path").equals(path)) value = r.getJSONObject("form").optString(field, null);
        }
        return value;
    }
}
