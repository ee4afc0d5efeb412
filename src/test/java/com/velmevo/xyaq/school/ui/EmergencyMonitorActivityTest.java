/*
 * Exercises the drill's monitor screen against a local Backend: sign in, answer the drill detail
 * request, build the drill, tap its monitor entry and start EmergencyMonitorActivity from the
 * intent the drill produced. The first test checks that the pager holds one web page per camera.
 * Each page loads a player URL built from the backend address, the account id and the camera's
 * stream path. Choosing a channel in the popup list moves the pager and the address label. The
 * second test nulls the video field of the detail answer and expects a toast instead of a started
 * activity.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The drill's monitors, each camera stream in the web player page. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyMonitorActivityTest {

    @Test
    public void showsEachCameraInThePlayerPage() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            // Registered before EmeSteps.drill builds the drill screen, so the detail request that
            // screen makes gets this answer.
            backend.answer("/Api/safetydrillapi/getdetail_v2", EmeSteps.detail("1", "1"));
            ActivityController<EmergencyActivityNew> drill = EmeSteps.drill(backend, null);
            // The intent comes from the drill tap rather than being built here, so the monitor
            // receives exactly the extras the drill passes on.
            Intent open = EmeSteps.open(drill.get(), R.id.layout_1, EmergencyMonitorActivity.class);

            EmergencyMonitorActivity monitor = Robolectric.buildActivity(EmergencyMonitorActivity.class, open).setup().get();
            assertEquals("教学楼一楼", text(monitor, R.id.tv_address));
            CustomViewPager pager = monitor.findViewById(R.id.info_web);
            assertEquals(2, pager.getAdapter().getCount());
            // Shared prefix of both page URLs; each camera's stream path is appended after hlsHD=,
            // e.g. player + "live/ch1.m3u8" for the first camera.
            String player = backend.url + "/new_weixin/#/monitorPlayer?account_id=2001&hlsHD=";
            // webList is read directly from the activity; its index matches the pager page, so
            // entry 0 is the first camera's page.
            assertEquals(player + "live/ch1.m3u8", shadowOf(monitor.webList.get(0)).getLastLoadedUrl());
            // A camera without an hls address plays its HD one
            assertEquals(player + "live/ch2_hd.m3u8", shadowOf(monitor.webList.get(1)).getLastLoadedUrl());

            // Picking the second camera in the channel list turns to its page
            EmeSteps.tap(monitor, R.id.layout_area);
            ListView channels = (ListView) EmeSteps.popupView(R.id.listview_address);
            assertEquals(2, channels.getAdapter().getCount());
            // performItemClick needs a row view, so a fresh one is taken from the adapter for row
            // 1, passed as both position and id.
            channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);
            assertEquals(1, pager.getCurrentItem());
            assertEquals("操场", text(monitor, R.id.tv_address));
            // Destroyed inside the try block, so the drill's teardown runs while the Backend is
            // still open.
            drill.destroy();
        }
    }

    /** Without cameras the drill says so and opens nothing. */
    @Test
    public void withoutCamerasNothingOpens() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            // The replace only takes effect if the detail JSON contains "video": followed exactly
            // by EmeSteps.VIDEO; otherwise the answer keeps its cameras and the assertions below
            // would fail.
            backend.answer("/Api/safetydrillapi/getdetail_v2", EmeSteps.detail("1", "1").replace("\"video\":" + EmeSteps.VIDEO, "\"video\":null"));
            ActivityController<EmergencyActivityNew> drill = EmeSteps.drill(backend, null);
            EmeSteps.tap(drill.get(), R.id.layout_1);
            // getNextStartedActivity returns null when no activity was started since it was last
            // read.
            assertEquals(null, shadowOf(drill.get()).getNextStartedActivity());
            assertEquals("暂无应急监控", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            drill.destroy();
        }
    }
}
