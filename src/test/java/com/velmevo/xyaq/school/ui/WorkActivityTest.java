/*
 * Tests the homework list and its detail on a signed-in account. openFirst loads WorkActivity and
 * expects the 本周 group open with two items and 上周 closed. It then taps the first homework, checks
 * that it is marked read in preferences, and opens WorkDetailActivity for homework 101 once its
 * content arrives. Both tests tap the remark button and submit a note from the popup. The stored
 * nickname decides the outcome: with 王老师 the trimmed note is posted and shown, and with 李老师 a
 * toast refuses it and nothing is sent.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.field;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.WorkModels;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** This week's and last week's homework, opening one, the creator's note. */
@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {

    /** The list, then the detail of this week's first homework. */
    static WorkDetailActivity openFirst(Backend backend) throws Exception {
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        ExpandableListView list = work.findViewById(R.id.listview_job);
        // 本周 opens by itself with its two homeworks, 上周 stays closed
        assertTrue(Backend.await(() -> list.getExpandableListAdapter() != null && list.getChildCount() == 4));
        assertEquals("1001", field(backend, "/api/homework/getHomeworkList", "uid"));
        assertEquals("本周", ((TextView) list.getChildAt(0).findViewById(R.id.job_title)).getText().toString());
        View first = list.getChildAt(1);
        assertEquals("背诵安全儿歌", ((TextView) first.findViewById(R.id.tv_item_content)).getText().toString());
        // The new tag is checked before the tap that records this homework as read.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_new_tag).getVisibility());
        assertEquals("上周", ((TextView) list.getChildAt(3).findViewById(R.id.job_title)).getText().toString());
        // Flat position 1 is the first item under 本周, the row just checked.
        list.performItemClick(first, 1, 0);
        Intent next = shadowOf(work).getNextStartedActivity();
        assertEquals("101", ((WorkModels) next.getSerializableExtra("data")).getHid());
        // Opening stores hid101 as true in the isRead preferences file, the key being hid followed
        // by the homework id.
        assertTrue(work.getSharedPreferences("isRead", 0).getBoolean("hid101", false));
        WorkDetailActivity detail = Robolectric.buildActivity(WorkDetailActivity.class, next).setup().get();
        TextView content = detail.findViewById(R.id.job_content);
        // Detail content comes from the backend, so the test waits for non-empty text before
        // checking the info request.
        assertTrue(Backend.await(() -> content.getText().length() > 0));
        assertEquals("101", field(backend, "/api/homework/getHomeworkInfo", "hid"));
        return detail;
    }

    @Test
    public void theCreatorEditsTheNote() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // The nickname must be stored before openFirst; with this value the note edit is
            // accepted.
            PrefsHelper.getPrefsHelper().savePref("xg_nickname_new", "王老师");
            WorkDetailActivity detail = openFirst(backend);
            assertEquals("和家长一起背诵安全儿歌,明天课上抽查。", ((TextView) detail.findViewById(R.id.job_content)).getText().toString());
            assertEquals("备注:已布置给全班", ((TextView) detail.findViewById(R.id.tv_remark_content)).getText().toString());
            ListView comments = detail.findViewById(R.id.lv_comment);
            assertEquals(1, comments.getAdapter().getCount());

            detail.findViewById(R.id.tv_remark).performClick();
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) pop.findViewById(R.id.ed_remark)).setText(" 明天检查 ");
            pop.findViewById(R.id.txt_sure).performClick();
            // The note was typed with surrounding spaces, so waiting for 明天检查 shows they are
            // stripped before posting.
            assertTrue(Backend.await(() -> "明天检查".equals(field(backend, "/api/homework/getNote", "note"))));
            assertEquals("101", field(backend, "/api/homework/getNote", "hid"));
            // The label is rebuilt as the 备注: prefix followed by the trimmed note.
            assertEquals("备注:明天检查", ((TextView) detail.findViewById(R.id.tv_remark_content)).getText().toString());
        }
    }

    @Test
    public void someoneElseCannotEditTheNote() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            PrefsHelper.getPrefsHelper().savePref("xg_nickname_new", "李老师");
            WorkDetailActivity detail = openFirst(backend);
            detail.findViewById(R.id.tv_remark).performClick();
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) pop.findViewById(R.id.ed_remark)).setText("改一下");
            pop.findViewById(R.id.txt_sure).performClick();
            // The refusal happens before any request: nothing is recorded for getNote, and the
            // label keeps the text from the detail reply.
            assertEquals("您不能对本次作业备注!", ShadowToast.getTextOfLatestToast());
            assertNull(SafetyPatrolActivityTest.sent(backend, "/api/homework/getNote"));
            assertEquals("备注:已布置给全班", ((TextView) detail.findViewById(R.id.tv_remark_content)).getText().toString());
        }
    }
}
