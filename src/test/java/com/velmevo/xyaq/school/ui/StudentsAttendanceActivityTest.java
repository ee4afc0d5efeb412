/*
 * Walks the attendance screens a class teacher uses: the report list, one report's detail,
 * submitting a new report, class statistics, the seat plan, and the notice for students who have
 * not arrived. teacher signs in through MeSteps, stores identity 2 and answers the class and
 * report-list paths. Each test then adds the answers its own screens need before start builds
 * StudentsAttendanceActivity and waits for it to load. Every screen the list opens is reached
 * through open, which builds the target from the Intent the previous activity started, so each
 * screen gets the extras the real tap supplies. The last test instead builds the notice screen
 * directly with an extra of its own.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.TitleBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Student attendance reports, a report, submitting one, statistics, seats, the not-arrived notice. */
@RunWith(RobolectricTestRunner.class)
public class StudentsAttendanceActivityTest {

    /**
     * Two classes are listed, 301 first. The list screen starts on the first class, which is why
     * later checks expect 301 and 三年级1班, and 45 as the expected count.
     */
    static final String CLASSES = "{\"status\":1,\"data\":[{\"class_id\":\"301\",\"class_name\":\"三年级1班\",\"total\":\"45\"},"
            + "{\"class_id\":\"302\",\"class_name\":\"三年级2班\",\"total\":\"42\"}]}";

    /** A signed-in class teacher (identity 2) whose backend knows two classes and one report. */
    static void teacher(Backend backend) throws Exception {
        MeSteps.signedIn(backend);
        // Stores identity 2 in the same preferences that sign-in writes, so the screens treat the
        // user as a class teacher.
        PrefsHelper.getPrefsHelper().addPref("xg_user_identity", "2");
        backend.answer("/api/student/getClass", CLASSES);
        // The same class list answers both class paths, so either request yields the same two
        // classes.
        backend.answer("/api/student/classList", CLASSES);
        // One report, id 9001 for class 301. The detail request later has to carry that id.
        backend.answer("/api/attendance/index", "{\"status\":1,\"data\":[{\"id\":\"9001\",\"class_id\":\"301\",\"class_name\":\"三年级1班\","
                + "\"teacher_name\":\"张老师\",\"student_num\":\"43\",\"subtime\":\"2026-12-17 08:10:00\"}]}");
    }

    static StudentsAttendanceActivity start(Backend backend) throws Exception {
        StudentsAttendanceActivity a = Robolectric.buildActivity(StudentsAttendanceActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listView);
        // The list counts as ready only when there is at least one report row and the submit
        // button is visible.
        assertTrue(Backend.await(() -> rows(list).getCount() > 0 && a.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE));
        return a;
    }

    /** The report rows (the list wraps them with its load-more footer). */
    static ListAdapter rows(ListView list) {
        // The list's adapter is a HeaderViewListAdapter because of its load-more footer, so rows
        // are read from the wrapped adapter, which leaves the footer out of the count and the
        // positions.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static <T extends android.app.Activity> T open(android.app.Activity from, Class<T> cls) {
        // Each call consumes the next recorded Intent, so open must be called once for each
        // navigation, in the order the screens were started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void reportListDetailAndSubmit() throws Exception {
        try (Backend backend = new Backend()) {
            teacher(backend);
            backend.answer("/api/attendance/detail", "{\"status\":1,\"data\":{\"class_name\":\"三年级1班\",\"submitter\":\"张老师\","
                    + "\"subtime\":\"2026-12-17 08:10:00\",\"sarrive\":\"45\",\"tarrive\":\"43\",\"duty\":\"2\",\"leave\":\"2\",\"pleave\":\"1\","
                    + "\"sleave\":\"1\",\"aleave\":\"0\",\"sremark\":\"感冒\",\"good\":\"1\"}}");
            backend.answer("/api/attendance/report", "{\"status\":1,\"msg\":\"\",\"data\":\"\"}");
            StudentsAttendanceActivity a = start(backend);
            assertEquals("三年级1班", text(a, R.id.tv_class));
            // The report list is requested for the first class.
            assertEquals("301", MeSteps.query(backend, "/api/attendance/index", "class_id"));
            ListView list = a.findViewById(R.id.listView);
            View row = rows(list).getView(0, null, list);
            assertEquals("上报人：张老师", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

            // a report's detail
            row.findViewById(R.id.tv_detail).performClick();
            StudentsAttendanceDetailActivity detail = open(a, StudentsAttendanceDetailActivity.class);
            // Waits for tv_qj to read 1人, a sign that the detail answer has been applied.
            assertTrue(Backend.await(() -> "1人".equals(text(detail, R.id.tv_qj))));
            // The detail request carries the tapped report's id.
            assertEquals("9001", MeSteps.query(backend, "/api/attendance/detail", "id"));
            assertEquals("2人", text(detail, R.id.tv_qq));
            // layout_has_sb stays hidden for this report.
            assertEquals(View.GONE, detail.findViewById(R.id.layout_has_sb).getVisibility());

            // today's report: 43 of 45 present, one on leave
            PatrolSteps.click(a.findViewById(R.id.btn_submit));
            // The send screen is opened by the list's submit button.
            StudentsAttendanceSendActivity send = open(a, StudentsAttendanceSendActivity.class);
            // Waits for tv_yd to show 45, the first class's total taken from CLASSES.
            assertTrue(Backend.await(() -> "45".equals(text(send, R.id.tv_yd))));
            ((TextView) send.findViewById(R.id.tv_sd)).setText("43");
            // tv_qq updates as soon as 43 is typed: 45 expected minus 43 present gives 2.
            assertEquals("2", text(send, R.id.tv_qq));
            ((CompoundButton) send.findViewById(R.id.sb_leave)).setChecked(true);
            // Turning the leave switch on reveals the leave fields, which must be visible before
            // they are filled.
            assertEquals(View.VISIBLE, send.findViewById(R.id.layout_leave).getVisibility());
            ((TextView) send.findViewById(R.id.tv_sj)).setText("1");
            ((TextView) send.findViewById(R.id.tv_bj)).setText("1");
            ((TextView) send.findViewById(R.id.tv_kk)).setText("0");
            ((TextView) send.findViewById(R.id.tv_bj_remark)).setText("感冒");
            // Submits the filled form. The answer for the report path was set at the start of the
            // test, so the request succeeds.
            PatrolSteps.click(send.findViewById(R.id.btn_submit));
            assertTrue(Backend.await(() -> "考勤上报成功".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("43", LoginSteps.sent(backend, "/api/attendance/report", "tarrive"));
            // duty is sent as 2, the same value tv_qq showed.
            assertEquals("2", LoginSteps.sent(backend, "/api/attendance/report", "duty"));
            // leave is sent as 2, which equals the three leave fields typed: 1 + 1 + 0.
            assertEquals("2", LoginSteps.sent(backend, "/api/attendance/report", "leave"));
            assertEquals("感冒", LoginSteps.sent(backend, "/api/attendance/report", "sremark"));
            assertEquals("1", LoginSteps.sent(backend, "/api/attendance/report", "good"));
            assertEquals("0", LoginSteps.sent(backend, "/api/attendance/report", "snumber"));
            // A successful submit closes the send screen.
            assertTrue(send.isFinishing());
        }
    }

    @Test
    public void statisticsAndSeats() throws Exception {
        try (Backend backend = new Backend()) {
            teacher(backend);
            backend.answer("/api/attendance/statistics", "{\"status\":1,\"data\":{\"all_sarrive_num\":\"45\",\"all_tarrive_num\":\"43\","
                    + "\"all_absence_num\":\"2\",\"repor_num\":\"1\",\"attendance\":\"95.6%\"}}");
            // The seat plan is a 2 by 2 grid, with students at index 1 and index 4.
            backend.answer("/api/student/seatView", "{\"status\":1,\"data\":{\"row\":\"2\",\"col\":\"2\",\"list\":["
                    + "{\"index\":\"1\",\"name\":\"王小明\"},{\"index\":\"4\",\"name\":\"李小红\"}]}}");
            StudentsAttendanceActivity a = start(backend);

            ((TitleBarView) a.findViewById(R.id.title_bar)).findViewById(R.id.title_btn_right).performClick();
            // The title bar's right button opens the statistics screen.
            StudentsAttendanceStatisticalActivity stats = open(a, StudentsAttendanceStatisticalActivity.class);
            // Polls for the rate text 95.6%, which appears once the statistics answer has been
            // applied.
            assertTrue(Backend.await(() -> "95.6%".equals(text(stats, R.id.tv_sum))));
            assertEquals("三年级1班", text(stats, R.id.tv_class_name));
            assertEquals("43人", text(stats, R.id.tv_sd));
            // The statistics request is sent with type 1.
            assertEquals("1", MeSteps.query(backend, "/api/attendance/statistics", "type"));

            PatrolSteps.click(a.findViewById(R.id.btn_submit_seat));
            StudentSeatViewActivity seats = open(a, StudentSeatViewActivity.class);
            View table = seats.findViewById(R.id.tabview);
            // The seat table fills after its request completes. The test waits for a student's
            // name and then checks the label of the second column.
            assertTrue(Backend.await(() -> PatrolSteps.withText(table, "李小红") != null));
            assertNotNull(PatrolSteps.withText(table, "第2列"));
            // The seat request carries the list screen's current class, 301.
            assertEquals("301", MeSteps.query(backend, "/api/student/seatView", "class_id"));
        }
    }

    @Test
    public void notArrivedNoticeForTheTickedStudents() throws Exception {
        try (Backend backend = new Backend()) {
            teacher(backend);
            backend.answer("/api/student/classStudents", "{\"status\":1,\"data\":[{\"studentId\":\"2001\",\"studentName\":\"王小明\"},"
                    + "{\"studentId\":\"2002\",\"studentName\":\"李小红\"}]}");
            backend.answer("/api/student/sendNotice", "{\"status\":1,\"msg\":\"\",\"data\":\"\"}");
            StudentsAttendanceActivity a = start(backend);
            PatrolSteps.click(a.findViewById(R.id.btn_submit_out));
            ComeToSchoolActivity come = open(a, ComeToSchoolActivity.class);
            // Reads studentModels directly and waits for both students and the class label.
            assertTrue(Backend.await(() -> come.studentModels.size() == 2 && "三年级1班".equals(text(come, R.id.tv_class))));

            PatrolSteps.click(come.findViewById(R.id.tv_user));
            // The student picker is a popup, found as the application's latest popup window.
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ListView students = pop.findViewById(R.id.listView);
            ((CheckBox) students.getAdapter().getView(1, null, students).findViewById(R.id.checkbox)).setChecked(true);
            // Confirming with ic_right puts the ticked student's name into flowLayout.
            PatrolSteps.click(pop.findViewById(R.id.ic_right));
            assertNotNull(PatrolSteps.withText(come.findViewById(R.id.flowLayout), "李小红"));
            PatrolSteps.click(come.findViewById(R.id.btn_submit));
            assertTrue(Backend.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
            // The id list ends with a comma, even when only one student, 2002, is selected.
            assertEquals("2002,", LoginSteps.sent(backend, "/api/student/sendNotice", "student_id"));
        }
    }

    /** The notice screen opened for the second class labels that class, whose students it loads. */
    @Test
    public void noticeScreenLabelsTheClassWhoseStudentsItShows() throws Exception {
        try (Backend backend = new Backend()) {
            teacher(backend);
            backend.answer("/api/student/classStudents", "{\"status\":1,\"data\":[{\"studentId\":\"2011\",\"studentName\":\"陈小刚\"}]}");
            // Built directly with 302 in the data extra, so the class id reaches the screen only
            // through that extra.
            ComeToSchoolActivity come = Robolectric.buildActivity(ComeToSchoolActivity.class,
                    new Intent().putExtra("data", "302")).setup().get();
            // Waits for the one student and for any class label at all.
            assertTrue(Backend.await(() -> come.studentModels.size() == 1 && text(come, R.id.tv_class).length() > 0));
            // Runs anything still queued on the main looper, so that any later change to the label
            // lands before it is compared with the second class's name.
            ShadowLooper.idleMainLooper();
            assertEquals("三年级2班", text(come, R.id.tv_class));
            assertEquals("302", MeSteps.query(backend, "/api/student/classStudents", "class_id"));
        }
    }
}
