/*
 * Follows the drill's live-stream list, in which a running drill opens the list and the list
 * request carries the plan id and the signed-in user. Tapping a stream starts the player with the
 * stream's pull address. The push button asks the server for a push address, then starts the
 * camera streaming screen with it. Neither stream server is reachable, so both screens are checked
 * for their connection-failure text. The second test shows that a drill that is not running only
 * shows a dialog. It also shows that a list answer with btn_status "0" hides the push button.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.sent;
import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.ui.qny.PLVideoTextureActivity;
import com.velmevo.xyaq.school.ui.qny.StreamingByCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The drill's live stream: watch it, or push one from the camera when allowed. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyVideoActivityTest {

    @Test
    public void watchesAStreamAndPushesOneFromTheCamera() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            // Detail status "2" lets the drill open the live list; the second test uses "1" and
            // gets the not-started dialog instead.
            backend.answer("/Api/safetydrillapi/getdetail_v2", EmeSteps.detail("2", "1"));
            ActivityController<EmergencyActivityNew> drill = EmeSteps.drill(backend, null);
            Intent open = EmeSteps.open(drill.get(), R.id.layout_2, EmergencyVideoActivity.class);
            // Plan id 12 travels from the drill into the intent and is sent on as safeplan_id in
            // the live_list and push_live requests.
            assertEquals("12", open.getStringExtra("plan_id"));

            ActivityController<EmergencyVideoActivity> c = Robolectric.buildActivity(EmergencyVideoActivity.class, open).setup();
            EmergencyVideoActivity live = c.get();
            ListView list = live.findViewById(R.id.base_listview);
            // The list is filled asynchronously from the backend's answer, so the count is polled
            // until the single stream appears.
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 1));
            // Exactly one live_list request is expected, and it must carry the plan, user and
            // account ids.
            assertEquals(1, sent(backend, "/Api/liveQiniu/live_list", "\"safeplan_id\":\"12\"", "\"user_id\":\"1001\"", "\"account_id\":\"2001\""));
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("操场疏散直播", text(row, R.id.tv_title));
            // The push button is visible because this list answer allows pushing; the second
            // test's btn_status "0" makes it GONE.
            assertEquals(View.VISIBLE, live.findViewById(R.id.btn_send).getVisibility());

            // Watch: the player gets the stream's pull address; the stream server cannot be reached here
            list.performItemClick(row, 0, 0);
            // Tapping a row starts a separate player activity rather than playing in the list.
            Intent watch = shadowOf(live).getNextStartedActivity();
            assertEquals(PLVideoTextureActivity.class.getName(), watch.getComponent().getClassName());
            assertEquals("http://live.school-app.example/drill/12.m3u8", watch.getStringExtra("pull_url"));
            PLVideoTextureActivity player = Robolectric.buildActivity(PLVideoTextureActivity.class, watch).setup().get();
            assertEquals("操场疏散直播", text(player, R.id.title_txt));
            // The failure arrives asynchronously, so the state text is polled.
            assertTrue(Backend.await(() -> "直播连接失败，点击重试".equals(text(player, R.id.tv_state))));
            player.findViewById(R.id.title_btn_left).performClick();
            // The title bar's left button ends the player with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

            // Push: the server hands out a push address for the camera screen
            EmeSteps.tap(live, R.id.btn_send);
            // The push address comes from a push_live request tagged with the same plan id, polled
            // until exactly one has been sent.
            assertTrue(Backend.await(() -> sent(backend, "/Api/liveQiniu/push_live", "\"safeplan_id\":\"12\"") == 1));
            Intent push = null;
            // The camera screen starts only after the push_live answer is handled. Each of up to
            // 100 rounds gives pending work one Backend.await pass and then checks for a started
            // activity. If none appears, push stays null and the next line fails.
            for (int i = 0; i < 100 && push == null; i++) {
                Backend.await(() -> true);
                push = shadowOf(live).getNextStartedActivity();
            }
            assertEquals(StreamingByCameraActivity.class.getName(), push.getComponent().getClassName());
            assertEquals("rtmp://push.school-app.example/drill/12?key=demo", push.getStringExtra("publishURLFromServer"));
            ActivityController<StreamingByCameraActivity> camera = Robolectric.buildActivity(StreamingByCameraActivity.class, push).setup();
            StreamingByCameraActivity pusher = camera.get();
            pusher.findViewById(R.id.btn_push).performClick();
            // The label flips to 结束直播 as soon as the button is tapped. It returns to 开始直播 once the
            // connection failure is reported in tv_state.
            assertEquals("结束直播", text(pusher, R.id.btn_push));
            assertTrue(Backend.await(() -> "直播服务器连接失败".equals(text(pusher, R.id.tv_state))));
            assertEquals("开始直播", text(pusher, R.id.btn_push));
            // Controllers are destroyed innermost first: camera screen, live list, then drill.
            camera.destroy();
            c.destroy();
            drill.destroy();
        }
    }

    /** Live streaming needs a running drill; without the server's permission there is no push button. */
    @Test
    public void needsARunningDrillAndPermissionToPush() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            backend.answer("/Api/safetydrillapi/getdetail_v2", EmeSteps.detail("1", "1"));
            ActivityController<EmergencyActivityNew> drill = EmeSteps.drill(backend, null);
            EmeSteps.tap(drill.get(), R.id.layout_2);
            // With detail status "1" nothing starts; the drill only explains itself in a dialog.
            assertNull(shadowOf(drill.get()).getNextStartedActivity());
            assertTrue(EmergencyActivityNewTest.dialogText().contains("应急演练未启动，无法进行直播"));
            // The drill is closed here; the second half builds the live list directly with just a
            // plan_id extra.
            drill.destroy();

            // btn_status "0" with an empty stream_list: no rows and no permission to push.
            backend.answer("/Api/liveQiniu/live_list", "{\"status\":1,\"data\":{\"btn_status\":\"0\",\"stream_list\":[]}}");
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EmergencyVideoActivity.class).putExtra("plan_id", "12");
            ActivityController<EmergencyVideoActivity> c = Robolectric.buildActivity(EmergencyVideoActivity.class, intent).setup();
            assertTrue(Backend.await(() -> sent(backend, "/Api/liveQiniu/live_list") == 1));
            // The await's result is ignored; the assertEquals below reports the failure if the
            // button never hides.
            Backend.await(() -> c.get().findViewById(R.id.btn_send).getVisibility() == View.GONE);
            assertEquals(View.GONE, c.get().findViewById(R.id.btn_send).getVisibility());
            assertEquals(0, ((ListView) c.get().findViewById(R.id.base_listview)).getAdapter().getCount());
            c.destroy();
        }
    }
}
