/*
 * Drives the duty-task list screen against a local Backend: once a signed-in user opens it, the
 * test waits for two task rows and checks that the list request carries the user, the account and
 * the first page. It then reads the rendered row texts and checks that tapping a row, and then the
 * title bar's right button, each start the expected screen.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My duty tasks, each with its name, place and time; a task opens its report. */
@RunWith(RobolectricTestRunner.class)
public class ReportDutyListActivityTest {

    @Test
    public void listsMyDutyTasks() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            ReportDutyListActivity tasks = Robolectric.buildActivity(ReportDutyListActivity.class).setup().get();
            ListView list = tasks.findViewById(R.id.listView);
            // The adapter count includes footer views, so two tasks means 2 plus however many
            // footers the list has added.
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount()));
            assertTrue(PatrolSteps.sent(backend, "/Api/DutyReport/reportList", "\"user_id\":\"1001\"", "\"account_id\":\"2001\"", "\"page\":\"1\""));
            shadowOf(list).populateItems();
            assertNotNull(PatrolSteps.withText(list, "任务名称:周一夜间值班"));
            assertNotNull(PatrolSteps.withText(list, "值班地点:教学楼、宿舍楼"));
            assertNotNull(PatrolSteps.withText(list, "值班时间:2026-12-16 18:00-22:00"));

            // Position 1 is the second task row when the list has no header, and its intent must
            // carry that task's report id as a string extra.
            shadowOf(list).performItemClick(1);
            Intent report = PatrolSteps.next(tasks);
            assertEquals(ReportDutyActivity.class.getName(), report.getComponent().getClassName());
            assertEquals("42", report.getStringExtra(ReportDutyActivity.TAG_REPORT_ID));

            PatrolSteps.click(tasks.findViewById(R.id.title_bar).findViewById(R.id.title_btn_right));
            assertEquals(ReportRecordActivity.class.getName(), PatrolSteps.next(tasks).getComponent().getClassName());
        }
    }
}
