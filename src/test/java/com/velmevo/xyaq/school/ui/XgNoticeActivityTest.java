package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** System messages, the to-do list (open or hide an item), the daily safety report and its jumps. */
@RunWith(RobolectricTestRunner.class)
public class XgNoticeActivityTest {

    /** Rows of a list, without its load-more footer. */
    static int items(ListView list) {
        // The footer is subtracted because a ListView with a footer wraps its adapter, so getCount
        // includes the footer; a list with no adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void systemMessagesClearTheirBadgeAndOpenLinkedOnes() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            // The badge is set to 2 first, so the check below proves the screen cleared it rather
            // than finding it already 0.
            PrefsHelper.getPrefsHelper().savePref("count3", 2);
            XgNoticeActivity xg = Robolectric.setupActivity(XgNoticeActivity.class);
            // The default of -1 keeps a missing value apart from a cleared one.
            assertEquals(0, (int) PrefsHelper.getPrefsHelper().getPref("count3", -1));
            ListView list = xg.findViewById(R.id.listView);
            assertTrue(Backend.await(() -> items(list) == 2));
            assertEquals("2001", SafetyPatrolActivityTest.field(backend, "/api/message/xg_push", "account_id"));
            TextView title = SafetyPatrolActivityTest.row(list, 0).findViewById(R.id.tv_title);
            assertEquals("系统升级通知", title.getText().toString());

            list.performItemClick(SafetyPatrolActivityTest.row(list, 0), 0, 0);
            Intent web = shadowOf(xg).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("/notice/system?id=301", web.getStringExtra("link"));
            list.performItemClick(SafetyPatrolActivityTest.row(list, 1), 1, 0);
            // Unlike the first message, the second opens nothing, so the queue of started
            // activities stays empty.
            assertNull(shadowOf(xg).getNextStartedActivity());
        }
    }

    @Test
    public void todoOpensAHazardAndHidesSelectedItems() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            TodoActivity todo = Robolectric.setupActivity(TodoActivity.class);
            ListView list = todo.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 3));

            list.performItemClick(SafetyPatrolActivityTest.row(list, 0), 0, 0);
            Intent danger = shadowOf(todo).getNextStartedActivity();
            assertEquals(DangerDetailActivity.class.getName(), danger.getComponent().getClassName());
            // The hazard travels as a serialized LocalDangerModel in the data extra, and its id
            // must be 101.
            assertEquals(101, ((LocalDangerModel) danger.getSerializableExtra("data")).getId());

            // The right title button switches the list to selecting, so the next row tap marks row
            // 1 for tv_delete instead of opening it.
            todo.findViewById(R.id.title_btn_right).performClick();
            list.performItemClick(SafetyPatrolActivityTest.row(list, 1), 1, 0);
            todo.findViewById(R.id.tv_delete).performClick();
            // Hiding completes only after its request is sent, so the test polls for the id before
            // checking that it is 31 with type 1.
            assertTrue(Backend.await(() -> !SafetyPatrolActivityTest.field(backend, "/Api/Appmodule/hideBacklog", "id").isEmpty()));
            assertEquals("31", SafetyPatrolActivityTest.field(backend, "/Api/Appmodule/hideBacklog", "id"));
            assertEquals("1", SafetyPatrolActivityTest.field(backend, "/Api/Appmodule/hideBacklog", "type"));
        }
    }

    @Test
    public void dailyReportShowsTodayAndTomorrowAndJumps() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            // The badge is set to 3 first, so reading 0 afterwards proves the daily screen reset
            // it.
            PrefsHelper.getPrefsHelper().savePref("count2", 3);
            SafetyDailyActivity daily = Robolectric.setupActivity(SafetyDailyActivity.class);
            assertEquals(0, (int) PrefsHelper.getPrefsHelper().getPref("count2", -1));
            ListView list = daily.findViewById(R.id.listView);
            assertTrue(Backend.await(() -> items(list) == 2));
            android.view.View first = SafetyPatrolActivityTest.row(list, 0);
            // Each count is shown inside parentheses, for example 5 as (5).
            assertEquals("(5)", ((TextView) first.findViewById(R.id.data3)).getText().toString());
            assertEquals("(4)", ((TextView) first.findViewById(R.id.data7)).getText().toString());
            assertEquals("(10)", ((TextView) first.findViewById(R.id.data8)).getText().toString());

            first.findViewById(R.id.layout1).performClick();
            assertEquals(DangerManageActivity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
            // layout5 opens the patrol records with cursor 1 and the report's date, while layout1
            // above opened the hazard management screen.
            first.findViewById(R.id.layout5).performClick();
            Intent patrol = shadowOf(daily).getNextStartedActivity();
            assertEquals(PatrolRecordNewActivity.class.getName(), patrol.getComponent().getClassName());
            assertEquals(1, patrol.getIntExtra("cursor", -1));
            assertEquals("2026-12-16", patrol.getStringExtra("date"));
        }
    }
}
