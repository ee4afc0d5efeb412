/*
 * Drives the 我的资料 screen against Backend, with the prefs that MeSteps.signedIn leaves. One test
 * edits the job through EditDataActivity and checks the posted updateInfo form and the refreshed
 * row. Another picks and crops a gallery photo and checks the uploaded avatar and the stored URL.
 * The last signs out and checks which prefs are wiped or kept, and that the next sign-in form
 * starts empty.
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 我的资料: edit a field, change the avatar, sign out. */
@RunWith(RobolectricTestRunner.class)
public class MyDataActivityTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editTheJob() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            ActivityController<MyDataActivity> controller = Robolectric.buildActivity(MyDataActivity.class).setup();
            MyDataActivity data = controller.get();
            assertEquals("教师", text(data, R.id.tv_post));

            data.findViewById(R.id.layout_post).performClick();
            Intent edit = shadowOf(data).getNextStartedActivity();
            assertTrue("the job row opens nothing", edit != null);
            // EditDataActivity is built from this same intent, so it gets the tag job and the
            // current value the row passed on.
            assertEquals("job", edit.getStringExtra("tag"));
            EditDataActivity editor = Robolectric.buildActivity(EditDataActivity.class, edit).setup().get();
            EditText field = editor.findViewById(R.id.edit_data);
            assertEquals("教师", field.getText().toString());
            field.setText("教导主任");
            editor.findViewById(R.id.title_btn_right).performClick();
            // The editor is expected to finish only once the save has gone through, so the test
            // polls isFinishing before it reads the recorded request.
            assertTrue(Backend.await(editor::isFinishing));
            assertEquals("教导主任", LoginSteps.sent(backend, "/api/user/updateInfo", "job"));
            // PID carries xg_user_id, which is 1001 from MeSteps.signedIn.
            assertEquals("1001", LoginSteps.sent(backend, "/api/user/updateInfo", "PID"));

            // The row is only expected to show the new job after the screen passes through onPause
            // and onResume again.
            controller.pause().resume();
            assertEquals("教导主任", text(data, R.id.tv_post));
        }
    }

    @Test
    public void changeTheAvatar() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            MyDataActivity data = Robolectric.buildActivity(MyDataActivity.class).setup().get();
            data.findViewById(R.id.iv_head).performClick();
            MeSteps.tapInDialog("从手机相册选取");
            MeSteps.pickAndCrop(data);
            // The success toast follows the upload's answer, so the test polls for it. The exact
            // avatar text is not fixed, so the test only checks that more than 100 characters of
            // image data were sent.
            assertTrue(Backend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
            String sent = LoginSteps.sent(backend, "/api/user/updateInfo", "avatar");
            assertTrue("no image sent", sent != null && sent.length() > 100);
            // signedIn set xg_avatar_url to empty, so this URL can only have come from the
            // server's reply to the upload and then been saved by the app.
            assertEquals("http://img.school-app.example/avatar/1001.jpg",
                    PrefsHelper.getPrefsHelper().getPref("xg_avatar_url", ""));
        }
    }

    @Test
    public void signOut() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            // MainActivity is opened as well, so the test can check that signing out closes both
            // screens and not just the one tapped.
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            MyDataActivity data = Robolectric.buildActivity(MyDataActivity.class).setup().get();
            data.findViewById(R.id.btn_exit).performClick();
            MeSteps.tapInDialog("退出");
            // Sign-out clears the password and the signed-in flag and removes the user id. It
            // keeps xg_IPhost, so the next sign-in still reaches the same server.
            assertEquals("", PrefsHelper.getPrefsHelper().getPref("xg_login_pwd", "?"));
            assertEquals("0", PrefsHelper.getPrefsHelper().getPref("xg_IsLogin", "?"));
            assertEquals(null, PrefsHelper.getPrefsHelper().getPref("xg_user_id"));
            assertEquals(backend.url, PrefsHelper.getPrefsHelper().getPref("xg_IPhost"));
            assertTrue(data.isFinishing() && main.isFinishing());

            // the next start shows the sign-in form, empty
            LoginSteps.installed(backend);
            LoginActivity login = LoginSteps.start();
            android.view.View form = LoginSteps.form(login);
            assertEquals("", ((EditText) form.findViewById(R.id.login_name)).getText().toString());
            assertEquals("", ((EditText) form.findViewById(R.id.password)).getText().toString());
            // Nothing starts, which shows that without saved credentials the screen does not sign
            // in by itself.
            assertEquals(null, shadowOf(login).getNextStartedActivity());
        }
    }
}
