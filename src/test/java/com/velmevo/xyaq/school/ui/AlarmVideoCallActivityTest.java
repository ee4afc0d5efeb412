/*
 * Opens the video alarm screen with TYPE_1 against a stubbed Backend and answers it. The join
 * request for alarm 88 must start RoomActivity for a result, with room id alarm_88 and admin off,
 * and hanging up finishes that screen. Back on the alarm screen, submitting with no photo sends
 * nothing. A photo taken through the camera path, written to IntentUtils.mediaFile and returned
 * with a null result intent, adds a grid entry. The report then posts it with the account id and
 * 未知 as the address.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.IntentUtils;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video alarm joins the current alarm's room and sends a photo report. */
@RunWith(RobolectricTestRunner.class)
public class AlarmVideoCallActivityTest {

    @Test
    public void joinsTheRoomAndSendsAPhotoReport() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            // TYPE_1 selects the mode in which the screen waits for the user to answer.
            Intent open = new Intent().putExtra("TYPE", AlarmVideoCallActivity.TYPE_1);
            AlarmVideoCallActivity alarm = Robolectric.buildActivity(AlarmVideoCallActivity.class, open).setup().get();
            TextView tip = alarm.findViewById(R.id.tvTip);
            // The tip asks the user to tap to answer once the screen is ready.
            assertTrue(Backend.await(() -> tip.getText().toString().contains("点击接听")));

            PatrolSteps.click(alarm.findViewById(R.id.ivAnswer));
            // Answering joins the room first; the room screen is started for a result only after
            // that request returns.
            assertTrue(Backend.await(() -> shadowOf(alarm).peekNextStartedActivityForResult() != null));
            assertTrue(PatrolSteps.sent(backend, "/api/videoPolice/join_room", "\"id\":\"88\"", "\"user_id\":\"1001\""));
            Intent room = shadowOf(alarm).getNextStartedActivityForResult().intent;
            assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
            // The room id is the alarm id prefixed with alarm_.
            assertEquals("alarm_88", room.getStringExtra(AlarmVideoCallActivity.EXTRA_ROOM_ID));
            // true is passed as the default, so the check fails if the admin extra is missing.
            assertFalse(room.getBooleanExtra(AlarmVideoCallActivity.EXTRA_ROOM_ADMIN, true));
            RoomActivity roomScreen = Robolectric.buildActivity(RoomActivity.class, room).setup().get();
            assertTrue(((TextView) roomScreen.findViewById(R.id.tv_room)).getText().toString().contains("alarm_88"));
            PatrolSteps.click(roomScreen.findViewById(R.id.btn_hangup));
            assertTrue(roomScreen.isFinishing());

            // nothing to send yet
            PatrolSteps.click(alarm.findViewById(R.id.btn_submit));
            assertFalse(PatrolSteps.sent(backend, "/api/callPolice/police_report"));
            GridView grid = alarm.findViewById(R.id.gv_img);
            // The grid's children exist only after layout; the last one is the tile that adds a
            // picture.
            assertTrue(Backend.await(() -> grid.getChildCount() > 0));
            PatrolSteps.click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_show_image));
            // Choosing 拍照 starts the camera for a result.
            MeSteps.tapInDialog("拍照");
            Intent camera = shadowOf(alarm).getNextStartedActivityForResult().intent;
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            // A 64x48 red JPEG is written to IntentUtils.mediaFile, where the result handler looks
            // for the photo.
            try (FileOutputStream out = new FileOutputStream(IntentUtils.mediaFile)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The result intent is null because the photo is found through the file, not through
            // the intent.
            shadowOf(alarm).receiveResult(camera, Activity.RESULT_OK, null);
            // After one photo the grid adapter holds two entries.
            assertEquals(2, grid.getAdapter().getCount());
            PatrolSteps.click(alarm.findViewById(R.id.btn_submit));
            // The report sends the picture under img[], with address 未知 since none was picked.
            assertTrue(Backend.await(() -> PatrolSteps.sent(backend, "/api/callPolice/police_report",
                    "\"img[]\"", "\"address\":\"未知\"", "\"account_id\":\"2001\"")));
        }
    }
}
