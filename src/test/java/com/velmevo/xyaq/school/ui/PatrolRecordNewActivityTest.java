/*
 * Covers the patrol-record screen and the detail screen. The first test opens the records for a
 * given day with cursor 1, then switches status tabs. It also lists by person, opens one teacher's
 * tasks and sends the batch reminder through the confirm dialog. The second test opens one missed
 * record, checks its items, hazard row, photo and remark, then submits a make-up, first with no
 * reason and then with one. All requests are verified by substring against the backend log via
 * PatrolSteps.sent.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Patrol records by day and status, by place or person; batch reminder; one record and its make-up. */
@RunWith(RobolectricTestRunner.class)
public class PatrolRecordNewActivityTest {

    private static String title(ListView list, int position) {
        // A null convertView inflates a fresh row for the position, independent of which rows the
        // ListView has on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void press(View tab) {
        // Sets the pressed state a real touch leaves on the tab before the click, which
        // PatrolSteps then follows with an idle of the main looper.
        tab.setPressed(true);
        PatrolSteps.click(tab);
    }

    @Test
    public void recordsByStatusPlaceAndPersonAndBatchReminder() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            Bundle extras = new Bundle();
            // cursor 1 opens the screen on the rb_broadcast tab, whose request carries status 1
            // for the given date.
            extras.putInt("cursor", 1);
            extras.putString("date", "2024-09-03");
            PatrolRecordNewActivity records = Robolectric.buildActivity(PatrolRecordNewActivity.class,
                    new Intent().putExtras(extras)).setup().get();
            ListView list = records.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 2));
            assertEquals("教学楼一楼", title(list, 0));
            assertTrue(((RadioButton) records.findViewById(R.id.rb_broadcast)).isChecked());
            // account_id comes from the stored enterprise id 2001, not from the user id.
            assertTrue(PatrolSteps.sent(backend, "/Api/Inspection/inspection_record", "\"status\":\"1\"",
                    "\"date_time\":\"2024-09-03\"", "\"account_id\":\"2001\""));

            // Another status reloads; by person lists the teachers, and one opens their tasks
            press(records.findViewById(R.id.rb_recording));
            // Switching to the rb_recording tab must send a new request with status 2. It is
            // awaited because the reload runs asynchronously.
            assertTrue(Backend.await(() -> PatrolSteps.sent(backend, "/Api/Inspection/inspection_record", "\"status\":\"2\"")));
            // The result is not asserted. This wait only lets the reload finish before the person
            // tab is pressed.
            Backend.await(() -> list.getAdapter().getCount() == 2);
            press(records.findViewById(R.id.rb_call2));
            assertEquals("张老师", title(list, 0));
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Intent person = PatrolSteps.next(records);
            assertEquals(InspectionAddressMoreActivity.class.getName(), person.getComponent().getClassName());
            assertEquals("1001", person.getStringExtra("id"));
            // The person screen gets the teacher's id and the status of the tab that was active,
            // here "2".
            assertEquals("2", person.getStringExtra("status"));
            InspectionAddressMoreActivity tasks = Robolectric.buildActivity(InspectionAddressMoreActivity.class, person).setup().get();
            RecyclerView rv = tasks.findViewById(R.id.recyclerView);
            assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() > 0));
            // The tasks request carries the chosen teacher's id as pid and task_type 1.
            assertTrue(PatrolSteps.sent(backend, "/Api/Inspection/inspection_record_user", "\"pid\":\"1001\"", "\"task_type\":\"1\""));

            // Batch reminder to the teachers with pending tasks
            View remind = records.findViewById(R.id.title_img_right);
            // The remind icon in the title bar must be visible on this screen for the batch
            // reminder to be reachable.
            assertEquals(View.VISIBLE, remind.getVisibility());
            PatrolSteps.click(remind);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog text carries the count of pending tasks taken from the backend's answer.
            // It is found by exact text because the dialog has no known view ids here.
            assertTrue(PatrolSteps.withText(dialog.getWindow().getDecorView(), "今天还有3条任务待巡查，是否批量提醒老师完成巡查任务？") != null);
            PatrolSteps.click(PatrolSteps.withText(dialog.getWindow().getDecorView(), "批量提醒"));
            // The push runs asynchronously, so the test waits for the success toast rather than
            // reading it at once.
            assertTrue(Backend.await(() -> "已提醒3位老师完成巡查".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(PatrolSteps.sent(backend, "/api/inspection/app_push", "\"pid\":\"1001\"", "\"account_id\":\"2001\""));
        }
    }

    @Test
    public void oneRecordShowsItemsHazardPhotoAndMakesUpTheMissedPatrol() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            // As the 未巡查 list passes a missed patrol of the signed-in teacher
            Intent intent = new Intent().putExtra("address", "教学楼一楼").putExtra("insp_id", "11").putExtra("flow_id", "301")
                    .putExtra("check_day", "2024-09-02").putExtra("User", "张老师").putExtra("Time", "08:00 - 10:00")
                    .putExtra("is_valid", "2").putExtra("cursor", "2");
            RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
            ListView items = detail.findViewById(R.id.base_listview);
            // The detail request is sent to the full index.php path, and its two items fill the
            // list only after it returns.
            assertTrue(Backend.await(() -> items.getAdapter().getCount() == 2));
            assertTrue(PatrolSteps.sent(backend, "/index.php/Api/Inspection/detail.html", "\"insp_id\":\"11\"", "\"flow_id\":\"301\""));
            View hazardRow = items.getAdapter().getView(1, null, items);
            // The hazard number and uploader are separated by two tab characters in one text.
            assertEquals("隐患:YH20240902001\t\t上传人:张老师", ((TextView) hazardRow.findViewById(R.id.tv_danger_state1)).getText().toString());
            assertEquals(View.VISIBLE, detail.findViewById(R.id.hidden_img1_advice).getVisibility());
            assertEquals("应急灯一盏不亮", ((EditText) detail.findViewById(R.id.ed_remark)).getText().toString());
            TextView submit = detail.findViewById(R.id.btn_submit);
            // With these extras the button reads 补卡, where the my-patrols detail shows 扫码巡查.
            assertEquals("补卡", submit.getText().toString());

            PatrolSteps.click(submit);
            // A make-up with an empty reason stops at a toast.
            assertEquals("请填写补卡原因", ShadowToast.getTextOfLatestToast());
            ((EditText) detail.findViewById(R.id.tv_detail)).setText("当天外出培训");
            PatrolSteps.click(submit);
            // A successful make-up finishes the detail with RESULT_OK.
            assertTrue(Backend.await(detail::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
            assertTrue(PatrolSteps.sent(backend, "/api/Patrol/resubmit", "\"flow_id\":\"301\"", "\"check_day\":\"2024-09-02\"",
                    "\"sub_remark\":\"当天外出培训\""));
            // No resubmit request carries an empty reason, which proves the first tap sent
            // nothing.
            assertFalse(PatrolSteps.sent(backend, "/api/Patrol/resubmit", "\"sub_remark\":\"\""));
        }
    }
}
