/*
 * Covers make-up clock-in requests started from the attendance statistics screen. statistics()
 * signs in, answers clockInList with STATS and opens the screen as a normal user or an approver,
 * then waits for its two rows. One test requests a make-up for the record with no clock time and
 * then reads the request list. The other opens the approval list, checks its rows and approves the
 * first. item() renders one adapter row and reads a label from it. LoginSteps.sent() reads single
 * fields of posted requests.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Asking for a make-up clock-in, my requests, an approver's decision. */
@RunWith(RobolectricTestRunner.class)
public class CardApproveActivityTest {

    /**
     * There are two records for one day: 501 is clocked at 07:52:10, and 502 has an empty time and
     * location with type "2", the record the first test requests a make-up for. The afternoon
     * times are all zero.
     */
    static final String STATS = "{\"status\":1,\"data\":{\"work\":\"12\",\"later\":\"1\",\"early\":\"0\",\"lost\":\"1\","
            + "\"time\":{\"am_in\":\"08:00:00\",\"am_out\":\"12:00:00\",\"pm_in\":\"00:00:00\",\"pm_out\":\"00:00:00\"},\"list\":["
            + "{\"id\":\"501\",\"type\":\"1\",\"time\":\"07:52:10\",\"status\":\"1\",\"location\":\"学院路\",\"resub_state\":\"0\",\"time_id\":\"11\"},"
            + "{\"id\":\"502\",\"type\":\"2\",\"time\":\"\",\"status\":\"5\",\"location\":\"\",\"resub_state\":\"0\",\"time_id\":\"11\"}]}}";

    /** Two requests: one for a morning clock-out (12:00), one for an afternoon clock-out (17:30). */
    static final String REQUESTS = "{\"status\":1,\"data\":["
            + "{\"id\":\"81\",\"type\":\"2\",\"resub_time\":\"2026-12-15 12:00:00\",\"time\":\"2026-12-15 18:20\",\"remarks\":\"忘记打卡\","
            + "\"resub_state\":\"1\",\"am_in\":\"08:00\",\"am_out\":\"12:00\",\"pm_in\":\"14:00\",\"pm_out\":\"17:30\",\"name\":\"王小明老师\",\"avatar\":\"\",\"job\":\"语文老师\"},"
            + "{\"id\":\"82\",\"type\":\"4\",\"resub_time\":\"2026-12-10 17:30:00\",\"time\":\"2026-12-10 19:02\",\"remarks\":\"外出开会\","
            + "\"resub_state\":\"2\",\"am_in\":\"08:00\",\"am_out\":\"12:00\",\"pm_in\":\"14:00\",\"pm_out\":\"17:30\",\"name\":\"赵老师\",\"avatar\":\"\",\"job\":\"\"}]}";

    /**
     * clockInList is answered before the build because setup() runs the first load. approver sets
     * isAudit, while the approver id and name travel on to the request form.
     */
    static AttendanceStatisticsActivity statistics(Backend backend, boolean approver) throws Exception {
        MeSteps.signedIn(backend);
        backend.answer("/api/clockIn/clockInList", STATS);
        Intent intent = new Intent().putExtra("isAudit", approver).putExtra("approver_id", "1002").putExtra("approver_name", "李主任");
        AttendanceStatisticsActivity stats = Robolectric.buildActivity(AttendanceStatisticsActivity.class, intent).setup().get();
        ListView list = stats.findViewById(R.id.base_listview);
        assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        return stats;
    }

    static String item(ListView list, int position, int id) {
        // A null convertView builds a fresh row, so labels can be read without a layout pass;
        // position must be below the adapter's count.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void askForAMakeUpClockInThenSeeMyRequests() throws Exception {
        try (Backend backend = new Backend()) {
            AttendanceStatisticsActivity stats = statistics(backend, false);
            // Both answers are registered before any tap so the submit and the follow-up list find
            // them.
            backend.answer("/api/clockIn/resubmit", "{\"status\":1,\"msg\":\"补卡申请已提交\",\"data\":\"\"}");
            backend.answer("/api/clockIn/resubmitList", REQUESTS);
            ListView list = stats.findViewById(R.id.base_listview);
            // Row 1 is record 502, and its tv_shengqing button starts the request form.
            list.getAdapter().getView(1, null, list).findViewById(R.id.tv_shengqing).performClick();
            AttendanceCardActivity card = StudentsAttendanceActivityTest.open(stats, AttendanceCardActivity.class);
            // The approver name shown is the approver_name extra given to statistics().
            assertEquals("李主任", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

            // picks yesterday 12:05 in the date-time selector
            PatrolSteps.click(card.findViewById(R.id.tv_3));
            Dialog selector = ShadowDialog.getLatestDialog();
            // Yesterday comes from today through getNextDate with -1, so on the first of a month
            // it gives the previous month's last day.
            String yesterday = DateUtils.getNextDate(DateUtils.getToDate("yyyy-MM-dd"), "yyyy-MM-dd", -1);
            // The parts feed the year, month and day pickers; parseInt turns "05" into 5.
            String[] ymd = yesterday.split("-");
            ((NumberPicker) selector.findViewById(R.id.picker_year)).setValue(Integer.parseInt(ymd[0]));
            ((NumberPicker) selector.findViewById(R.id.picker_month)).setValue(Integer.parseInt(ymd[1]));
            ((NumberPicker) selector.findViewById(R.id.picker_day)).setValue(Integer.parseInt(ymd[2]));
            ((NumberPicker) selector.findViewById(R.id.picker_hour)).setValue(12);
            ((NumberPicker) selector.findViewById(R.id.picker_minute)).setValue(5);
            PatrolSteps.click(selector.findViewById(R.id.tv_select));
            // The field shows hour and minute only, while the posted resub_time below adds :00
            // seconds.
            assertEquals(yesterday + " 12:05", ((TextView) card.findViewById(R.id.tv_3)).getText().toString());

            ((TextView) card.findViewById(R.id.tv_5)).setText("外出家访忘记打卡");
            PatrolSteps.click(card.findViewById(R.id.btn_submit));
            assertTrue(Backend.await(card::isFinishing));
            assertEquals(yesterday + " 12:05:00", LoginSteps.sent(backend, "/api/clockIn/resubmit", "resub_time"));
            assertEquals("外出家访忘记打卡", LoginSteps.sent(backend, "/api/clockIn/resubmit", "remarks"));
            // clock_id is the tapped record 502, and type "2" is that record's type in STATS.
            assertEquals("502", LoginSteps.sent(backend, "/api/clockIn/resubmit", "clock_id"));
            assertEquals("1002", LoginSteps.sent(backend, "/api/clockIn/resubmit", "approver_id"));
            assertEquals("2", LoginSteps.sent(backend, "/api/clockIn/resubmit", "type"));

            // The request list is reached from the finished form.
            CardRecordActivity records = StudentsAttendanceActivityTest.open(card, CardRecordActivity.class);
            ListView mine = records.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2));
            // Rows keep the order of REQUESTS: resub_state 1 shows 审批中 and 2 shows 审批通过.
            assertEquals("审批中", item(mine, 0, R.id.tv_status));
            assertEquals("审批通过", item(mine, 1, R.id.tv_status));
            // an afternoon clock-out request shows the afternoon time
            assertTrue(item(mine, 1, R.id.tv_item_content).endsWith("17:30 下班时间"));
        }
    }

    @Test
    public void anApproverApprovesTheMonthsRequests() throws Exception {
        try (Backend backend = new Backend()) {
            AttendanceStatisticsActivity stats = statistics(backend, true);
            backend.answer("/api/clockIn/approveList", REQUESTS);
            backend.answer("/api/clockIn/approve", "{\"status\":1,\"msg\":\"审核成功\",\"data\":\"\"}");
            // On a screen built with isAudit true, the right title button leads to
            // CardApproveActivity.
            stats.findViewById(R.id.title_bar).findViewById(R.id.title_btn_right).performClick();
            CardApproveActivity approve = StudentsAttendanceActivityTest.open(stats, CardApproveActivity.class);
            ListView list = approve.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
            // The approval list asks for today's date.
            assertEquals(DateUtils.getToDate("yyyy-MM-dd"), LoginSteps.sent(backend, "/api/clockIn/approveList", "date"));
            // With an empty avatar the row shows the name's last two characters, so 王小明老师 becomes
            // 老师.
            assertEquals("老师", item(list, 0, R.id.civ_heads));
            assertTrue(item(list, 1, R.id.tv_item_content).endsWith("17:30 下班时间"));
            View approved = list.getAdapter().getView(1, null, list);
            // Request 82 is already approved, so its row hides the decision buttons.
            assertEquals(View.GONE, approved.findViewById(R.id.btn_layout).getVisibility());

            list.getAdapter().getView(0, null, list).findViewById(R.id.btn_confirm).performClick();
            // Confirm on row 0 opens the activity's pop, titled 审核通过.
            View pop = approve.pop.getContentView();
            assertEquals("审核通过", ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
            PatrolSteps.click(pop.findViewById(R.id.btn_confirm));
            // The approve request goes out asynchronously, so this waits until its id reads 81,
            // the first request.
            assertTrue(Backend.await(() -> "81".equals(AttendanceActivityTest.sentNow(backend, "/api/clockIn/approve", "id"))));
            // type "1" is what this confirm button posts.
            assertEquals("1", LoginSteps.sent(backend, "/api/clockIn/approve", "type"));
        }
    }
}
