/*
 * Drives the routine-task screen under Robolectric against a local Backend. Each test signs in and
 * opens the screen through open(). It fills fields through choose() and the pickers, submits, and
 * then checks the finish result and the fields posted to the backend. The weekly and monthly tests
 * check the addWeek and addMonth bodies. The edit test loads a task through getOne and toggles it
 * through changeStatus. Popup lists are reached only after their field is tapped, so choose()
 * always clicks before it looks up the list.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.DateUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Create a routine task (weekly), edit a monthly one and disable it. */
@RunWith(RobolectricTestRunner.class)
public class CampusUploadActivityTest {

    /** As the routine screen opens it: "-1" for a new task, else the row's rest_id, task_id, status. */
    static CampusUploadActivity open(String id, String taskId, String status) {
        // The three extras are the screen's only input. All "-1" gives an empty form for a new
        // task, while real values load an existing row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampusUploadActivity.class)
                .putExtra("id", id).putExtra("task_id", taskId).putExtra("status", status);
        // setup() runs create, start and resume, so the activity has done its first loads before
        // any view is touched.
        return Robolectric.buildActivity(CampusUploadActivity.class, intent).setup().get();
    }

    /** Taps field, then row i of the list that pops up. */
    static void choose(Activity a, int field, int i) throws Exception {
        a.findViewById(field).performClick();
        // The popup is looked up only after the click, so the list found belongs to this field's
        // popup.
        ListView list = BroadcastSteps.popup().findViewById(R.id.base_listview);
        // Rows can arrive after the popup shows, so this waits until position i exists. With i = 1
        // the adapter needs at least 2 rows, and a timeout fails the assertion instead of clicking
        // a missing row.
        assertTrue(LoginSteps.waitFor(() -> list.getAdapter().getCount() > i));
        // Passing the row view, its position and id 0 fires the list's item listener as a real tap
        // would.
        list.performItemClick(BroadcastSteps.row(list, i), i, 0);
    }

    @Test
    public void createAWeeklyTask() throws Exception {
        // Backend is closed by try-with-resources even when an assertion fails.
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            CampusUploadActivity task = open("-1", "-1", "-1");
            choose(task, R.id.tv_type, 1);                       // 课间 (categories load first)
            choose(task, R.id.tv_model, 1);                      // 周任务
            // The weekday block must be visible before the day grid is used below.
            assertEquals(View.VISIBLE, task.findViewById(R.id.layout_week).getVisibility());
            ((EditText) task.findViewById(R.id.tv_title)).setText("课间操");
            GridView days = task.findViewById(R.id.gv_day);
            // Grid positions are zero-based, so positions 0 and 2 become weekdays 1 and 3, which
            // is the "1,3" expected in weekdate.
            days.performItemClick(days, 0, 0);                   // 星期一
            days.performItemClick(days, 2, 0);                   // 星期三
            choose(task, R.id.tv_voices, 1);                     // 眼保健操
            // tv_sub confirms the voice pick before the box field is opened.
            BroadcastSteps.popup().findViewById(R.id.tv_sub).performClick();
            // Boxes are picked several at a time: choose() ticks row 0, row 1 is ticked on the
            // same popup, and tv_sub confirms both, giving the count 2 and tids "1,2".
            choose(task, R.id.tv_boxes, 0);
            ListView boxes = BroadcastSteps.popup().findViewById(R.id.base_listview);
            boxes.performItemClick(BroadcastSteps.row(boxes, 1), 1, 0);
            BroadcastSteps.popup().findViewById(R.id.tv_sub).performClick();
            assertEquals("共选择【2】个盒子", ((TextView) task.findViewById(R.id.tv_boxes)).getText().toString());
            // Pressing tv_select without moving the pickers keeps the preset value, which the
            // checks below expect to be today for begin_day.
            task.findViewById(R.id.tv_start_time).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
            task.findViewById(R.id.tv_end_date).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();

            task.findViewById(R.id.btn_submit).performClick();
            // Submitting is asynchronous, so the result code and posted body are read only after
            // finish().
            assertTrue(LoginSteps.waitFor(task::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(task).getResultCode());
            JSONObject sent = SafetyPatrolActivityTest.sent(backend, "/api/Schoolrest/addWeek");
            assertEquals("课间操", sent.getString("title"));
            // Category row 1 is sent as cate_type "2", so the posted value is not the row index.
            assertEquals("2", sent.getString("cate_type"));
            assertEquals("1,3", sent.getString("weekdate"));
            assertEquals("201", sent.getString("progids"));
            assertEquals("1,2", sent.getString("tids"));
            assertEquals(DateUtils.getToDate("yyyy-MM-dd"), sent.getString("begin_day"));
            // Only the form is checked here, since the hour and minute depend on the picker's
            // preset; the seconds are always 00.
            assertTrue(sent.getString("begin_time").matches("\\d\\d:\\d\\d:00"));
        }
    }

    @Test
    public void aMonthlyTaskShowsItsMonthsAndCanBeDisabled() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            // A real id, task_id and status load an existing task instead of a blank form.
            CampusUploadActivity task = open("32", "T32", "1");
            // The model label is set only after getOne answers, so this wait gates every later
            // check on the loaded data.
            assertTrue(LoginSteps.waitFor(() -> "月任务".equals(((TextView) task.findViewById(R.id.tv_model)).getText().toString())));
            // getOne is queried with the id extra, not the task_id.
            assertEquals("32", SafetyPatrolActivityTest.field(backend, "/api/Schoolrest/getOne", "id"));
            assertEquals("课间", ((TextView) task.findViewById(R.id.tv_type)).getText().toString());
            assertEquals("15号", ((TextView) task.findViewById(R.id.tv_play_date)).getText().toString());
            assertEquals("已启用", ((TextView) task.findViewById(R.id.tv_status)).getText().toString());
            // the months come from "months" (March and September), not from the weekdays
            GridView months = task.findViewById(R.id.gv_month);
            // Zero-based positions 2 and 8 map to months 3 and 9. Position 0 shows that the other
            // months stay unchecked.
            assertTrue(((RadioButton) BroadcastSteps.row(months, 2).findViewById(R.id.rb_call)).isChecked());
            assertTrue(((RadioButton) BroadcastSteps.row(months, 8).findViewById(R.id.rb_call)).isChecked());
            assertFalse(((RadioButton) BroadcastSteps.row(months, 0).findViewById(R.id.rb_call)).isChecked());

            TextView toggle = task.findViewById(R.id.title_btn_right);
            // For a task opened with status "1", the right title button offers 禁用.
            assertEquals("禁用", toggle.getText().toString());
            toggle.performClick();
            assertTrue(LoginSteps.waitFor(task::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(task).getResultCode());
            // Disabling posts status "0" and identifies the task by task_id, not by the id used
            // for getOne.
            assertEquals("0", SafetyPatrolActivityTest.field(backend, "/api/Schoolrest/changeStatus", "status"));
            assertEquals("T32", SafetyPatrolActivityTest.field(backend, "/api/Schoolrest/changeStatus", "task_id"));
        }
    }

    @Test
    public void aMonthlyTaskNeedsItsDayAndKeepsOnlyAnAcceptedEndDate() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            CampusUploadActivity task = open("-1", "-1", "-1");
            choose(task, R.id.tv_type, 1);
            // Model row 2 is the monthly model, which uses the month grid and the day-of-month
            // field.
            choose(task, R.id.tv_model, 2);
            ((EditText) task.findViewById(R.id.tv_title)).setText("升旗");
            GridView months = task.findViewById(R.id.gv_month);
            // Month position 2 is posted as weekdate "3".
            months.performItemClick(months, 2, 0);
            task.findViewById(R.id.tv_start_time).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
            task.findViewById(R.id.tv_end_date).performClick();  // an end date before today's start is rejected
            ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_year)).setValue(2024);
            // With the year set to 2024, the end date falls before today's start, so tv_select is
            // refused with the toast checked next.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
            assertEquals("终止日期小于启动日期", ShadowToast.getTextOfLatestToast());

            task.findViewById(R.id.btn_submit).performClick();
            // The refused end date is not what blocks this submit; the only toast is for the
            // missing day of month.
            assertEquals("请选择应用日期号", ShadowToast.getTextOfLatestToast());
            // Day list row 14 is the 15th, posted as day_sel "15" and shown as 15号.
            choose(task, R.id.tv_play_date, 14);
            task.findViewById(R.id.btn_submit).performClick();
            assertTrue(LoginSteps.waitFor(task::isFinishing));
            JSONObject sent = SafetyPatrolActivityTest.sent(backend, "/api/Schoolrest/addMonth");
            assertEquals("3", sent.getString("weekdate"));
            assertEquals("15", sent.getString("day_sel"));
            // end_day must equal what the end field shows, so the refused 2024 value must not have
            // been kept. optString gives an empty string when the key is absent.
            assertEquals(((TextView) task.findViewById(R.id.tv_end_date)).getText().toString(), sent.optString("end_day"));
        }
    }
}
