/*
 * Walks through the video-class homework flow: SafetyCourseActivity's month-grouped list,
 * SafetyCourseDetailActivity's full-screen toggle and statistics link,
 * SafetyCourseStatisticalActivity's class switch, and AssignHomeworkActivity opened with tag 3.
 * Each activity is built from the intent the previous screen started, so extras carry state from
 * one screen to the next. pick selects a row in whichever list popup a click just opened. It waits
 * for the rows to exist before clicking and idles the looper afterwards so the selection's
 * handlers run before the next step.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.field;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The video-class homework list, a lesson, its statistics by class, assigning homework. */
@RunWith(RobolectricTestRunner.class)
public class SafetyCourseActivityTest {

    /** Picks row i of the list popup the screen has open. */
    static void pick(int i) throws Exception {
        ListView lv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.base_listview);
        // Popup rows are filled asynchronously, so wait until row i exists before touching it.
        assertTrue(Backend.await(() -> lv.getChildCount() > i));
        // The position and id passed are both i.
        lv.performItemClick(lv.getChildAt(i), i, i);
        // Run the work the selection posted, so the next click sees its result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lessonFullScreenAndStatisticsByClass() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            SafetyCourseActivity list = Robolectric.buildActivity(SafetyCourseActivity.class).setup().get();
            ExpandableListView months = list.findViewById(R.id.listview_job);
            // Before expansion, there is one month group and it is the only visible row.
            assertTrue(Backend.await(() -> months.getExpandableListAdapter().getGroupCount() == 1 && months.getChildCount() == 1));
            assertEquals("1001", field(backend, "/api/Homework/xuean_getHomeworkList", "uid"));
            assertEquals("2024年05月", ((TextView) months.getChildAt(0).findViewById(R.id.job_title)).getText().toString());
            months.expandGroup(0);
            // Expanding the group adds its two lesson rows below the header, giving three rows in
            // all.
            assertTrue(Backend.await(() -> months.getChildCount() == 3));
            // Flat position 1 is the first lesson under the expanded month header.
            months.performItemClick(months.getChildAt(1), 1, 0);
            Intent lesson = shadowOf(list).getNextStartedActivity();
            assertEquals(SafetyCourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
            assertEquals("观看火灾逃生视频", lesson.getStringExtra("2"));
            assertEquals(1, lesson.getIntExtra("7", 0));

            // the full-screen button switches to landscape and back
            ActivityController<SafetyCourseDetailActivity> c = Robolectric.buildActivity(SafetyCourseDetailActivity.class, lesson).setup();
            SafetyCourseDetailActivity detail = c.get();
            detail.findViewById(R.id.iv_full).performClick();
            // In full screen, the scroll view below the video is hidden.
            assertEquals(View.GONE, detail.findViewById(R.id.scrollView).getVisibility());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
            Configuration landscape = new Configuration(detail.getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            // The test delivers the landscape configuration itself, so the second click finds the
            // screen in landscape and switches back to portrait.
            c.configurationChange(landscape);
            detail.findViewById(R.id.iv_full).performClick();
            assertEquals(View.VISIBLE, detail.findViewById(R.id.scrollView).getVisibility());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());

            // the statistics pie, then another class
            detail.findViewById(R.id.tv_detail).performClick();
            Intent stats = shadowOf(detail).getNextStartedActivity();
            // hid 91 is the lesson's homework id, passed on to the statistics screen.
            assertEquals("91", stats.getStringExtra("hid"));
            SafetyCourseStatisticalActivity pie = Robolectric.buildActivity(SafetyCourseStatisticalActivity.class, stats).setup().get();
            TextView pass = pie.findViewById(R.id.tv_1);
            // The pass count appears only once the statistics response has arrived.
            assertTrue(Backend.await(() -> "及格:30".equals(pass.getText().toString())));
            assertEquals("三年级1班", ((TextView) pie.findViewById(R.id.tv_class)).getText().toString());
            assertEquals(2, ((ListView) pie.findViewById(R.id.listview)).getAdapter().getCount());
            // The class list must be loaded before check_class opens its popup.
            assertTrue(Backend.await(() -> ReflectionHelpers.getField(pie, "mClass") != null));
            pie.findViewById(R.id.check_class).performClick();
            pick(1);
            // Picking the second class asks again with its deptid.
            assertTrue(Backend.await(() -> "302".equals(field(backend, "/api/Homework/xuean_getStatic", "deptid"))));
            // The hid stays the same across the class switch.
            assertEquals("91", field(backend, "/api/Homework/xuean_getStatic", "hid"));
        }
    }

    @Test
    public void assignHomeworkWithACoursewareVideo() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            SafetyCourseActivity list = Robolectric.buildActivity(SafetyCourseActivity.class).setup().get();
            list.findViewById(R.id.title_btn_right).performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            // The right title button opens the assign screen with tag 3.
            assertEquals(3, next.getIntExtra("tag", 0));
            AssignHomeworkActivity assign = Robolectric.buildActivity(AssignHomeworkActivity.class, next).setup().get();
            // With tag 3, the courseware row is shown.
            assertEquals(View.VISIBLE, assign.findViewById(R.id.layout_courseware).getVisibility());
            // All three option lists must be loaded before any popup is opened.
            assertTrue(Backend.await(() -> ReflectionHelpers.getField(assign, "mCourse") != null
                    && ReflectionHelpers.getField(assign, "mClass") != null && ReflectionHelpers.getField(assign, "mWork") != null));

            assign.findViewById(R.id.tv_arrangement_objects).performClick();
            pick(0);
            assign.findViewById(R.id.tv_subject).performClick();
            pick(1);
            assign.findViewById(R.id.tv_class).performClick();
            pick(1);
            // tv_class is an EditText that shows the chosen courseware's title.
            assertEquals("防溺水", ((EditText) assign.findViewById(R.id.tv_class)).getText().toString());
            ((EditText) assign.findViewById(R.id.hidden_title)).setText("看防溺水视频");
            ((EditText) assign.findViewById(R.id.hidden_content)).setText("看完和家长说说");
            assign.findViewById(R.id.btn_submit).performClick();

            // The screen finishes after a successful submit, so the test waits for that instead of
            // a fixed delay.
            assertTrue(Backend.await(assign::isFinishing));
            // sent returns the recorded xuean_addHomework request as JSON.
            JSONObject sent = SafetyPatrolActivityTest.sent(backend, "/api/Homework/xuean_addHomework");
            // deptid, sid, subjectName and homework_classroom_id come from the picks above, and
            // uid 1001 comes from signIn.
            assertEquals("301", sent.getString("deptid"));
            assertEquals("2", sent.getString("sid"));
            assertEquals("安全教育", sent.getString("subjectName"));
            assertEquals("73", sent.getString("homework_classroom_id"));
            assertEquals("看防溺水视频", sent.getString("title"));
            assertEquals("看完和家长说说", sent.getString("content"));
            assertEquals("1001", sent.getString("uid"));
        }
    }
}
