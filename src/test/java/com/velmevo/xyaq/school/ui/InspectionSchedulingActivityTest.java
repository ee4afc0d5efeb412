/*
 * Walks the school's patrol calendar and then the signed-in user's own calendar.
 * InspectionSchedulingActivity loads today's places on start and reloads for a day tapped on the
 * calendar. It collapses the calendar with iv_down and sends a batch reminder from a dialog. Its
 * tv_me link opens InspectionSchedulingMeActivity, whose grouped task list and scan button are
 * checked. PatrolSteps signs in, clicks, finds views by text, returns the next started intent and
 * matches recorded request bodies against JSON fragments.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.haibin.calendarview.CalendarLayout;
import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The school's patrol calendar with batch reminder; my own calendar with scan to start. */
@RunWith(RobolectricTestRunner.class)
public class InspectionSchedulingActivityTest {

    @Test
    public void schoolCalendarRemindsAndMyCalendarScans() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            InspectionSchedulingActivity school = Robolectric.buildActivity(InspectionSchedulingActivity.class).setup().get();
            ListView list = school.findViewById(R.id.base_listview);
            // Today is selected on start and its places load
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 2));
            // Today is formatted with the same yyyy-MM-dd pattern the request body is matched
            // against.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            assertTrue(PatrolSteps.sent(backend, "/Api/Inspection/insp_scheduling", "\"date_time\":\"" + today + "\""));
            View row = list.getAdapter().getView(0, null, list);
            // The first place shows 3 patrolled of 4 tasks. Its rc and sb tags are visible and its
            // aq tag is hidden.
            assertEquals("3/4(已巡查/任务总数)", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_tag_rc).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_tag_sb).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.tv_tag_aq).getVisibility());

            // Another day picked on the calendar loads that day
            Calendar c = Calendar.getInstance();
            // Picks the 1st of this month, or the 2nd when today is the 1st, so the tapped day
            // always differs from today. For example, on the 1st, day becomes 2.
            int day = c.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
            c.set(Calendar.DAY_OF_MONTH, day);
            PatrolSteps.click(PatrolSteps.withText(school.findViewById(R.id.calendarView), String.valueOf(day)));
            // The month is shown one higher than Calendar.MONTH because that field counts from 0:
            // index 8 shows 9月.
            assertEquals((c.get(Calendar.MONTH) + 1) + "月" + day + "日", ((TextView) school.findViewById(R.id.tv_date)).getText().toString());
            String picked = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            assertTrue(Backend.await(() -> PatrolSteps.sent(backend, "/Api/Inspection/insp_scheduling", "\"date_time\":\"" + picked + "\"")));
            PatrolSteps.click(school.findViewById(R.id.iv_down));
            // After iv_down the calendar layout reports collapsed.
            assertFalse(((CalendarLayout) school.findViewById(R.id.calendarLayout)).isExpand());

            // Batch reminder
            View remind = school.findViewById(R.id.ivToast);
            // The reminder icon is awaited because it turns visible only after loading.
            assertTrue(Backend.await(() -> remind.getVisibility() == View.VISIBLE));
            PatrolSteps.click(remind);
            Dialog dialog = ShadowDialog.getLatestDialog();
            PatrolSteps.click(PatrolSteps.withText(dialog.getWindow().getDecorView(), "批量提醒"));
            // The batch reminder posts app_push with pid 1001, the signed-in user.
            assertTrue(Backend.await(() -> PatrolSteps.sent(backend, "/api/inspection/app_push", "\"pid\":\"1001\"")));

            // My calendar: today's tasks in time groups, and the scanner
            PatrolSteps.click(school.findViewById(R.id.tv_me));
            InspectionSchedulingMeActivity me = Robolectric.buildActivity(InspectionSchedulingMeActivity.class,
                    PatrolSteps.next(school)).setup().get();
            RecyclerView tasks = me.findViewById(R.id.recyclerView);
            // Four time groups load. person_scheduling must carry both the user's pid and today's
            // date.
            assertTrue(Backend.await(() -> tasks.getAdapter().getItemCount() == 4));
            assertTrue(PatrolSteps.sent(backend, "/Api/Inspection/person_scheduling", "\"pid\":\"1001\"", "\"date_time\":\"" + today + "\""));
            PatrolSteps.click(me.findViewById(R.id.btn_submit));
            assertEquals(CaptureActivity.class.getName(), PatrolSteps.next(me).getComponent().getClassName());
        }
    }
}
