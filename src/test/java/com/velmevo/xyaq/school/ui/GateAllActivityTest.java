/*
 * Drives the gate-record screens against a Backend that answers each API path with canned JSON,
 * and checks both what the screens show and which fields they send. start signs in, answers the
 * class list, the day's record list and a single day's record, then opens GateAllActivity and
 * waits until its list holds the two answered records; both tests begin from that state. The first
 * test steps from the class's day to the previous day, then into one student's monthly history and
 * on to one day's detail. The second walks the query screen and checks the intent it builds.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A class's gate records by day, one student's history, a day's detail, the query. */
@RunWith(RobolectricTestRunner.class)
public class GateAllActivityTest {

    /**
     * The getSchoolRecordOne answer is registered here, before any detail screen opens, so
     * detailShowsMorningAndAfternoon serves both tests; answers for later steps are added by each
     * test just before they are needed.
     */
    static GateAllActivity start(Backend backend) throws Exception {
        MeSteps.signedIn(backend);
        backend.answer("/api/homework/getClassList", "{\"status\":1,\"data\":[{\"deptId\":\"301\",\"deptName\":\"三年级1班\"},"
                + "{\"deptId\":\"302\",\"deptName\":\"三年级2班\"}]}");
        backend.answer("/api/Hkschool/getSchoolRecordList", "{\"status\":1,\"data\":[{\"cardId\":\"C2001\",\"name\":\"王小明\","
                + "\"inTime\":\"07:41\",\"outTime\":\"16:35\"},{\"cardId\":\"C2002\",\"name\":\"李小红\",\"inTime\":\"07:50\",\"outTime\":\"16:40\"}]}");
        backend.answer("/api/Hkschool/getSchoolRecordOne", "{\"status\":1,\"data\":{\"morning\":[{\"time\":\"07:45:12\",\"gate_status\":0}],"
                + "\"afternoon\":[{\"time\":\"16:32:40\",\"gate_status\":3}]}}");
        GateAllActivity a = Robolectric.buildActivity(GateAllActivity.class).setup().get();
        ListView list = a.findViewById(R.id.base_listview);
        // Returning only after two rows show means every caller starts with the first class loaded
        // and its records fetched.
        assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The answered record has a morning and an afternoon key, so two groups are expected, the
     * second one titled 下午.
     */
    static void detailShowsMorningAndAfternoon(GateDetailActivity detail) throws Exception {
        ExpandableListView days = detail.findViewById(R.id.gatedetail_exls);
        assertTrue(Backend.await(() -> days.getExpandableListAdapter() != null));
        assertEquals(2, days.getExpandableListAdapter().getGroupCount());
        assertEquals("下午", days.getExpandableListAdapter().getGroup(1));
    }

    @Test
    public void classDayThenAStudentsHistoryThenADay() throws Exception {
        try (Backend backend = new Backend()) {
            GateAllActivity a = start(backend);
            // With no choice made, the first answered class is shown, and its deptId 301 is what
            // the record request carries.
            assertEquals("三年级1班", text(a, R.id.tv_class));
            ListView list = a.findViewById(R.id.base_listview);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("王小明", text(row, R.id.tv_item_user));
            // The row joins the in-time and the word 进 with a tab, so 07:41 becomes "07:41\t进".
            assertEquals("07:41\t进", text(row, R.id.tv_item_in));
            assertEquals("301", LoginSteps.sent(backend, "/api/Hkschool/getSchoolRecordList", "deptId"));
            // The timestamp sent for the first day is kept so the previous-day request can be
            // checked against it.
            long today = Long.parseLong(LoginSteps.sent(backend, "/api/Hkschool/getSchoolRecordList", "timestamp"));

            // the day before
            PatrolSteps.click(a.findViewById(R.id.iv_left_index));
            // The left arrow moves back one day in seconds: a first timestamp t must be followed
            // by a request carrying t - 86400.
            assertTrue(Backend.await(() -> String.valueOf(today - 86400).equals(
                    AttendanceActivityTest.sentNow(backend, "/api/Hkschool/getSchoolRecordList", "timestamp"))));

            // one student's history: the month without rows is kept as an empty group
            backend.answer("/api/Hkschool/getStudentRecordList", "{\"status\":1,\"data\":{\"today\":{\"is_in\":\"07:41\",\"is_out\":\"\"},\"list\":["
                    + "{\"month\":\"2026年12月\",\"data\":[{\"day\":\"2026-12-16\",\"day_show\":\"12月16日\",\"is_in\":\"07:45\",\"is_out\":\"16:32\"}]},"
                    + "{\"month\":\"2026年11月\",\"data\":[]},"
                    + "{\"month\":\"2026年10月\",\"data\":[{\"day\":\"2026-10-30\",\"day_show\":\"10月30日\",\"is_in\":\"07:48\",\"is_out\":\"\"}]}]}}");
            // Clicking row 0 opens the history of that row's student, card C2001.
            list.performItemClick(row, 0, 0);
            GateActivity history = StudentsAttendanceActivityTest.open(a, GateActivity.class);
            ExpandableListView months = history.findViewById(R.id.gate_exls);
            assertTrue(Backend.await(() -> months.getExpandableListAdapter() != null));
            assertEquals("C2001", LoginSteps.sent(backend, "/api/Hkschool/getStudentRecordList", "cardId"));
            // Three months were answered, and the empty November month still counts as a group at
            // index 1 with no children, so October stays at index 2.
            assertEquals(3, months.getExpandableListAdapter().getGroupCount());
            assertEquals("2026年10月", months.getExpandableListAdapter().getGroup(2));
            assertEquals(0, months.getExpandableListAdapter().getChildrenCount(1));
            assertEquals("07:41", text(history, R.id.gate_intime));
            // Today's is_out is empty in the answer, so the no-time marker for leaving must be
            // visible.
            assertEquals(View.VISIBLE, history.findViewById(R.id.gate_notime2).getVisibility());
            View day = months.getExpandableListAdapter().getChildView(0, 0, false, null, months);
            assertEquals("16:32\t出", text(day, R.id.gate_child_outtime));

            // that day's detail
            months.performItemClick(day, 1, 0);
            GateDetailActivity detail = StudentsAttendanceActivityTest.open(history, GateDetailActivity.class);
            detailShowsMorningAndAfternoon(detail);
            assertEquals("C2001", LoginSteps.sent(backend, "/api/Hkschool/getSchoolRecordOne", "cardId"));
            assertEquals(10, LoginSteps.sent(backend, "/api/Hkschool/getSchoolRecordOne", "getday").length());
        }
    }

    @Test
    public void queryByDateClassAndStudent() throws Exception {
        try (Backend backend = new Backend()) {
            GateAllActivity a = start(backend);
            // The card list is answered before the query screen opens, so choosing a class can
            // fetch its students straight away.
            backend.answer("/api/Hkschool/getCardidList", "{\"status\":1,\"data\":[{\"card_id\":\"C2011\",\"name\":\"陈小刚\"}]}");
            a.findViewById(R.id.title_bar).findViewById(R.id.title_btn_right).performClick();
            GateQueryActivity query = StudentsAttendanceActivityTest.open(a, GateQueryActivity.class);

            // no names before a class is chosen
            PatrolSteps.click(query.findViewById(R.id.layout_name));
            // Tapping the name row without a class shows a toast and leaves pw null, so no student
            // popup was created.
            assertEquals("请先选择班级", ShadowToast.getTextOfLatestToast());
            assertNull(query.pw);

            PatrolSteps.click(query.findViewById(R.id.layout_class));
            // Row 1 of the class popup is the second answered class, 三年级2班, whose deptId 302 the
            // card-list request must carry.
            pick(1);
            assertEquals("三年级2班", text(query, R.id.tv_class));
            // mStudent is checked before the name popup is opened, so the name list has its
            // students when it appears.
            assertTrue(Backend.await(() -> query.mStudent != null));
            assertEquals("302", LoginSteps.sent(backend, "/api/Hkschool/getCardidList", "deptId"));
            PatrolSteps.click(query.findViewById(R.id.layout_name));
            pick(0);
            assertEquals("陈小刚", text(query, R.id.tv_name));

            PatrolSteps.click(query.findViewById(R.id.btn_submit));
            // Submit starts the detail screen through an intent that carries the chosen card and a
            // ten-character timestamp.
            Intent next = shadowOf(query).getNextStartedActivity();
            assertEquals("C2011", next.getStringExtra("cardId"));
            assertEquals(10, next.getStringExtra("timestamp").length());
            // Building the detail screen from that intent reuses the getSchoolRecordOne answer
            // registered in start.
            detailShowsMorningAndAfternoon(Robolectric.buildActivity(GateDetailActivity.class, next).setup().get());
        }
    }

    /** Taps row i of the picker popup that is showing. */
    static void pick(int i) {
        // The popup is taken from the application's shadow, which records the latest PopupWindow
        // shown, so the caller must open the picker first.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = pop.getContentView().findViewById(R.id.base_listview);
        // A fresh row view from the adapter is passed with position and id both set to i.
        options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
    }
}
