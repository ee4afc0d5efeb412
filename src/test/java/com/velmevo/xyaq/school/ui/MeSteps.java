package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** What the 我的 tab tests share: a signed-in user, a tap in the latest dialog, a picked and cropped photo. */
final class MeSteps {

    /** The prefs a sign-in as 张老师 of 示范学校 leaves, with the server set to the backend stand-in. */
    static void signedIn(Backend backend) {
        AppShareData.clear();
        PrefsHelper.getPrefsHelper().addPref("xg_IPhost", backend.url).addPref("xg_IsLogin", "1")
                .addPref("xg_login_name", "13800138000").addPref("xg_login_pwd", "abc12345")
                .addPref("xg_user_id", "1001").addPref("xg_enterprise_id", "88")
                .addPref("xg_nickname_new", "张老师").addPref("xg_enterprise_name", "示范学校")
                .addPref("xg_iphone", "13800138000").addPref("xg_phone", "0571-8888888")
                .addPref("xg_email_new", "zhang@school.example").addPref("xg_post_new", "教师")
                .addPref("xg_sex_new", "男").addPref("xg_avatar_url", "").addPref("portrait", "");
    }

    /** The query field the app sent to path in its latest request there (GET requests). */
    static String query(Backend backend, String path, String field) throws Exception {
        String value = null;
        for (String line : backend.requests()) {
            org.json.JSONObject r = new org.json.JSONObject(line);
            if (r.getString("path").equals(path)) value = r.getJSONObject("query").optString(field, null);
        }
        return value;
    }

    /** Taps the button showing text in the dialog shown last (AlertView, ActionSheetDialog). */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        View button = button(dialog.getWindow().getDecorView(), text);
        assertTrue("no " + text, button != null);
        button.performClick();
    }

    private static View button(View v, String text) {
        if (v instanceof TextView && v.hasOnClickListeners() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = button(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks a photo from the gallery (activity already asked for it) and returns the crop with a picture. */
    static void pickAndCrop(Activity activity) throws Exception {
        // FileProvider keeps the first test's app folders in a static cache; each test has new ones
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertTrue("gallery not opened", gallery != null);
        File picked = File.createTempFile("picked", ".jpg");
        write(picked);
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertTrue("crop not opened", crop != null && crop.requestCode == 3);
        write(IntentUtils.mCropFile);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffe0b090);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
