/*
 * Loads the message assistant feed from the notice_list reply for user 1001, page 1, and checks
 * what each of its nine rows does. Tapping a row opens the screen its type names, with that row's
 * ids in the extras. The broadcast row plays audio and opens the shout page, the alarm row asks
 * the server for an emergency plan, and a row's send icon forwards it as a work reminder.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.model.NoticeNewModel;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message assistant's feed and acting on each notice type. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /** Taps row position and returns the started screen's intent. */
    static Intent tap(NoticeActivity feed, ListView list, int position) {
        // The row view is passed as null, so this relies on the feed's click handling using only
        // the position.
        list.performItemClick(null, position, 0);
        return shadowOf(feed).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void feedActsOnEachType() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            NoticeActivity feed = Robolectric.setupActivity(NoticeActivity.class);
            ListView list = feed.findViewById(R.id.listView);
            // Waits until all nine rows are in; by then the notice_list request has been recorded,
            // so its uid and page can be read.
            assertTrue(Backend.await(() -> XgNoticeActivityTest.items(list) == 9));
            assertEquals("1001", SafetyPatrolActivityTest.field(backend, "/api/message/notice_list", "uid"));
            assertEquals("1", SafetyPatrolActivityTest.field(backend, "/api/message/notice_list", "page"));

            Intent i = tap(feed, list, 0);   // hazard
            assertEquals(DangerDetailActivity.class.getName(), screen(i));
            assertEquals(101, ((LocalDangerModel) i.getSerializableExtra("data")).getId());
            i = tap(feed, list, 1);          // supervision, as the checker
            assertEquals(SupervisionCheckActivity.class.getName(), screen(i));
            assertEquals("31", i.getStringExtra("supervision_task_id"));
            i = tap(feed, list, 2);          // web form
            assertEquals(WebViewActivity.class.getName(), screen(i));
            // user_name is empty in the expected link, and host is the server address with a
            // trailing slash.
            assertEquals("/new_weixin/#/accident?id=103&user_name=&host=" + backend.url + "/", i.getStringExtra("link"));
            i = tap(feed, list, 3);          // meal
            // Only the start of the link is fixed, so more query parameters after pid would not
            // break the check.
            assertTrue(i.getStringExtra("link").startsWith(backend.url + "/new_weixin/#/accompanyMealManager?account_id=2001&pid=1001"));
            assertEquals(GateAllActivity.class.getName(), screen(tap(feed, list, 4)));
            assertEquals(AlarmActivity.class.getName(), screen(tap(feed, list, 5)));
            i = tap(feed, list, 6);          // rectification
            assertEquals(DangerUploadActivity.class.getName(), screen(i));
            assertEquals("5", i.getStringExtra("sType"));
            assertEquals("已更换门锁", i.getStringExtra("content"));
            assertEquals("104", i.getStringExtra("sid"));

            // broadcast audio: play, then the shout page
            View broadcast = list.getAdapter().getView(7, null, list);
            // Buttons inside a row are reached by building that row through the adapter's getView
            // and clicking its child directly.
            broadcast.findViewById(R.id.layout_play).performClick();
            // The label changes as soon as the tap happens, while the play_voice request only
            // shows up after the wait.
            assertEquals("结束报警音频", ((TextView) broadcast.findViewById(R.id.tv_play)).getText().toString());
            assertTrue(Backend.await(() -> "2001".equals(SafetyPatrolActivityTest.field(backend, "/api/hkAlarm/play_voice", "account_id"))));
            broadcast.findViewById(R.id.layout_hh).performClick();
            assertEquals(CampusBroadcast2Activity.class.getName(), screen(shadowOf(feed).getNextStartedActivity()));

            // alarm news: start the emergency plan the server names
            View alarm = list.getAdapter().getView(8, null, list);
            alarm.findViewById(R.id.tv_eme).performClick();
            // peek leaves the intent in place for the get that follows. The emergency screen opens
            // only after the server answers.
            assertTrue(Backend.await(() -> shadowOf(feed).peekNextStartedActivity() != null));
            i = shadowOf(feed).getNextStartedActivity();
            assertEquals(EmergencyActivityNew.class.getName(), screen(i));
            // The plan id 7 is the one the server's reply names.
            assertEquals("7", i.getStringExtra("id"));

            // forwarding as a work reminder
            list.getAdapter().getView(0, null, list).findViewById(R.id.iv_send).performClick();
            i = shadowOf(feed).getNextStartedActivity();
            assertEquals(SendNoticeActivity.class.getName(), screen(i));
            // Forwarding uses type 3 and puts the whole row in content as JSON; its id 101 is the
            // hazard opened from row 0.
            assertEquals("3", i.getStringExtra("type"));
            assertEquals("101", JSON.parseObject(i.getStringExtra("content"), NoticeNewModel.class).getId());
        }
    }
}
