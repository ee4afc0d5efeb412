/*
 * Drives the work-reminder screen against a local Backend. After sign-in it opens
 * NoticeWorkActivity, then waits until the list holds two reminders and the stored "count4"
 * counter has dropped from 3 to 0. It then follows the first reminder both to its danger detail
 * and to the send-on form. The pick helper runs SelectUserActivity as its own activity, built from
 * the intent the send form started for result. Its result intent is handed back through
 * receiveResult, so the picker and the form are never live together. Requests are checked
 * afterwards against the backend's log through SafetyPatrolActivityTest helpers.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Work reminders are marked read and acted on; one is sent on to colleagues picked in the user picker. */
@RunWith(RobolectricTestRunner.class)
public class NoticeWorkActivityTest {

    /** Ticks the member at flat row index in the picker and saves; returns the picker's result. */
    static Intent pick(Intent pickerIntent, int group, int row) throws Exception {
        // Building the picker from the intent the form asked to start gives it the same extras it
        // would get in the app, and setup() takes it through create, start and resume.
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class, pickerIntent).setup().get();
        ExpandableListView list = picker.findViewById(R.id.orz_listview);
        // The member groups load asynchronously, so expanding or indexing rows before both groups
        // have arrived would hit an empty adapter.
        assertTrue(Backend.await(() -> list.getExpandableListAdapter().getGroupCount() == 2));
        list.expandGroup(group);
        // Group headers count as rows. With only group 1 open, position 0 is group 0's header, 1
        // is group 1's header and 2 is group 1's first member.
        SafetyPatrolActivityTest.row(list, row).findViewById(R.id.list_item_friends).performClick();
        picker.findViewById(R.id.title_btn_right).performClick();
        // Saving must end the picker with RESULT_OK. Otherwise the intent returned below would not
        // be a real selection.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void remindersAreReadActedOnAndForwarded() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            // Presetting the counter to 3 lets the wait below prove that the screen resets it to 0
            // once loaded. The default of -1 makes a missing key fail the wait rather than pass
            // it.
            PrefsHelper.getPrefsHelper().savePref("count4", 3);
            NoticeWorkActivity work = Robolectric.setupActivity(NoticeWorkActivity.class);
            ListView list = work.findViewById(R.id.listView);
            assertTrue(Backend.await(() -> XgNoticeActivityTest.items(list) == 2
                    && (int) PrefsHelper.getPrefsHelper().getPref("count4", -1) == 0));
            assertEquals("1001", SafetyPatrolActivityTest.field(backend, "/api/noticeWork/update_read_status", "user_id"));
            View first = SafetyPatrolActivityTest.row(list, 0);
            assertEquals("陈副校长提醒您查看：", ((TextView) first.findViewById(R.id.tv_user)).getText().toString());

            // Tapping a row, as opposed to its send icon, opens the danger detail with the
            // reminder's LocalDangerModel in the serializable "data" extra.
            list.performItemClick(first, 0, 0);
            Intent danger = shadowOf(work).getNextStartedActivity();
            assertEquals(DangerDetailActivity.class.getName(), danger.getComponent().getClassName());
            assertEquals(201, ((LocalDangerModel) danger.getSerializableExtra("data")).getId());

            first.findViewById(R.id.iv_send).performClick();
            Intent sendIntent = shadowOf(work).getNextStartedActivity();
            assertEquals(SendNoticeActivity.class.getName(), sendIntent.getComponent().getClassName());
            // The send form is built from the intent the work screen started, so the reminder's
            // title and content arrive as they would in the app.
            SendNoticeActivity send = Robolectric.buildActivity(SendNoticeActivity.class, sendIntent).setup().get();
            assertEquals("隐患待整改", ((TextView) send.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("隐患位置:实验楼二楼", ((TextView) send.findViewById(R.id.tv_content)).getText().toString());
            // Submitting before anyone is picked only shows a toast.
            send.findViewById(R.id.btn_submit).performClick();
            assertEquals("请选择推送人员", ShadowToast.getTextOfLatestToast());

            // picks 李老师, then changes the pick to 王校长: only the second pick is sent
            ShadowActivity shadow = shadowOf(send);
            send.findViewById(R.id.layout_person).performClick();
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            assertEquals(SelectUserActivity.class.getName(), picker.getComponent().getClassName());
            // The first pick is group 1, row 2. The count label then confirms that one person is
            // selected.
            shadow.receiveResult(picker, Activity.RESULT_OK, pick(picker, 1, 2));
            assertEquals("1人", ((TextView) send.findViewById(R.id.tv_count)).getText().toString());
            send.findViewById(R.id.layout_person).performClick();
            picker = shadow.getNextStartedActivityForResult().intent;
            // Row 1 with only group 0 open is that group's first member, since its header sits at
            // row 0.
            shadow.receiveResult(picker, Activity.RESULT_OK, pick(picker, 0, 1));

            send.findViewById(R.id.btn_submit).performClick();
            assertTrue(Backend.await(send::isFinishing));
            JSONObject sent = SafetyPatrolActivityTest.sent(backend, "/api/noticeWork/send_msg");
            // to_users holds the second pick's id followed by a comma. A first pick still kept
            // would show up as an extra entry.
            assertEquals("1001,", sent.getString("to_users"));
            assertEquals("1001", sent.getString("from_user"));
            // content is itself JSON text, so it is parsed a second time to read the reminder id.
            assertEquals("201", new JSONObject(sent.getString("content")).getString("id"));
        }
    }
}
