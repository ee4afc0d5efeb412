/*
 * Covers InspectionDetailActivity, where a device task is filled in, and
 * InspectionDetailActivityDetail, where a saved one is only read. DEVICES is a format template for
 * the new_detail answer. It yields two device groups, one single and one multi, and item 42 in it
 * fails with one hazard. rowWith and has find a row by its exact visible text inside the
 * ExpandableListView. Of the two tests on the editable screen, one checks every field a submit
 * sends. The other checks that a hazard upload lost to a closed backend leaves the screen open
 * after the inspection itself was saved.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.openTask;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.scannedPoint;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.sent;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.model.DangerModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A device inspection task with a failed item's hazard, and an inspection record. */
@RunWith(RobolectricTestRunner.class)
public class InspectionDetailActivityTest {

    /**
     * The %d fills btn_status (1 in the task tests, 0 in the record test) and the %s fills remark.
     * Any literal percent sign added here must be written %% because the text goes through
     * String.format. The expected itemids_arr, 41_1,43_1, is the item_id_str of the two items left
     * ticked, joined by a comma.
     */
    static final String DEVICES = "{\"status\":1,\"data\":{\"user_id\":\"1001\",\"user_name\":\"张老师\",\"btn_status\":%d,"
            + "\"remark\":\"%s\",\"position\":\"配电房\",\"items\":{\"single_item\":[{\"dev_name\":\"1号灭火器\",\"items\":["
            + "{\"item_id\":\"41\",\"item_id_str\":\"41_1\",\"name\":\"压力正常\",\"is_check\":\"1\",\"dangerarr\":[]},"
            + "{\"item_id\":\"42\",\"item_id_str\":\"42_1\",\"name\":\"瓶身无锈蚀\",\"is_check\":\"0\",\"dangerarr\":"
            + "[{\"danger_id\":\"502\",\"danger_code\":\"YH20240902002\",\"create_user\":\"张老师\"}]}]}],"
            + "\"multi_item\":[{\"dev_name\":\"应急照明\",\"items\":[{\"item_id\":\"43\",\"item_id_str\":\"43_1\",\"name\":\"灯亮\",\"is_check\":\"1\",\"dangerarr\":[]}]}]}}}";

    /** The list row that shows this text, after expanding every device. */
    static View rowWith(ExpandableListView list, String text) throws Exception {
        // Every group is expanded first because a collapsed device has no child rows to search.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) list.expandGroup(g);
        // A one-element array lets the lambda store the match, since locals captured by a lambda
        // must be effectively final.
        View[] found = new View[1];
        // The await result is ignored here. The assertNotNull below reports the missing text by
        // name instead.
        Backend.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (has(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        assertNotNull(text, found[0]);
        return found[0];
    }

    /**
     * Searches depth-first through the view tree for a TextView whose whole text equals the given
     * text. A partial match does not count, and a leaf that is not a TextView returns false.
     */
    static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void inspectDevicesAndReportAFault() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // openTask with 3 yields the intent for that task of the scanned point, checked next
            // to lead to the editable detail screen.
            Intent intent = openTask(scannedPoint(backend), 3);
            assertEquals(InspectionDetailActivity.class.getName(), intent.getComponent().getClassName());
            // The answer is set after the scan but before the activity is built, so the screen's
            // first load receives it.
            backend.answer("/api/inspection/new_detail", String.format(DEVICES, 1, ""));
            InspectionDetailActivity task = Robolectric.buildActivity(InspectionDetailActivity.class, intent).setup().get();
            ExpandableListView devices = task.findViewById(R.id.expandableListView);
            assertTrue(Backend.await(() -> devices.getExpandableListAdapter().getGroupCount() == 2));
            assertEquals("2", sent(backend, "/api/inspection/new_detail").getString("data_type"));

            // 瓶身无锈蚀 fails: untick it and report the hazard
            rowWith(devices, "瓶身无锈蚀").findViewById(R.id.checkbox).performClick();
            View failed = rowWith(devices, "瓶身无锈蚀");
            assertFalse(((CheckBox) failed.findViewById(R.id.checkbox)).isChecked());
            failed.findViewById(R.id.btn_danger).performClick();
            // The hazard screen is started for a result and never run. Instead the test saves a
            // DangerModel built from its taskId, itemId and content extras, then returns RESULT_OK
            // with a degree text. The failed row must then display that text.
            Intent hazard = shadowOf(task).getNextStartedActivityForResult().intent;
            assertEquals(DangerUploadActivity.class.getName(), hazard.getComponent().getClassName());
            DangerModel danger = new DangerModel();
            danger.setTaskid(hazard.getStringExtra("taskId"));
            danger.setItemid(hazard.getStringExtra("itemId"));
            danger.setDescription(hazard.getStringExtra("content"));
            DBHandler.getInstance(task).AddDanger(danger);
            shadowOf(task).receiveResult(hazard, Activity.RESULT_OK, new Intent().putExtra("degree", "隐患已保存本地待上传"));
            assertTrue(has(rowWith(devices, "瓶身无锈蚀"), "隐患已保存本地待上传"));

            // takePhoto gives the submit an image, which is why img1 must be non-empty in the
            // saved body.
            takePhoto(task);
            ((EditText) task.findViewById(R.id.ed_remark)).setText("1号灭火器瓶身锈蚀");
            task.findViewById(R.id.btn_submit).performClick();

            // Finishing marks a completed submit. Flow_id 102 comes from the scanned point, and
            // the locally saved hazard for item 42 goes out through daily_add.
            assertTrue(Backend.await(() -> task.isFinishing()));
            JSONObject save = sent(backend, "/Api/Inspection/new_saveinfo");
            assertEquals("41_1,43_1", save.getString("itemids_arr"));
            assertEquals("102", save.getString("flow_id"));
            assertEquals("1号灭火器瓶身锈蚀", save.getString("remark"));
            assertFalse(save.getString("img1").isEmpty());
            assertEquals("42", sent(backend, "/api/danger/daily_add").getString("item_id"));
        }
    }

    @Test
    public void aHazardThatFailsToUploadIsShownAndKeepsTheScreenOpen() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            Intent intent = openTask(scannedPoint(backend), 3);
            backend.answer("/api/inspection/new_detail", String.format(DEVICES, 1, ""));
            InspectionDetailActivity task = Robolectric.buildActivity(InspectionDetailActivity.class, intent).setup().get();
            ExpandableListView devices = task.findViewById(R.id.expandableListView);
            assertTrue(Backend.await(() -> devices.getExpandableListAdapter().getGroupCount() == 2));
            // A stored hazard with only its item id set gives the submit a hazard to upload after
            // the inspection is saved.
            DangerModel danger = new DangerModel();
            danger.setItemid("42");
            DBHandler.getInstance(task).AddDanger(danger);
            task.findViewById(R.id.btn_submit).performClick();
            // the inspection is saved, then the server is gone before the hazard goes out
            for (int i = 0; i < 200 && BroadcastSteps.count(backend, "/Api/Inspection/new_saveinfo") == 0; i++) Thread.sleep(50);
            Thread.sleep(1000);
            backend.close();
            String timeOut = task.getString(R.string.time_out);
            // The time_out toast is awaited. The earlier 提交成功 toast shows the inspection was
            // saved, and isFinishing staying false shows the failure kept the screen open.
            assertTrue(Backend.await(() -> timeOut.equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(ShadowToast.showedToast("提交成功"));
            assertFalse(task.isFinishing());
        }
    }

    @Test
    public void readAnInspectionRecord() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            scannedPoint(backend);
            // The answer uses btn_status 0 and a remark. The record screen is built directly with
            // the same insp_id 12 and flow_id 102 as the task tests, plus the task name, time,
            // type and date.
            backend.answer("/api/inspection/new_detail", String.format(DEVICES, 0, "已检查完毕"));
            Intent record = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InspectionDetailActivityDetail.class)
                    .putExtra("insp_id", "12").putExtra("flow_id", "102").putExtra("task_type", "2").putExtra("task_name", "消防设备巡检")
                    .putExtra("task_time", "08:00-10:00").putExtra("data_type", "2").putExtra("is_valid", "1").putExtra("date", "2024-09-02");
            InspectionDetailActivityDetail detail = Robolectric.buildActivity(InspectionDetailActivityDetail.class, record).setup().get();
            ExpandableListView devices = detail.findViewById(R.id.expandableListView);
            assertTrue(Backend.await(() -> devices.getExpandableListAdapter().getGroupCount() == 2));
            assertEquals("已检查完毕", ((TextView) detail.findViewById(R.id.ed_remark)).getText().toString());
            // The record is read-only: submit is gone and the remark comes from the server. The
            // failed item is shown unticked with its hazard code and uploader joined by two tabs.
            assertEquals(View.GONE, detail.findViewById(R.id.btn_submit).getVisibility());
            View failed = rowWith(devices, "瓶身无锈蚀");
            assertFalse(((CheckBox) failed.findViewById(R.id.checkbox)).isChecked());
            assertTrue(has(failed, "隐患:YH20240902002\t\t上传人:张老师"));
        }
    }
}
