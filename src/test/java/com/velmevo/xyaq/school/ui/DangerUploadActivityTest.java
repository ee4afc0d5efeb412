/*
 * Covers the hazard report screen. open builds the screen with a bare intent and waits until the
 * director list has loaded. One test then fills the text fields, adds a photo, picks a type and a
 * director, and checks the posted create form. The other checks that nothing is posted and the
 * screen stays open while the form is incomplete. Both tests sign in first, so the posted account
 * fields have values.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.sent;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Report a hidden danger with photos, its type and the responsible director. */
@RunWith(RobolectricTestRunner.class)
public class DangerUploadActivityTest {

    /**
     * Path of the create request; both tests look up the posted form by this path.
     */
    static final String CREATE = "/index.php/Api/Danger/createdanger.html";

    /** The report screen as the report button opens it (no extras), once the directors are loaded. */
    static DangerUploadActivity open() throws Exception {
        DangerUploadActivity activity = Robolectric.buildActivity(DangerUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DangerUploadActivity.class)).setup().get();
        EditText people = activity.findViewById(R.id.tv_people);
        // The first director arrives as the field's default text, so waiting for that name is how
        // open knows the director request has finished.
        assertTrue(Backend.await(() -> "王主任".equals(people.getText().toString())));
        return activity;
    }

    @Test
    public void reportsWithAPhotoTheTypeAndThePickedDirector() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            DangerUploadActivity activity = open();
            ((EditText) activity.findViewById(R.id.hidden_content)).setText("三楼灭火器过期");
            ((TextView) activity.findViewById(R.id.hidden_address)).setText("教学楼三楼");
            takePhoto(activity);
            GridView grid = activity.findViewById(R.id.gv_img);
            // After one photo the adapter reports two cells, so the grid count is not simply the
            // number of photos.
            assertEquals(2, grid.getAdapter().getCount());

            // the type row opens the picker with the school's types
            activity.findViewById(R.id.layout_type).performClick();
            AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(4, types.getListView().getAdapter().getCount());
            // Item 1 of the four types shows that type's name and is later posted as category 2.
            shadowOf(types).clickOnItem(1);
            assertEquals("用电安全", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());

            // the director picker
            activity.findViewById(R.id.tv_people).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            ListView leaders = pop.getContentView().findViewById(R.id.eme_deatil_list);
            // Row 1 is built through getView and its row layout is clicked, which replaces the
            // default director with the second one; the form then carries that director's id 15
            // and name.
            leaders.getAdapter().getView(1, null, leaders).findViewById(R.id.pop_item_rl).performClick();
            assertEquals("李主任", ((EditText) activity.findViewById(R.id.tv_people)).getText().toString());

            activity.findViewById(R.id.btn_submit).performClick();
            // The post finishes after the backend answers, so the test waits for the screen to
            // finish before it reads the form.
            assertTrue(Backend.await(activity::isFinishing));
            JSONObject form = sent(backend, CREATE);
            // pid and account_id come from the session that signIn saved, not from anything typed
            // on the screen.
            assertEquals("1001", form.getString("pid"));
            assertEquals("2001", form.getString("account_id"));
            assertEquals("三楼灭火器过期", form.getString("description"));
            assertEquals("教学楼三楼", form.getString("position"));
            assertEquals("15", form.getString("leader_id"));
            assertEquals("李主任", form.getString("leader_name"));
            assertEquals("2", form.getString("category"));
            assertEquals("0", form.getString("status"));
            // The photo travels inline in the img field as a base64 data URI.
            assertTrue(form.getString("img").startsWith("data:image/jpg;base64,"));
            assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anEmptyFormOrNoPhotoSendsNothing() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            DangerUploadActivity activity = open();
            // The first click, with both text fields empty, must not post; its toast is not
            // checked, and the later assertions cover both clicks.
            activity.findViewById(R.id.btn_submit).performClick();
            ((EditText) activity.findViewById(R.id.hidden_content)).setText("三楼灭火器过期");
            ((TextView) activity.findViewById(R.id.hidden_address)).setText("教学楼三楼");
            // Idling the main looper for a second runs whatever the first click queued before the
            // second click is made.
            shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            activity.findViewById(R.id.btn_submit).performClick();
            // With the text filled in but no photo the screen still refuses, and only this latest
            // toast is checked.
            assertEquals("请至少上传一张图片或视频！", ShadowToast.getTextOfLatestToast());
            assertNull(sent(backend, CREATE));
            // A refused submit leaves the screen open so the user can add a photo.
            assertFalse(activity.isFinishing());
        }
    }
}
