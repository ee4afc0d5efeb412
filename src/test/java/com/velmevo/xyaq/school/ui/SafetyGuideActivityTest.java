/*
 * Drives the after-school guard-duty screens against a local Backend, reusing the patrol test's
 * static helpers for sign-in, the scanned point's task list, checkbox taps and request capture.
 * The first test opens task row 4 from the scanned point, unticks one item, picks a problem type
 * from a dialog and checks the saved form. The second serves a user detail with a missed check-in,
 * follows InspectionContentActivity's row into SafetyGuideActivityDetail and checks the make-up
 * save. signIn runs before any screen is built, so the prefs already point at this Backend's url.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.click;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.row;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.scannedPoint;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.sent;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A guard-duty check-in; a missed check-in made up from its record. */
@RunWith(RobolectricTestRunner.class)
public class SafetyGuideActivityTest {

    @Test
    public void guardCheckInWithAProblemType() throws Exception {
        // The Backend is closed when the block ends, so every assertion on its requests sits
        // inside the block.
        try (Backend backend = new Backend()) {
            signIn(backend);
            // Adapter position 4 of the scanned point's task list is the guard-duty task, and the
            // assertion below pins that mapping.
            Intent intent = SafetyPatrolActivityTest.openTask(scannedPoint(backend), 4);
            assertEquals(SafetyGuideActivity.class.getName(), intent.getComponent().getClassName());
            SafetyGuideActivity guard = Robolectric.buildActivity(SafetyGuideActivity.class, intent).setup().get();
            ListView items = guard.findViewById(R.id.base_listview);
            // Items load asynchronously, so the count is polled until the three items of this task
            // are adapted.
            assertTrue(Backend.await(() -> items.getAdapter().getCount() == 3));
            assertEquals("放学护导", ((TextView) guard.findViewById(R.id.tv_title)).getText().toString());

            // Rows 0 to 2 carry item ids 31, 32 and 33, so unticking row 1 leaves "31,33" as the
            // itemids_arr checked below.
            tap(row(items, 1).findViewById(R.id.cb_content));
            guard.findViewById(R.id.tv_type).performClick();
            // The dialog is searched through its decor view for the exact text; the helper returns
            // false when no view shows it, which fails the assertion.
            assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "校园环境"));
            assertEquals("校园环境", ((TextView) guard.findViewById(R.id.tv_type)).getText().toString());
            ((EditText) guard.findViewById(R.id.ed_content)).setText("校门口车辆拥堵已疏导");
            guard.findViewById(R.id.btn_submit).performClick();

            assertTrue(Backend.await(() -> guard.isFinishing()));
            JSONObject save = sent(backend, "/Api/Inspection/new_saveinfo");
            assertEquals("31,33", save.getString("itemids_arr"));
            // Picking "校园环境" in the dialog is sent as problem_type "3", not as its label.
            assertEquals("3", save.getString("problem_type"));
            assertEquals("校门口车辆拥堵已疏导", save.getString("remark"));
            // The flow_id comes from the task opened at position 4, unlike the "101" of the patrol
            // task at position 1.
            assertEquals("103", save.getString("flow_id"));
        }
    }

    @Test
    public void makeUpAMissedGuardCheckInFromItsRecord() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            scannedPoint(backend);
            // The user detail is replaced before any screen loads it: one user with flow_id "107"
            // and insp_id "12", which the record screen and the make-up save carry on.
            backend.answer("/api/inspection/insp_user_detail", "{\"status\":1,\"data\":{\"task_type\":\"3\",\"user_finish_num\":\"0\","
                    + "\"user_total_num\":\"1\",\"status\":2,\"insp_name\":\"校门口\",\"task_time\":\"16:30-17:30\",\"check_type\":\"1\",\"check_num\":\"1\","
                    + "\"user_list\":[{\"user_name\":\"张老师\",\"is_valid\":\"4\",\"do_user\":\"1\",\"data_type\":\"3\",\"insp_id\":\"12\",\"flow_id\":\"107\"}]}}");
            // Item 31 is checked and item 32 is not, with btn_status 2, so the make-up later sends
            // only "31" and echoes btn_status "2".
            backend.answer("/api/inspection/new_detail", "{\"status\":1,\"data\":{\"user_id\":\"1001\",\"user_name\":\"张老师\",\"btn_status\":2,"
                    + "\"hide_check\":\"0\",\"items\":[{\"item_id\":\"31\",\"name\":\"学生有序离校\",\"is_check\":\"1\",\"dangerarr\":[]},"
                    + "{\"item_id\":\"32\",\"name\":\"校门口无拥堵\",\"is_check\":\"0\",\"dangerarr\":[]}]}}");
            // InspectionContentActivity is built straight from an intent with the date, place and
            // the task model from task(), rather than reached by a tap.
            Intent list = new Intent().putExtra("date", "2024-09-02").putExtra("position_name", "校门口")
                    .putExtra("data", task("204", "放学护导", "3"));
            InspectionContentActivity people = Robolectric.buildActivity(InspectionContentActivity.class,
                    list.setClass(org.robolectric.RuntimeEnvironment.getApplication(), InspectionContentActivity.class)).setup().get();
            ListView rows = people.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> rows.getAdapter().getCount() == 1));
            // The one user row shows "未巡查", and clicking it must start SafetyGuideActivityDetail.
            assertEquals("未巡查", ((TextView) row(rows, 0).findViewById(R.id.tv_state)).getText().toString());
            rows.performItemClick(row(rows, 0), 0, 0);
            Intent record = shadowOf(people).getNextStartedActivity();
            assertEquals(SafetyGuideActivityDetail.class.getName(), record.getComponent().getClassName());

            SafetyGuideActivityDetail detail = Robolectric.buildActivity(SafetyGuideActivityDetail.class, record).setup().get();
            ListView items = detail.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> items.getAdapter().getCount() == 2));
            // The unchecked item is shown unchecked and disabled: the record's ticks cannot be
            // changed, only a remark added for the make-up.
            CheckBox failed = row(items, 1).findViewById(R.id.cb_content);
            assertFalse(failed.isChecked());
            assertFalse(failed.isEnabled());
            Button makeUp = detail.findViewById(R.id.btn_submit);
            assertEquals("确定补卡", makeUp.getText().toString());
            assertEquals(View.VISIBLE, makeUp.getVisibility());
            ((EditText) detail.findViewById(R.id.ed_content)).setText("当日外出培训");
            makeUp.performClick();

            assertTrue(Backend.await(() -> detail.isFinishing()));
            JSONObject save = sent(backend, "/Api/Inspection/new_saveinfo");
            assertEquals("2", save.getString("btn_status"));
            assertEquals("107", save.getString("flow_id"));
            // The make-up text is sent as sub_remark, whereas the regular check-in above sends its
            // text as remark.
            assertEquals("当日外出培训", save.getString("sub_remark"));
            assertEquals("31", save.getString("itemids_arr"));
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Builds the task model passed as the record list's "data" extra; the time is fixed to the
     * same window as the served user detail's task_time.
     */
    static com.velmevo.xyaq.school.model.IAddressModel task(String id, String name, String type) {
        com.velmevo.xyaq.school.model.IAddressModel m = new com.velmevo.xyaq.school.model.IAddressModel();
        m.setTask_time_id(id);
        m.setTask_name(name);
        m.setTask_type(type);
        m.setTask_time("16:30-17:30");
        return m;
    }
}
