/*
 * Drives the cloud broadcast hub's FM and phone pages against a local Backend. On the FM page the
 * station list loads asynchronously. A tap on a row's play icon sends an fm/play request with the
 * station's frequency and target areas and switches the icon. A second tap on that icon sends
 * fm/stop and switches it back. On the phone page, tapping the device row opens a confirmation
 * dialog, and confirming with 呼叫 starts an ACTION_DIAL intent for the device's number.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.fragment.FMRadioFragment;
import com.velmevo.xyaq.school.fragment.PhoneRadioFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FM: the station list, play, stop; phone: dial the device's number. */
@RunWith(RobolectricTestRunner.class)
public class FMRadioFragmentTest {

    @Test
    public void playAndStopAStationThenDialTheDevice() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            // Both pages come from this one hub; BroadcastSteps.page looks up each fragment by its
            // class.
            CampusBroadcast2Activity hub = BroadcastSteps.cloudHubWithTargets(0);
            ListView stations = BroadcastSteps.page(hub, FMRadioFragment.class).getView().findViewById(R.id.list);
            // The station list loads asynchronously, so the count is polled until both stations
            // are present.
            assertTrue(LoginSteps.waitFor(() -> stations.getAdapter().getCount() == 2));
            // body parses the request sent to the FM list path, which must name device D002.
            assertEquals("D002", BroadcastSteps.body(backend, "/api/broadcast/fm/list").getString("devId"));
            assertEquals("广播FM.875", ((TextView) BroadcastSteps.row(stations, 0).findViewById(R.id.title)).getText().toString());

            BroadcastSteps.row(stations, 0).findViewById(R.id.iv_play).performClick();
            // The icon is compared by resource id and polled until the play answer switches it to
            // ic_state_5; ic_state_3 marks the stopped state below.
            assertTrue(LoginSteps.waitFor(() -> R.mipmap.ic_state_5 == BroadcastSteps.image(stations.getChildAt(0).findViewById(R.id.iv_play))));
            JSONObject play = BroadcastSteps.body(backend, "/api/broadcast/fm/play").getJSONObject("data");
            assertEquals("875", play.getString("fmFreqCode"));
            // fmFreq is the frequency code divided by ten: 875 / 10 = 87.5, compared with a small
            // tolerance because it is a double.
            assertEquals(87.5, play.getDouble("fmFreq"), 0.001);
            assertEquals("[\"A1\"]", play.getJSONArray("areaList").toString());

            // A second tap on the same icon stops the playing station, sending exactly one fm/stop
            // request.
            BroadcastSteps.row(stations, 0).findViewById(R.id.iv_play).performClick();
            assertTrue(LoginSteps.waitFor(() -> R.mipmap.ic_state_3 == BroadcastSteps.image(stations.getChildAt(0).findViewById(R.id.iv_play))));
            assertEquals(1, BroadcastSteps.count(backend, "/api/broadcast/fm/stop"));

            // phone: the device's number, dialled after confirming
            ListView phones = BroadcastSteps.page(hub, PhoneRadioFragment.class).getView().findViewById(R.id.list);
            assertEquals("操场云广播", ((TextView) BroadcastSteps.row(phones, 0).findViewById(R.id.title)).getText().toString());
            phones.performItemClick(phones.getChildAt(0), 0, 0);
            // The dialog is found by its message text; click must find and press the button
            // labelled 呼叫 for the dial to happen.
            assertTrue(SafetyPatrolActivityTest.click(BroadcastSteps.dialogWith("拨打：02912345678").getWindow().getDecorView(), "呼叫"));
            Intent dial = shadowOf(hub).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The dialled number is exactly the one shown in the confirmation dialog.
            assertEquals("tel:02912345678", dial.getDataString());
        }
    }
}
