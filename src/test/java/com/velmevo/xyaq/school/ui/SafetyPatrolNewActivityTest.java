/*
 * Tests the patrol home: the day's waiting, finished and failed counts from inspection_index, the
 * calendar popup that reloads them for a picked day, and the entries that start other screens. The
 * first load is checked against today's date; then the Backend answer is replaced, so the reload
 * after confirming a date returns other numbers and proves the display follows the second request.
 * Each entry click is checked by popping the next started intent from the home activity.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The patrol home — a day picked on the calendar shows its counts; the entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class SafetyPatrolNewActivityTest {

    private static String text(SafetyPatrolNewActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedDayShowsItsCountsAndEntriesOpenTheirScreens() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            // insp_nfc is set to "1" before the home is built, and the NFC entry is expected
            // visible further down.
            PrefsHelper.getPrefsHelper().addPref("insp_nfc", "1");
            SafetyPatrolNewActivity home = Robolectric.buildActivity(SafetyPatrolNewActivity.class).setup().get();
            // today uses the same yyyy-MM-dd form as the sent date_time, so the run must not cross
            // midnight between the request and this line.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            assertTrue(Backend.await(() -> "5".equals(text(home, R.id.tv_1))));
            assertEquals("12", text(home, R.id.tv_2));
            // The headline repeats the waiting count of 5 from tv_1.
            assertEquals("今天有5个巡查任务!", text(home, R.id.tv_count));
            assertTrue(PatrolSteps.sent(backend, "/Api/Inspection/inspection_index", "\"date_time\":\"" + today + "\"",
                    "\"pid\":\"1001\"", "\"is_leader\":\"1\""));

            // Calendar: go back one month, pick the 15th, confirm
            backend.answer("/api/inspection/inspection_index", "{\"status\":\"1\",\"data\":{\"wait_num\":\"0\",\"finish_num\":\"7\",\"fail_num\":\"1\"}}");
            PatrolSteps.click(home.findViewById(R.id.ib_calendar));
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            View content = pop.getContentView();
            content.findViewById(R.id.ic_left).performClick();
            // The day is found by its visible text "15" inside calendarView after moving back one
            // month with ic_left.
            PatrolSteps.withText(content.findViewById(R.id.calendarView), "15").performClick();
            // The expected date is built the same way: Calendar.add keeps the day valid in the
            // shorter month, then day 15 is set, so c is the 15th of the previous month.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            c.set(Calendar.DAY_OF_MONTH, 15);
            assertEquals(new SimpleDateFormat("yyyy年MM月").format(c.getTime()), ((TextView) content.findViewById(R.id.tv_month)).getText().toString());
            // Confirming with tv_sure closes the pick and triggers the reload whose counts are
            // awaited next.
            content.findViewById(R.id.tv_sure).performClick();
            assertTrue(Backend.await(() -> "0".equals(text(home, R.id.tv_1))));
            assertEquals("7", text(home, R.id.tv_2));
            assertEquals("1", text(home, R.id.tv_3));
            assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime()), text(home, R.id.tv_day));
            String picked = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            // The reload sends the picked day as date_time in yyyy-MM-dd form.
            assertTrue(PatrolSteps.sent(backend, "/Api/Inspection/inspection_index", "\"date_time\":\"" + picked + "\""));

            // Entries: the 已巡查 records of the picked day, statistics, scheduling, NFC, scan
            PatrolSteps.click(home.findViewById(R.id.layout2));
            Intent records = PatrolSteps.next(home);
            assertEquals(PatrolRecordNewActivity.class.getName(), records.getComponent().getClassName());
            // The records entry opens on cursor 1 and carries the picked day, not today.
            assertEquals(1, records.getIntExtra("cursor", -1));
            assertEquals(picked, records.getStringExtra("date"));
            PatrolSteps.click(home.findViewById(R.id.layout4));
            assertEquals(RecordStatisticalActivity.class.getName(), PatrolSteps.next(home).getComponent().getClassName());
            PatrolSteps.click(home.findViewById(R.id.tv_xjpb));
            assertEquals(InspectionSchedulingActivity.class.getName(), PatrolSteps.next(home).getComponent().getClassName());
            assertEquals(View.VISIBLE, home.findViewById(R.id.tv_nfc).getVisibility());
            PatrolSteps.click(home.findViewById(R.id.tv_nfc));
            assertEquals(NFCActivity.class.getName(), PatrolSteps.next(home).getComponent().getClassName());
            PatrolSteps.click(home.findViewById(R.id.erweima));
            assertEquals(CaptureActivity.class.getName(), PatrolSteps.next(home).getComponent().getClassName());
        }
    }
}
