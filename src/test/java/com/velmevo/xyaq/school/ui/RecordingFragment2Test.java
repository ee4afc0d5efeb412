/*
 * Records a short message on the broadcast hub's recording page, saves it to the list and sends
 * it. The test then checks the upload, the play request to the box and the added record.
 * BroadcastSteps signs in and opens the hub, and LoginSteps.waitFor polls until a condition holds.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.fragment.RecordingFragment2;
import com.velmevo.xyaq.school.util.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Record a message, list it, upload it and have the controller play it to the box. */
@RunWith(RobolectricTestRunner.class)
public class RecordingFragment2Test {

    @Test
    public void recordSaveUploadAndPlayToTheBox() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            CampusBroadcast2Activity hub = BroadcastSteps.openHub("教学楼广播主机");
            // The hub's zone must be loaded before recording; "11" is the value later expected in
            // Tids.
            assertTrue(LoginSteps.waitFor(() -> "11".equals(Constants.quyu)));
            View page = BroadcastSteps.page(hub, RecordingFragment2.class).getView();
            ListView list = page.findViewById(R.id.recording_ls);
            // The list may have no adapter yet, in which case the starting count is 0; saving must
            // add exactly one row.
            int before = list.getAdapter() == null ? 0 : list.getAdapter().getCount();

            page.findViewById(R.id.recording_re).performClick();
            // The second tap on the same button stops the recording once the timer has moved off
            // zero.
            assertTrue(LoginSteps.waitFor(() -> !"00:00:00".equals(((TextView) page.findViewById(R.id.recording_time)).getText().toString())));
            page.findViewById(R.id.recording_re).performClick();
            page.findViewById(R.id.recording_ok).performClick();
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertEquals(before + 1, list.getAdapter().getCount());
            View row = BroadcastSteps.row(list, 0);
            assertTrue(((TextView) row.findViewById(R.id.school_item_tv)).getText().toString().startsWith("录音"));

            row.findViewById(R.id.school_item_tv2).performClick();
            assertTrue(LoginSteps.waitFor(() -> "录音广播已发送".equals(ShadowToast.getTextOfLatestToast())));
            JSONObject upload = null;
            // Scans every logged request and keeps the last whose path matches the upload
            // endpoint, ignoring case. If none matches, upload stays null and the next line
            // throws.
            for (String line : backend.requests()) {
                JSONObject r = new JSONObject(line);
                if (r.getString("path").equalsIgnoreCase("/Api/upload/index")) upload = r;
            }
            String file = upload.getJSONObject("form").getString("filename");
            assertTrue(file.endsWith(".mp3"));
            assertEquals(1, upload.getJSONArray("files").length());
            JSONObject play = BroadcastSteps.body(backend, "/ShortVoiceSpeech:JSESSIONID=");
            assertEquals("[11]", play.getJSONArray("Tids").toString());
            // The play request names the file by its upload filename without the 4-character
            // ".mp3" suffix, so "x.mp3" gives "x".
            assertEquals(file.substring(0, file.length() - 4), play.getString("FileId"));
            // The record entry must carry type "3", read through SafetyPatrolActivityTest.field.
            assertTrue(LoginSteps.waitFor(() -> "3".equals(SafetyPatrolActivityTest.field(backend, "/api/Broadcastvoice/addRecord", "type"))));
        }
    }
}
