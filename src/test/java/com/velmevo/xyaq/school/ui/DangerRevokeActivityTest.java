/*
 * Drives the revoke flow end to end under Robolectric. A signed-in session and a detail answer
 * open the detail screen, whose right title button starts the revoke screen for a result, and the
 * test builds the revoke screen from that same intent. It then checks the fields copied from the
 * hazard, the hand-off to the video player, the refusal to submit without a reason, the reason
 * popup and the posted cancel form. Finally it hands RESULT_OK back to the detail screen so that
 * screen closes.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.DangerDetailActivityTest.DETAIL;
import static com.velmevo.xyaq.school.ui.DangerDetailActivityTest.detail;
import static com.velmevo.xyaq.school.ui.DangerDetailActivityTest.text;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.sent;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A manager revokes a hazard with a reason; its video plays from the revoke screen. */
@RunWith(RobolectricTestRunner.class)
public class DangerRevokeActivityTest {

    @Test
    public void revokesWithAReasonFromTheDetail() throws Exception {
        // The try-with-resources block closes the backend at the end of the test, even when an
        // assertion throws.
        try (Backend backend = new Backend()) {
            signIn(backend);
            // The detail answer is registered first so it is in place when the detail screen is
            // opened; the last argument is the thumbnail address later checked on the player
            // intent.
            backend.answer(DETAIL, detail("0", 1, "0", "0", "http://i.example/101-video.jpg"));
            DangerDetailActivity detail = DangerDetailActivityTest.open("0");
            detail.findViewById(R.id.title_btn_right).performClick();
            Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
            assertEquals(DangerRevokeActivity.class.getName(), intent.getComponent().getClassName());

            // Building from the captured intent gives the revoke screen exactly the extras the
            // detail screen chose.
            DangerRevokeActivity activity = Robolectric.buildActivity(DangerRevokeActivity.class, intent).setup().get();
            assertEquals("三楼灭火器过期", text(activity, R.id.hidden_content));
            assertEquals("教学楼三楼", text(activity, R.id.tv_loc));
            assertEquals("新上报,待指派", text(activity, R.id.tv_state));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.hidden_img1).getVisibility());

            // the video thumbnail plays the hazard's video
            View video = activity.findViewById(R.id.hidden_video);
            assertEquals(View.VISIBLE, video.getVisibility());
            video.performClick();
            // getNextStartedActivity takes the player intent off the shadow's queue, so it is read
            // right after the click.
            Intent play = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyVideoPlayer.class.getName(), play.getComponent().getClassName());
            assertEquals("http://v.example/101.mp4", play.getStringExtra("url"));
            assertEquals("http://i.example/101-video.jpg", play.getStringExtra("urlImage"));

            // A submit before any reason is picked only shows a toast; the null from sent shows
            // that no cancel request went out.
            activity.findViewById(R.id.btn_submit).performClick();
            assertEquals("撤销原因不能为空", ShadowToast.getTextOfLatestToast());
            assertNull(sent(backend, "/index.php/api/dangerv2/cancel"));

            activity.findViewById(R.id.danger_revoke1).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView reasons = pop.getContentView().findViewById(R.id.eme_deatil_list);
            assertEquals(4, reasons.getAdapter().getCount());
            // Adapter rows are not attached to the window, so row 1 is built with getView and its
            // title view is clicked to fire the row's own listener.
            reasons.getAdapter().getView(1, null, reasons).findViewById(R.id.tv_item_title).performClick();
            assertEquals("非隐患", text(activity, R.id.danger_revoke1));
            ((EditText) activity.findViewById(R.id.notice_send2)).setText("是正常损耗");
            activity.findViewById(R.id.btn_submit).performClick();

            // The submit completes only after the backend answers, so the test polls until the
            // screen finishes before it reads the form.
            assertTrue(Backend.await(activity::isFinishing));
            JSONObject form = sent(backend, "/index.php/api/dangerv2/cancel");
            assertEquals("101", form.getString("id"));
            // The reason at row 1 is sent as status 2, and text carries the typed explanation
            // rather than the reason label.
            assertEquals("2", form.getString("status"));
            assertEquals("是正常损耗", form.getString("text"));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

            // receiveResult passes the revoke screen's RESULT_OK through the detail screen's
            // onActivityResult, which finishes it.
            shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
            assertTrue(detail.isFinishing());
        }
    }
}
