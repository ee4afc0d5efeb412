/*
 * Tests the supervision check screen in its roles and states: a school ticking items, reporting a
 * hazard, submitting and reading the flow log, a leader's audit, a finished task's report link,
 * and an expired task. Each test signs in by writing preferences directly. open then builds the
 * activity from an Intent with the task extras shown and waits for the submit button to become
 * visible. child builds an item row through the expandable list's adapter, and sent scans the
 * Backend's recorded requests for a path together with literal field fragments. The first test
 * uses the Backend's answer for get_detail unchanged, and the second test formats its own answer
 * three times.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.model.DangerModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.CustomExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Check a school in a supervision task, report a hazard, submit; read the flow log. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionCheckActivityTest {

    /** DBHandler keeps its database in a static; each test gets its own application. */
    @Before
    public void freshDatabase() {
        // setStaticField writes the private field by reflection. If hdb is renamed in DBHandler,
        // this line throws and every test in the class fails.
        ReflectionHelpers.setStaticField(DBHandler.class, "hdb", null);
    }

    private static void signIn(Backend backend) {
        // AppShareData is cleared before the preferences are written, so each test starts from the
        // values on the next line.
        AppShareData.clear();
        // The host points at the Backend. User id 1001 is later expected as pid, and the nickname
        // is expected as user_name on submit.
        PrefsHelper.getPrefsHelper().addPref("xg_IPhost", backend.url).addPref("xg_user_id", "1001")
                .addPref("xg_enterprise_id", "2001").addPref("xg_nickname_new", "张老师");
    }

    /** Opened as NoticeActivity opens it for a school's own check (is_leader "0"). */
    private static SupervisionCheckActivity open(String isLeader) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupervisionCheckActivity.class)
                .putExtra("task_title", "秋季开学安全督查").putExtra("is_leader", isLeader)
                .putExtra("account_id", "2001").putExtra("accountName", "示范学校")
                .putExtra("supervision_task_id", "88");
        SupervisionCheckActivity activity = Robolectric.buildActivity(SupervisionCheckActivity.class, intent).setup().get();
        Button submit = activity.findViewById(R.id.btn_submit);
        // A visible submit button is the sign that the task detail has loaded.
        assertTrue(Backend.await(() -> submit.getVisibility() == View.VISIBLE));
        return activity;
    }

    private static View child(Activity activity, int group, int child) {
        CustomExpandableListView list = activity.findViewById(R.id.org_listview);
        // A new child view is built on each call, so after any change the row has to be fetched
        // again to see its new state. The hazard and expired-task checks do this.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    private static boolean sent(Backend backend, String path, String... fields) throws Exception {
        // Matching is by substring on the raw request text, so each field must be written exactly
        // as it appears in the JSON, quotes included. The fields may appear in any order.
        return backend.requests().stream().anyMatch(r -> r.contains("\"path\":\"" + path + "\"")
                && java.util.Arrays.stream(fields).allMatch(r::contains));
    }

    @Test
    public void checksItemsReportsAHazardSubmitsAndShowsTheFlowLog() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            SupervisionCheckActivity activity = open("0");
            ExpandableListAdapter adapter = ((CustomExpandableListView) activity.findViewById(R.id.org_listview)).getExpandableListAdapter();
            assertEquals(2, adapter.getGroupCount());
            assertEquals("提交", ((Button) activity.findViewById(R.id.btn_submit)).getText().toString());
            assertTrue(sent(backend, "/Api/SafetySupervision/get_detail.html",
                    "\"supervision_task_id\":\"88\"", "\"account_id\":\"2001\"", "\"pid\":\"1001\""));
            TextView danger = child(activity, 0, 1).findViewById(R.id.tv_danger_state1);
            // The hazard label joins the hazard number and the uploader with two tab characters.
            assertEquals("隐患:YH20240901\t\t上传人:李老师", danger.getText().toString());

            // Flow log
            activity.findViewById(R.id.title_btn_right).performClick();
            // The title bar's right button starts the flow log, which is built by hand from the
            // recorded Intent.
            Intent flow = shadowOf(activity).getNextStartedActivity();
            SupervisionDetailActivity detail = Robolectric.buildActivity(SupervisionDetailActivity.class, flow).setup().get();
            assertEquals("秋季开学安全督查", ((TextView) detail.findViewById(R.id.textView8)).getText().toString());
            // The flow log lists two entries.
            assertEquals(2, ((ListView) detail.findViewById(R.id.base_listview)).getAdapter().getCount());

            // Pass item 11
            ((CheckBox) child(activity, 0, 0).findViewById(R.id.checkbox)).performClick();

            // Fail item 21 with a hazard: the report screen saves it locally and answers with a degree
            child(activity, 1, 0).findViewById(R.id.btn_danger).performClick();
            // The hazard button starts DangerUploadActivity with item id 21 and tag 5. That screen
            // is not run, so the test saves the hazard to the database itself and then feeds the
            // result back by hand.
            Intent report = shadowOf(activity).getNextStartedActivity();
            assertEquals(DangerUploadActivity.class.getName(), report.getComponent().getClassName());
            assertEquals("21", report.getStringExtra("itemId"));
            // Tag 5 reappears as type 5 when the hazard is uploaded on submit.
            assertEquals(5, report.getIntExtra("tag", 0));
            DangerModel hazard = new DangerModel();
            hazard.setTaskid("88");
            hazard.setItemid("21");
            hazard.setTitle("");
            hazard.setDescription("留样柜温度超标");
            hazard.setLocation("食堂");
            hazard.setVideo("");
            hazard.setVideourl("");
            hazard.setPhoto("");
            hazard.setLeader_id("7");
            hazard.setLeader_name("刘主任");
            // The hazard is stored under task 88 and item 21, the same ids the submit later sends.
            // Empty strings fill the title and media fields.
            DBHandler.getInstance(activity).AddDanger(hazard);
            // receiveResult delivers the degree text through the screen's result handling, which
            // writes it onto the failed item's row.
            shadowOf(activity).receiveResult(report, Activity.RESULT_OK, new Intent().putExtra("degree", "隐患已保存本地待上传"));
            TextView degree = child(activity, 1, 0).findViewById(R.id.tv_danger_state);
            assertEquals("隐患已保存本地待上传", degree.getText().toString());
            assertEquals(View.VISIBLE, degree.getVisibility());

            ((EditText) activity.findViewById(R.id.tv_detail)).setText("门卫室灭火器已更换");
            activity.findViewById(R.id.btn_submit).performClick();
            // The submit finishes the activity once the requests have completed, so the test polls
            // for that.
            assertTrue(Backend.await(() -> activity.isFinishing()));
            // pass_itemids is 11,12 although only 11 was ticked in this test, so the 12 must come
            // from the loaded detail. Record id 501 also comes from that detail.
            assertTrue(sent(backend, "/Api/SafetySupervision/save_check.html", "\"supervision_record_id\":\"501\"",
                    "\"pass_itemids\":\"11,12\"", "\"remark\":\"门卫室灭火器已更换\"", "\"user_name\":\"张老师\""));
            // The locally saved hazard is uploaded with the item id, the task id, type 5 taken
            // from the tag, and its description and leader.
            assertTrue(sent(backend, "/api/danger/inspection_add", "\"item_id\":\"21\"", "\"task_id\":\"88\"",
                    "\"type\":\"5\"", "\"description\":\"留样柜温度超标\"", "\"leader_name\":\"刘主任\""));
        }
    }

    @Test
    public void theButtonFollowsRoleStatusAndDeadline() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // The template fills task_status, is_overtime and remark, in that order. It has a
            // single group holding one item, 11, whose status is 0.
            String detail = "{\"status\":1,\"data\":{\"taskdata\":{\"supervision_record_id\":\"501\",\"task_status\":\"%s\","
                    + "\"account_id\":\"2001\",\"is_overtime\":\"%s\",\"remark\":\"%s\"},\"flowdata\":[],"
                    + "\"itemdata\":[{\"item_title\":\"消防安全\",\"childitem\":[{\"item_id\":\"11\",\"item_title\":\"灭火器\",\"status\":\"0\"}]}]}}";

            // A leader audits a submitted check
            backend.answer("/api/SafetySupervision/get_detail.html", String.format(detail, "1", "0", "已自查"));
            // With is_leader 1 and status 1, the button reads 审核 (audit) and the remark is shown
            // but cannot be edited.
            SupervisionCheckActivity audit = open("1");
            Button button = audit.findViewById(R.id.btn_submit);
            assertEquals("审核", button.getText().toString());
            assertFalse(audit.findViewById(R.id.tv_detail).isEnabled());
            assertEquals("已自查", ((EditText) audit.findViewById(R.id.tv_detail)).getText().toString());
            ((CheckBox) child(audit, 0, 0).findViewById(R.id.checkbox)).performClick();
            button.performClick();
            assertTrue(Backend.await(() -> audit.isFinishing()));
            // The audit sends task_status 1 together with the items ticked in the audit.
            assertTrue(sent(backend, "/Api/SafetySupervision/audit_task.html", "\"task_status\":\"1\"", "\"pass_itemids\":\"11\""));

            // A finished task opens its report
            backend.answer("/api/SafetySupervision/get_detail.html", String.format(detail, "2", "0", ""));
            // With status 2, the button turns into a report generator.
            SupervisionCheckActivity done = open("0");
            assertEquals("生成报表", ((Button) done.findViewById(R.id.btn_submit)).getText().toString());
            done.findViewById(R.id.btn_submit).performClick();
            Intent web = shadowOf(done).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // The report link is the Backend's url plus create_table with the record id as its
            // query parameter.
            assertEquals(backend.url + "/Api/SafetySupervision/create_table.html?supervision_record_id=501", web.getStringExtra("link"));

            // Past its deadline a school can no longer check or submit
            backend.answer("/api/SafetySupervision/get_detail.html", String.format(detail, "0", "1", ""));
            // With is_overtime 1, the button reads 已过期 (expired).
            SupervisionCheckActivity late = open("0");
            assertEquals("已过期", ((Button) late.findViewById(R.id.btn_submit)).getText().toString());
            CheckBox box = child(late, 0, 0).findViewById(R.id.checkbox);
            box.performClick();
            // The row is built again after the click, and the box is still unticked: ticks are
            // refused once the task has expired.
            assertFalse(((CheckBox) child(late, 0, 0).findViewById(R.id.checkbox)).isChecked());
            int before = backend.requests().size();
            late.findViewById(R.id.btn_submit).performClick();
            assertEquals("任务已过期", ShadowToast.getTextOfLatestToast());
            assertFalse(late.isFinishing());
            // The press only toasts 任务已过期 and the screen stays open. The request count equals the
            // count taken before the press, so nothing was sent.
            assertEquals(before, backend.requests().size());
        }
    }
}
