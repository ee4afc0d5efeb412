/*
 * Exercises the drill screen's broadcast panel through the screen's fields pw_yjgb, pw, arr and
 * areaDataList. The backend answers are set for the device list, the zone list and the call start
 * and stop, and the drill opens as running. In the first test this user is in charge, and it walks
 * through device choice, preset voices, a live shout to one zone and a phone call. The second test
 * opens the drill with another user in charge and checks that a voice cannot be played.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.sent;
import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The drill's broadcast panel: preset voices, live shout to zones or terminals and
 * phone broadcast, through the broadcast controller stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyBroadcastTest {

    static void pressTab(View panel, int id) {
        RadioButton tab = panel.findViewById(id);
        // The button is held pressed around the click so a listener that checks isPressed sees a
        // user tap, and it is released afterwards.
        tab.setPressed(true);
        tab.performClick();
        tab.setPressed(false);
    }

    @Test
    public void playsVoicesShoutsToAZoneAndCallsTheBroadcastPhone() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            backend.answer("/Api/safetydrillapi/getdetail_v2", EmeSteps.detail("2", "1"));
            backend.answer("/api/Broadcastvoice/broadcastbox", "{\"status\":1,\"data\":[{\"dev_id\":\"D1\",\"dev_name\":\"教学楼广播\","
                    + "\"dev_index_code\":\"IDX1\",\"dev_model\":\"M1\",\"platformId\":\"P1\",\"box_type\":\"2\",\"phone_num\":\"02900000009\"}]}");
            backend.answer("/api/Broadcastvoice/areaList", "{\"status\":1,\"data\":{\"areas\":[{\"areaId\":\"A1\",\"areaName\":\"一楼\"}],"
                    + "\"clients\":[{\"devId\":\"C1\",\"devName\":\"二楼东\",\"devStatus\":\"1\"}]}}");
            // The data field of the call-start answer is itself a JSON string holding the call
            // address, port and taskId T1; the stop request later carries that T1.
            backend.answer("/api/broadcast/call/start", "{\"status\":1,\"msg\":\"ok\",\"data\":\"{\\\"callIp\\\":\\\"127.0.0.1\\\",\\\"callPort\\\":9,\\\"taskId\\\":\\\"T1\\\"}\"}");
            backend.answer("/api/broadcast/call/stop", "{\"status\":1,\"msg\":\"喊话已结束\"}");
            ActivityController<EmergencyActivityNew> c = EmeSteps.drill(backend, null);
            EmergencyActivityNew drill = c.get();
            // Waiting until arr is set keeps the first tap from racing the screen's loading.
            assertTrue(Backend.await(() -> drill.arr != null));

            // The first tap asks which broadcast device to use
            EmeSteps.tap(drill, R.id.layout_3);
            // With one device in the answer the screen still asks which to use; picking it by name
            // leads to the panel and to a zone request for D1.
            MeSteps.tapInDialog("教学楼广播");
            // Idling 300 ms runs the delayed work after the choice, so the panel is showing when
            // it is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(drill.pw_yjgb.isShowing());
            View panel = drill.pw_yjgb.getContentView();
            // One zone and one client give two entries, so zones and terminals share one list.
            assertTrue(Backend.await(() -> drill.areaDataList.size() == 2));
            assertEquals(1, sent(backend, "/api/Broadcastvoice/areaList", "\"dev_id\":\"D1\"", "\"account_id\":\"2001\""));

            // Preset voices: play one; another cannot start while it plays; stop it
            ListView voices = panel.findViewById(R.id.yjgb);
            assertEquals(2, voices.getAdapter().getCount());
            // Playing row 0 sends voice 1 with type 1; its label changes to 停止 once the request is
            // answered, so a freshly built row is polled.
            voices.getAdapter().getView(0, null, voices).findViewById(R.id.pop_item_tv3).performClick();
            assertTrue(Backend.await(() -> "停止".equals(text(voices.getAdapter().getView(0, null, voices), R.id.pop_item_tv3))));
            assertEquals(1, sent(backend, "/index.php/api/safetydrillapi/playvoice", "\"type\":\"1\"", "\"voice_id\":\"1\"", "\"plan_id\":\"12\""));
            voices.getAdapter().getView(1, null, voices).findViewById(R.id.pop_item_tv3).performClick();
            // While one voice plays, a second is refused with a toast.
            assertEquals("请先停止另一条广播", ShadowToast.getTextOfLatestToast());
            voices.getAdapter().getView(0, null, voices).findViewById(R.id.pop_item_tv3).performClick();
            assertTrue(Backend.await(() -> "播放".equals(text(voices.getAdapter().getView(0, null, voices), R.id.pop_item_tv3))));
            // Clicking the playing row again sends type 3 for the same voice and restores the 播放
            // label.
            assertEquals(1, sent(backend, "/index.php/api/safetydrillapi/playvoice", "\"type\":\"3\"", "\"voice_id\":\"1\""));

            // Live shout: pick the zone 一楼, then start and stop
            pressTab(panel, R.id.rb_yjhh);
            assertEquals(View.VISIBLE, panel.findViewById(R.id.yjhh).getVisibility());
            panel.findViewById(R.id.tv_area).performClick();
            ListView zones = drill.pw.getContentView().findViewById(R.id.base_listview);
            // Each row carries a kind prefix before the name taken from areaName or devName.
            assertEquals("分区：分区一楼", text(zones.getAdapter().getView(0, null, zones), R.id.tv_item_title));
            assertEquals("终端：二楼东", text(zones.getAdapter().getView(1, null, zones), R.id.tv_item_title));
            // Checking the zone's box and pressing the confirm button stores the pick, which the
            // start request then lists as area A1.
            zones.getAdapter().getView(0, null, zones).findViewById(R.id.cb).performClick();
            drill.pw.getContentView().findViewById(R.id.tv_sub).performClick();
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

            panel.findViewById(R.id.call_do).performClick();
            assertTrue(Backend.await(() -> "开始喊话".equals(ShadowToast.getTextOfLatestToast())));
            // Fragments are matched, so only the presence of device D1, platform P1 and an
            // areaList holding A1 is checked, not their nesting.
            assertEquals(1, sent(backend, "/api/broadcast/call/start", "D1", "P1", "areaList", "A1"));
            // The same button toggles, so the second click stops the call using the taskId from
            // the start answer.
            panel.findViewById(R.id.call_do).performClick();
            assertTrue(Backend.await(() -> sent(backend, "/api/broadcast/call/stop", "T1") == 1));

            // Phone broadcast: after the fee notice, the device's number is dialled
            pressTab(panel, R.id.rb_yjdh);
            panel.findViewById(R.id.iv_dh).performClick();
            // Phone broadcast first shows a notice dialog, and only its positive button leads on.
            AlertDialog fee = (AlertDialog) ShadowDialog.getLatestDialog();
            fee.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the queued work that opens the terminal dialog, so the latest dialog is
            // that list and not the notice.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog terminals = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView items = terminals.getListView();
            items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
            Intent dial = shadowOf(drill).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The number is the device's phone_num; ACTION_DIAL opens the dialler without placing
            // the call.
            assertEquals("tel:02900000009", dial.getDataString());
            c.destroy();
        }
    }

    /** Only the person in charge of a running drill may play a voice. */
    @Test
    public void othersCannotPlayAVoice() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            backend.answer("/Api/safetydrillapi/getdetail_v2", EmeSteps.detail("2", "0"));
            // An empty device list means there is no device to choose from.
            backend.answer("/api/Broadcastvoice/broadcastbox", "{\"status\":1,\"data\":[]}");
            ActivityController<EmergencyActivityNew> c = EmeSteps.drill(backend, null);
            EmergencyActivityNew drill = c.get();
            // No broadcast device: the panel opens at once
            Backend.await(() -> sent(backend, "/api/Broadcastvoice/broadcastbox") == 1);
            EmeSteps.tap(drill, R.id.layout_3);
            ListView voices = drill.pw_yjgb.getContentView().findViewById(R.id.yjgb);
            voices.getAdapter().getView(0, null, voices).findViewById(R.id.pop_item_tv3).performClick();
            // do_click 0 makes the voice button show a refusal dialog, and no playvoice request is
            // sent.
            assertTrue(EmergencyActivityNewTest.dialogText().contains("您不是该预案负责人，无法启动广播！"));
            assertEquals(0, sent(backend, "/index.php/api/safetydrillapi/playvoice"));
            c.destroy();
        }
    }
}
