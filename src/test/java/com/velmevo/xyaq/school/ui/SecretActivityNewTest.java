/*
 * Checks the server-address screen: open() fills both fields and submits, and the tests then read
 * the saved preferences, the latest toast and whether the activity is closing. A good pair is
 * stored under testLoginIp and testRadioIp and closes the screen, while an empty or ftp address
 * leaves the stored value empty.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecretActivityNewTest {

    /**
     * Each call starts a fresh activity and submits right away, so a test only sees the outcome of
     * that one submit.
     */
    private SecretActivityNew open(String url, String radio) {
        SecretActivityNew activity = Robolectric.setupActivity(SecretActivityNew.class);
        ((EditText) activity.findViewById(R.id.tv_1)).setText(url);
        ((EditText) activity.findViewById(R.id.tv_2)).setText(radio);
        ((Button) activity.findViewById(R.id.btn_submit)).performClick();
        return activity;
    }

    @Test
    public void savesAGoodAddressAndCloses() {
        SecretActivityNew activity = open("http://127.0.0.1:8080", "127.0.0.1:9090");
        assertEquals("http://127.0.0.1:8080", PrefsHelper.getPrefsHelper().getPref("testLoginIp", ""));
        assertEquals("127.0.0.1:9090", PrefsHelper.getPrefsHelper().getPref("testRadioIp", ""));
        assertEquals("配置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesAnEmptyOrNonHttpAddress() {
        // The bad address is refused even though a second value is given, and the screen stays
        // open for correction.
        SecretActivityNew activity = open("", "no-port");
        assertEquals("请填写正确的网址", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsHelper.getPrefsHelper().getPref("testLoginIp", ""));
        assertTrue(!activity.isFinishing());
        // A non-empty address with a non-http scheme is refused as well, so being non-empty is not
        // enough.
        open("ftp://host", "");
        assertEquals("", PrefsHelper.getPrefsHelper().getPref("testLoginIp", ""));
    }
}
