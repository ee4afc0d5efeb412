/*
 * Fills and files a duty report against a Backend. The leader and user names load, a photo is
 * added through the photo-source sheet, a route track comes back from the map screen as a result,
 * and a status is picked. The test checks that the track is removed only on confirm, and that a
 * refused submit still carried the photo. After the photo is deleted, the resend must carry the
 * report id, status and track but no image field.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A duty report with status and recorded track; the track is deleted only when confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ReportDutyActivityTest {

    /**
     * Two latitude/longitude pairs as JSON strings, returned as the map screen's result; the
     * second point's "34.2306" is later looked for in the request.
     */
    private static final String TRACK = "[[\"34.2301\",\"108.8921\"],[\"34.2306\",\"108.893\"]]";

    @Test
    public void filesTheReportWithItsTrack() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            ReportDutyActivity report = Robolectric.buildActivity(ReportDutyActivity.class,
                    new Intent().putExtra(ReportDutyActivity.TAG_REPORT_ID, "41")).setup().get();
            TextView leader = report.findViewById(R.id.tvLeader);
            // The leader's name arrives asynchronously, so the test waits for it.
            assertTrue(Backend.await(() -> "赵校长".equals(leader.getText().toString())));
            assertEquals("王保安", ((TextView) report.findViewById(R.id.tvUserName)).getText().toString());

            // the add cell opens the photo-source sheet, nothing holding focus
            android.widget.GridView photos = report.findViewById(R.id.gv_img);
            // While no photo exists, item 0 of the grid is the add cell. Choosing the camera
            // starts an image-capture intent for a result, which takePhoto then answers.
            shadowOf(photos).performItemClick(0);
            MeSteps.tapInDialog("拍照");
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE,
                    shadowOf(report).getNextStartedActivityForResult().intent.getAction());
            SafetyPatrolActivityTest.takePhoto(report);

            recordTrack(report);
            View submit = report.findViewById(R.id.btnSubmit);
            // The submit button appears only once a track has been recorded.
            assertEquals(View.VISIBLE, submit.getVisibility());

            // 取消 keeps the track, 确定 wipes it
            PatrolSteps.click(report.findViewById(R.id.item_delete));
            MeSteps.tapInDialog("取消");
            assertEquals(View.VISIBLE, submit.getVisibility());
            PatrolSteps.click(report.findViewById(R.id.item_delete));
            MeSteps.tapInDialog("确定");
            assertEquals(View.GONE, submit.getVisibility());

            recordTrack(report);
            PatrolSteps.click(report.findViewById(R.id.tvStatus));
            // The status picked here is sent as inspection_status "1".
            MeSteps.tapInDialog("正常");
            // refused with the photo; the photo deleted, the report is sent again without it
            backend.answer("/api/dutyReport/report", "{\"status\":0,\"msg\":\"请稍后再试\"}");
            PatrolSteps.click(submit);
            assertTrue(Backend.await(() -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
            assertNotNull(LoginSteps.sent(backend, "/Api/dutyReport/report", "img_arr_json"));
            // The only photo is deleted before the resend. The accepted resend finishes the
            // activity and carries no img_arr_json.
            photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_delete).performClick();
            backend.answer("/api/dutyReport/report", "{\"status\":1,\"msg\":\"上报成功\"}");
            PatrolSteps.click(submit);
            assertTrue(Backend.await(() -> PatrolSteps.sent(backend, "/Api/dutyReport/report",
                    "\"report_id\":\"41\"", "\"inspection_status\":\"1\"", "34.2306")));
            assertTrue(Backend.await(report::isFinishing));
            assertNull(LoginSteps.sent(backend, "/Api/dutyReport/report", "img_arr_json"));
        }
    }

    /** A tap on the empty map opens the track screen; it comes back with the points and a snapshot. */
    private static void recordTrack(ReportDutyActivity report) throws Exception {
        // The map screen is started for a result with the report id as a string extra. The test
        // answers that result directly instead of running the screen.
        PatrolSteps.click(report.findViewById(R.id.ivMap));
        Intent map = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(ReportMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("41", map.getStringExtra("mReportId"));
        // Writes a real 80x60 green JPEG to the cache dir, so a file exists at the path passed
        // back as mMapImage.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "track.jpg");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(report).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("mMarkListJson", TRACK).putExtra("mMapImage", shot.getAbsolutePath()));
    }
}
