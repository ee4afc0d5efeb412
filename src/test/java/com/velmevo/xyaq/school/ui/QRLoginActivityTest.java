/*
 * Drives the QR sign-in confirmation screen against a local Backend. Each test stores the server
 * address, user id and enterprise id in preferences, opens the activity with a scanned token and
 * taps a button. It then checks the recorded requests and the latest toast. One test confirms and
 * expects the token and user id in the request; the other expects a refusal's server message in
 * the toast, and a cancel that finishes the screen without sending anything.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A web sign-in by QR code is confirmed with the scanned token and the user's id. */
@RunWith(RobolectricTestRunner.class)
public class QRLoginActivityTest {

    /**
     * Clears shared app data first so state from an earlier test cannot reach the screen, then
     * points the app at this backend's url. The user id "101" and token "tk-42" set here are
     * exactly what the assertions look for. setup() takes the activity through create, start and
     * resume so its views exist before any click.
     */
    private QRLoginActivity open(Backend backend) {
        AppShareData.clear();
        PrefsHelper.getPrefsHelper().savePref("xg_IPhost", backend.url);
        PrefsHelper.getPrefsHelper().savePref("xg_user_id", "101");
        PrefsHelper.getPrefsHelper().savePref("xg_enterprise_id", "7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRLoginActivity.class).putExtra("token", "tk-42");
        return Robolectric.buildActivity(QRLoginActivity.class, intent).setup().get();
    }

    @Test
    public void confirmSendsTokenAndUser() throws Exception {
        try (Backend backend = new Backend()) {
            QRLoginActivity activity = open(backend);
            activity.findViewById(R.id.login).performClick();
            // Finishing the activity marks the end of the round trip, so the test waits for it
            // before reading the request log.
            Backend.await(activity::isFinishing);
            String sent = backend.requests().get(0);
            // Only the first recorded request is examined, and the checks are substring matches on
            // its JSON text, so the quotes around keys and values must match exactly.
            assertTrue(sent, sent.contains("\"/api/user/loginQRCode\"") && sent.contains("\"uid\":\"101\"")
                    && sent.contains("\"token\":\"tk-42\""));
            assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void refusedTokenShowsServerMessageAndCancelSendsNothing() throws Exception {
        try (Backend backend = new Backend()) {
            backend.answer("/api/user/loginQRCode", "{\"status\":\"0\",\"msg\":\"二维码已过期\"}");
            QRLoginActivity activity = open(backend);
            activity.findViewById(R.id.login).performClick();
            Backend.await(activity::isFinishing);
            assertEquals("二维码已过期", ShadowToast.getTextOfLatestToast());

            // A second screen on the same backend: because cancel must not reach the server, the
            // log still holds only the single request from the refused confirmation.
            QRLoginActivity other = open(backend);
            other.findViewById(R.id.login_cancle).performClick();
            assertTrue(other.isFinishing());
            assertEquals(1, backend.requests().size());
        }
    }
}
