/*
 * With the camera vendor preference set to "2", the monitor screen's title button leads to the
 * EZVIZ alarm centre. The test opens it against a stubbed Backend, checks the list request and the
 * two alarm rows, then opens the first alarm's picture screen. Saving there must write exactly one
 * alarm_*.jpg into the public Pictures directory.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.PrefsHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The EZVIZ alarm centre lists motion alarms; an alarm's picture is saved under its own name. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMonitorActivityTest {

    @Test
    public void listsMotionAlarmsAndSavesAPicture() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            // With vendor "2", the title button opens AlarmMonitorActivity.
            PrefsHelper.getPrefsHelper().savePref("xg_vender", "2");
            CampusMonitorActivity monitor = Robolectric.buildActivity(CampusMonitorActivity.class).setup().get();
            PatrolSteps.click(monitor.findViewById(R.id.title_bar).findViewById(R.id.title_btn_right));
            Intent alarms = PatrolSteps.next(monitor);
            assertEquals(AlarmMonitorActivity.class.getName(), alarms.getComponent().getClassName());
            AlarmMonitorActivity centre = Robolectric.buildActivity(AlarmMonitorActivity.class, alarms).setup().get();
            ListView list = centre.findViewById(R.id.base_listview);
            // Exactly two alarms; this count has no footer rows added.
            assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
            // The first page starts at 0 with an empty deviceSerial, so it covers every device.
            assertTrue(PatrolSteps.sent(backend, "/api/lapp/alarm/device/list", "\"pageStart\":\"0\"", "\"deviceSerial\":\"\""));
            shadowOf(list).populateItems();
            // The row text puts a tab between 来自 and the camera name.
            assertTrue(PatrolSteps.withText(list, "来自\t东门摄像头") != null);

            shadowOf(list).performItemClick(0);
            Intent open = PatrolSteps.next(centre);
            assertEquals(AlarmPictureActivity.class.getName(), open.getComponent().getClassName());
            AlarmPictureActivity picture = Robolectric.buildActivity(AlarmPictureActivity.class, open).setup().get();
            String detail = ((TextView) picture.findViewById(R.id.tv_alarm_detail)).getText().toString();
            // The detail text ends with 来自 and the camera name, with no tab, and does not start
            // with 今天; the text itself is the failure message.
            assertTrue(detail, detail.endsWith("来自东门摄像头") && !detail.startsWith("今天"));
            PatrolSteps.click(picture.findViewById(R.id.save));
            File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .listFiles((dir, name) -> name.startsWith("alarm_") && name.endsWith(".jpg"));
            assertEquals(1, saved.length);
            // the user's avatar file is left alone
            assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "1001_head.jpg").exists());
        }
    }
}
