/*
 * Tests the call page of the broadcast hub for both kinds of device. With the controller host, one
 * tap sets the volume and starts live play for terminal 11, logs a call record and switches the
 * button image. A second tap switches the image back and stops with Sid 7. With the cloud device,
 * a tap before anything is chosen only shows a toast and sends no start. Once the first row is
 * ticked in the title popup, the start carries the device and account ids and area A1, and the
 * stop carries the call id.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.fragment.CallFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A live call to the chosen zones: start, stop, volume. */
@RunWith(RobolectricTestRunner.class)
public class CallFragmentTest {

    @Test
    public void controllerCallSetsVolumeStartsAndStops() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            CampusBroadcast2Activity hub = BroadcastSteps.openHub("教学楼广播主机");
            // Waits until the hub has stored box 11 in Constants.quyu, which then becomes the
            // terminal id in the volume and play bodies.
            assertTrue(LoginSteps.waitFor(() -> "11".equals(com.velmevo.xyaq.school.util.Constants.quyu)));
            View page = BroadcastSteps.page(hub, CallFragment.class).getView();
            ImageView button = page.findViewById(R.id.call_do);

            button.performClick();
            assertTrue(LoginSteps.waitFor(() -> "开始喊话".equals(ShadowToast.getTextOfLatestToast())));
            // image reads the resource the drawable was made from, so the button state is checked
            // by the mipmap it shows.
            assertEquals(R.mipmap.call_stop, BroadcastSteps.image(button));
            // body returns the last request to the path, so these read the posts made by this tap.
            JSONObject volume = BroadcastSteps.body(backend, "/TermVolSet;JSESSIONID=");
            assertEquals("[11]", volume.getJSONArray("TermIds").toString());
            assertEquals(55, volume.getInt("Volume"));
            assertEquals("[11]", BroadcastSteps.body(backend, "/RealPlayStart;JSESSIONID=").getJSONArray("Tids").toString());
            // the call is logged
            assertTrue(LoginSteps.waitFor(() -> "1".equals(SafetyPatrolActivityTest.field(backend, "/api/Broadcastvoice/addRecord", "type"))));
            assertEquals("应急喊话", SafetyPatrolActivityTest.field(backend, "/api/Broadcastvoice/addRecord", "title"));

            button.performClick();
            assertEquals(R.mipmap.call_start, BroadcastSteps.image(button));
            assertTrue(LoginSteps.waitFor(() -> "喊话停止成功".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(7, BroadcastSteps.body(backend, "/RealPlayStop;JSESSIONID=").getInt("Sid"));
        }
    }

    @Test
    public void cloudCallGoesToTheCheckedZonesOnlyOnceSomeAreChecked() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            CampusBroadcast2Activity hub = BroadcastSteps.openHub("操场云广播");
            ImageView button = BroadcastSteps.page(hub, CallFragment.class).getView().findViewById(R.id.call_do);
            button.performClick();
            assertEquals("请选中至少一个分区或终端", ShadowToast.getTextOfLatestToast());
            // A count of zero shows the refusal happens before any start request is sent.
            assertEquals(0, BroadcastSteps.count(backend, "/api/broadcast/call/start"));

            hub.findViewById(R.id.title_btn_right).performClick();
            View pop = BroadcastSteps.popup();
            // Ticking row 0 and confirming with tv_sub makes A1 the only chosen area.
            BroadcastSteps.row(pop.findViewById(R.id.base_listview), 0).findViewById(R.id.cb).performClick();
            pop.findViewById(R.id.tv_sub).performClick();

            button.performClick();
            assertTrue(LoginSteps.waitFor(() -> "开始喊话".equals(ShadowToast.getTextOfLatestToast())));
            JSONObject start = BroadcastSteps.body(backend, "/api/broadcast/call/start");
            assertEquals("D002", start.getString("devId"));
            assertEquals("IDX002", start.getString("devIndexCode"));
            assertEquals("2001", start.getString("accountId"));
            assertEquals("[\"A1\"]", start.getJSONObject("data").getJSONArray("areaList").toString());
            assertEquals(R.mipmap.call_stop, BroadcastSteps.image(button));

            button.performClick();
            assertTrue(LoginSteps.waitFor(() -> "喊话已停止".equals(ShadowToast.getTextOfLatestToast())));
            // The stop is checked by the id inside its data object.
            assertEquals("T9001", BroadcastSteps.body(backend, "/api/broadcast/call/stop").getJSONObject("data").getString("id"));
        }
    }
}
