/*
 * Follows a patrol point from its scanned page to one participant's record. The steps are the
 * point's header and request, the all-tasks screen grouped by time with a type switch, the
 * participants of one task, and the read-only patrol record. SafetyPatrolActivityTest supplies
 * sign-in, the scanned point, row lookup and the body last sent to a path, so the expected values
 * come from the answers that helper sets up. Each screen is built from the intent the previous one
 * started, which carries insp_id, then the task model, then flow_id forward.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.row;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.scannedPoint;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.sent;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.IAddressModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Lists: a point's tasks, all its tasks by type, a task's participants and one's record. */
@RunWith(RobolectricTestRunner.class)
public class InspectionContentActivityTest {

    @Test
    public void aPointsTasksAndATasksParticipants() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // scannedPoint returns the point screen after a QR scan. The header counts four tasks
            // for the day, and the scan request must carry qrcode_number.
            InspectionActivity point = scannedPoint(backend);
            assertEquals("您今日在2024-09-02,共有4条巡查任务，请及时处理！",
                    ((TextView) point.findViewById(R.id.tv_detail)).getText().toString());
            assertTrue(sent(backend, "/index.php/Api/Inspection/new_readqrcode.html").has("qrcode_number"));

            // 全部任务: every task of the point for today, by type
            point.findViewById(R.id.title_btn_right).performClick();
            Intent all = shadowOf(point).getNextStartedActivity();
            // The point id travels as the string extra insp_id. It is later echoed in the
            // all-tasks request.
            assertEquals("12", all.getStringExtra("insp_id"));
            InspectionAddressActivity tasks = Robolectric.buildActivity(InspectionAddressActivity.class, all).setup().get();
            RecyclerView groups = tasks.findViewById(R.id.recyclerView);
            // Both counts are awaited. The adapter can report three groups before the RecyclerView
            // has laid out three children, and getChildAt below needs the laid-out children.
            assertTrue(Backend.await(() -> groups.getAdapter().getItemCount() == 3 && groups.getChildCount() == 3));
            assertEquals(View.VISIBLE, tasks.findViewById(R.id.rb_4).getVisibility());
            // The first load asks for task_type 1, matching the tab selected on start.
            assertEquals("1", sent(backend, "/api/inspection/insp_all_task").getString("task_type"));
            // Groups 0 and 2 are different time groups. Their first rows differ in status: 待处理 in
            // the first, 未开始 in the late group.
            ListView allDay = groups.getChildAt(0).findViewById(R.id.base_listview);
            assertEquals("待处理", ((TextView) row(allDay, 0).findViewById(R.id.txt_status)).getText().toString());
            ListView late = groups.getChildAt(2).findViewById(R.id.base_listview);
            assertEquals("未开始", ((TextView) row(late, 0).findViewById(R.id.txt_status)).getText().toString());
            RadioButton devices = tasks.findViewById(R.id.rb_2);
            devices.setPressed(true);
            devices.performClick();
            // Awaiting task_type 2 in the recorded insp_all_task body confirms that the device tab
            // triggered a new request.
            assertTrue(Backend.await(() -> SafetyPatrolActivityTest.field(backend, "/api/inspection/insp_all_task", "task_type").equals("2")));

            // The list is looked up again after the reload instead of reusing the earlier
            // reference, which belonged to the rows shown before the type switch.
            allDay = ((RecyclerView) tasks.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.base_listview);
            allDay.performItemClick(row(allDay, 0), 0, 0);
            Intent open = shadowOf(tasks).getNextStartedActivity();
            // The tapped task travels as a Serializable IAddressModel. Its task_time_id, 201, is
            // what the participants request must send.
            assertEquals("201", ((IAddressModel) open.getSerializableExtra("data")).getTask_time_id());

            InspectionContentActivity people = Robolectric.buildActivity(InspectionContentActivity.class, open).setup().get();
            ListView rows = people.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> rows.getAdapter().getCount() == 3));
            assertEquals("201", sent(backend, "/api/inspection/insp_user_detail").getString("task_time_id"));
            // The header shows 1 of 3 participants done, the rule that everyone must finish, and
            // the daily patrol tag.
            assertEquals("已巡查1人/共3人", ((TextView) people.findViewById(R.id.tv_num)).getText().toString());
            assertEquals("所有人完成才视为任务完成", ((TextView) people.findViewById(R.id.tv_type)).getText().toString());
            assertEquals("日常巡查", ((TextView) people.findViewById(R.id.tv_tag)).getText().toString());

            // a participant who has not started shows 未开始 and cannot be opened
            assertEquals("未开始", ((TextView) row(rows, 2).findViewById(R.id.tv_state)).getText().toString());
            // Row 2 has not started. Tapping it only shows a toast, and the assertNull proves no
            // screen was started.
            rows.performItemClick(row(rows, 2), 2, 2);
            assertEquals("未开始，无法查看详情！", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(people).getNextStartedActivity());

            // one who has checked in opens the patrol record
            assertEquals("08:12", ((TextView) row(rows, 0).findViewById(R.id.tv_time)).getText().toString());
            // Row 0 has a check-in time, so tapping it opens the patrol record with flow_id 101.
            rows.performItemClick(row(rows, 0), 0, 0);
            Intent record = shadowOf(people).getNextStartedActivity();
            assertEquals(SafetyPatrolActivityDetail.class.getName(), record.getComponent().getClassName());
            assertEquals("101", record.getStringExtra("flow_id"));

            // The record screen is read-only: submit is gone, the place and remark come from the
            // server, and item 3 is unticked with its hazard code and uploader joined by two tabs.
            SafetyPatrolActivityDetail detail = Robolectric.buildActivity(SafetyPatrolActivityDetail.class, record).setup().get();
            ListView items = detail.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> items.getAdapter().getCount() == 3));
            assertEquals("教学楼一楼东侧", ((TextView) detail.findViewById(R.id.et_tel)).getText().toString());
            assertEquals("无", ((TextView) detail.findViewById(R.id.ed_remark)).getText().toString());
            assertEquals(View.GONE, detail.findViewById(R.id.btn_submit).getVisibility());
            assertFalse(((CheckBox) row(items, 2).findViewById(R.id.cb_content)).isChecked());
            assertEquals("隐患:YH20240902001\t\t上传人:张老师",
                    ((TextView) row(items, 2).findViewById(R.id.tv_danger_state1)).getText().toString());
        }
    }
}
