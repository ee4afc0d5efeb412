/*
 * Exercises the video meeting list against stubbed replies for listing, creating and joining
 * rooms. The list loads two meetings. Creating one through the topic dialog must post the topic
 * and open MeetingRoomActivity as admin of the new room, and tapping a listed meeting must post
 * its id and open the room as an ordinary participant. Leaving the room finishes that screen and
 * must be followed by at least one more request. Request fields are read through
 * SafetyPatrolActivityTest.field, and each step whose result appears only after a request
 * completes is polled with Backend.await.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The meeting list, creating a meeting with a topic, joining one in the room screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoMeetingListActivityTest {

    /**
     * Returns true only when the platform field recorded for path is non-empty; an empty value
     * counts as the request not being sent.
     */
    static boolean sent(Backend backend, String path) {
        return !SafetyPatrolActivityTest.field(backend, path, "platform").isEmpty();
    }

    @Test
    public void listCreateJoinAndLeave() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            backend.answer("/api/VideoMeetting/alarm_index", "{\"status\":1,\"data\":[{\"id\":\"31\",\"msg\":\"安全工作周例会\"},{\"id\":\"32\",\"msg\":\"防汛演练部署\"}]}");
            backend.answer("/api/VideoMeetting/create_room", "{\"status\":1,\"data\":{\"id\":\"33\",\"room_name\":\"room33\",\"room_token\":\"t33\",\"user_id\":\"1001\",\"user_name\":\"张老师\",\"permission\":\"admin\"}}");
            backend.answer("/api/VideoMeetting/join_room", "{\"status\":1,\"data\":{\"id\":\"31\",\"room_name\":\"room31\",\"room_token\":\"t31\",\"user_id\":\"1001\",\"user_name\":\"张老师\",\"permission\":\"user\"}}");
            VideoMeetingListActivity meetings = Robolectric.buildActivity(VideoMeetingListActivity.class).setup().get();
            ListView list = meetings.findViewById(R.id.base_listview);
            // Both the adapter count and the laid-out child count must reach two, since getChildAt
            // below needs rendered rows, not just loaded data.
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2));
            assertEquals("防汛演练部署", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
            // The list request must carry the signed-in account as account_id, 2001 here.
            assertEquals("2001", SafetyPatrolActivityTest.field(backend, "/api/VideoMeetting/alarm_index", "account_id"));

            // create a meeting with a topic: the host enters the new room
            meetings.findViewById(R.id.btn_send).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.ed_title)).setText("期末安全会");
            dialog.findViewById(R.id.txt_sure).performClick();
            assertTrue(Backend.await(() -> "期末安全会".equals(SafetyPatrolActivityTest.field(backend, "/api/VideoMeetting/create_room", "meeting_name"))));
            // The room opens only after the create reply arrives, so the test polls with peek,
            // which leaves the intent queued for the get below.
            assertTrue(Backend.await(() -> shadowOf(meetings).peekNextStartedActivity() != null));
            Intent room = shadowOf(meetings).getNextStartedActivity();
            assertEquals(MeetingRoomActivity.class.getName(), room.getComponent().getClassName());
            assertEquals("room33", room.getStringExtra("ROOM_ID"));
            // The create reply has permission admin, which must arrive as ROOM_ADMIN true; ROOM_ID
            // takes the reply's room_name, room33, not its id 33.
            assertTrue(room.getBooleanExtra("ROOM_ADMIN", false));

            // join a listed meeting
            list.performItemClick(list.getChildAt(0), 0, 0);
            assertTrue(Backend.await(() -> "31".equals(SafetyPatrolActivityTest.field(backend, "/api/VideoMeetting/join_room", "id"))));
            assertTrue(Backend.await(() -> shadowOf(meetings).peekNextStartedActivity() != null));
            Intent joined = shadowOf(meetings).getNextStartedActivity();
            // The room screen is built from the recorded intent so its labels can be checked
            // against the join reply: room31, and the participant label for permission user.
            MeetingRoomActivity screen = Robolectric.buildActivity(MeetingRoomActivity.class, joined).setup().get();
            assertEquals("会议房间：room31", ((TextView) screen.findViewById(R.id.tv_room)).getText().toString());
            assertEquals("参会人：张老师（参会人）", ((TextView) screen.findViewById(R.id.tv_user)).getText().toString());

            // leaving tells the list to reload
            int before = backend.requests().size();
            screen.findViewById(R.id.btn_leave).performClick();
            assertTrue(screen.isFinishing());
            // The lambda cannot throw a checked exception, so any failure reading the requests
            // counts as the condition not met yet.
            assertTrue(Backend.await(() -> {
                try {
                    return backend.requests().size() > before;
                } catch (Exception e) {
                    return false;
                }
            }));
        }
    }
}
