/*
 * Tests the supervision task list and a task's school tabs against Backend answers. The first
 * answer holds ten tasks; scrolling to the end and reporting an idle scroll requests page 2, whose
 * one task is clicked to reach SupervisionStateActivity with its three tabs. A school picked in
 * the 我的 tab starts SupervisionCheckActivity, and a returned OK result reloads the schools while
 * the open tab stays selected. The second test signs in with ent_type "2" and shows a non-leader
 * task opening the check for the signed-in account directly.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The supervision task list, a task's schools in three tabs, open a school's check. */
@RunWith(RobolectricTestRunner.class)
public class SafetySupervisionActivityTest {

    /**
     * Unlike the patrol tests' signIn, this one also sets the enterprise name and ent_type, and
     * leaves DBHandler alone.
     */
    private static void signIn(Backend backend, String entType) {
        AppShareData.clear();
        PrefsHelper.getPrefsHelper().addPref("xg_IPhost", backend.url).addPref("xg_user_id", "1001")
                .addPref("xg_enterprise_id", "2001").addPref("xg_enterprise_name", "教育局").addPref("ent_type", entType);
    }

    private static int rows(ListView list) {
        // Footer views are subtracted so only task rows are counted, and a list without an adapter
        // counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static View click(ListView list, int position) {
        // A row built with a null convertView lies outside the list, so rows that are off screen
        // can still be read and clicked; position doubles as the item id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    private static boolean sent(Backend backend, String path, String... fields) throws Exception {
        // Matches on substrings of each recorded request line: the path must appear exactly as
        // "path":"…", case included, unlike SafetyPatrolActivityTest.sent, and every field string
        // must appear in the same line.
        return backend.requests().stream().anyMatch(r -> r.contains("\"path\":\"" + path + "\"")
                && Arrays.stream(fields).allMatch(r::contains));
    }

    @Test
    public void pagesTasksThenShowsATasksSchoolsByTabAndOpensACheck() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend, "1");
            StringBuilder ten = new StringBuilder();
            // Builds ten tasks with ids 1 to 10, each a leader task with status "1", joined with
            // commas into one JSON array.
            for (int i = 1; i <= 10; i++) {
                ten.append(i > 1 ? "," : "").append("{\"supervision_task_id\":\"").append(i).append("\",\"task_title\":\"任务")
                        .append(i).append("\",\"is_leader\":\"1\",\"status\":\"1\"}");
            }
            backend.answer("/api/SafetySupervision/task_list.html", "{\"status\":1,\"data\":[" + ten + "]}");
            SafetySupervisionActivity tasks = Robolectric.buildActivity(SafetySupervisionActivity.class).setup().get();
            LoadMoreListView list = tasks.findViewById(R.id.listView);
            assertTrue(Backend.await(() -> rows(list) == 10));
            assertTrue(sent(backend, "/Api/SafetySupervision/task_list.html", "\"pid\":\"1001\"", "\"account_id\":\"2001\"",
                    "\"ent_type\":\"1\"", "\"page\":\"1\""));

            // The next page comes when the list is scrolled to its end
            backend.answer("/api/SafetySupervision/task_list.html", "{\"status\":1,\"data\":[{\"supervision_task_id\":\"7\","
                    + "\"task_title\":\"秋季开学安全专项督查\",\"begin_day\":\"2024-09-01\",\"end_day\":\"2024-09-15\","
                    + "\"charge_names\":\"王校长\",\"check_item_num\":\"12\",\"check_num\":\"5\",\"school_num\":\"3\","
                    + "\"check_school_num\":\"1\",\"is_leader\":\"1\",\"status\":\"2\"}]}");
            // Scrolls half a height at a time until the last row is visible, at most 20 times so a
            // list that never reaches its end cannot loop forever.
            for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
                list.scrollListBy(list.getHeight() / 2);
            }
            // The idle state is reported by hand after the scrolls, and the page-2 request must
            // follow it.
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // Ten rows from page 1 plus the one from page 2 gives 11.
            assertTrue(Backend.await(() -> rows(list) == 11));
            assertTrue(sent(backend, "/Api/SafetySupervision/task_list.html", "\"page\":\"2\""));
            // Status "1" is shown as "正在督查..." and status "2" as "督查完成".
            assertEquals("正在督查...", text(list.getAdapter().getView(0, null, list), R.id.task_status));
            // Position 10 is the eleventh row, task 7 from page 2.
            View task = click(list, 10);
            assertEquals("秋季开学安全专项督查", text(task, R.id.tv_title));
            // The time line joins begin_day and end_day, and the count line joins check_item_num
            // and check_num.
            assertEquals("督查时间：2024-09-01 至 2024-09-15", text(task, R.id.tv_1));
            assertEquals("检查项：12 项，已检查：5 项", text(task, R.id.tv_3));
            assertEquals("督查完成", text(task, R.id.task_status));

            // The task's schools, in three tabs
            Intent open = shadowOf(tasks).getNextStartedActivity();
            assertEquals(SupervisionStateActivity.class.getName(), open.getComponent().getClassName());
            SupervisionStateActivity schools = Robolectric.buildActivity(SupervisionStateActivity.class, open).setup().get();
            ListView schoolList = schools.findViewById(R.id.base_listview);
            // The tab labels carry each tab's count: 2 under way, 1 finished, 1 of the user's own.
            assertTrue(Backend.await(() -> text(schools, R.id.rb_1).equals("正在督查(2)")));
            assertTrue(sent(backend, "/Api/SafetySupervision/get_school_list.html", "\"supervision_task_id\":\"7\"",
                    "\"is_leader\":\"1\"", "\"ent_type\":\"1\"", "\"pid\":\"1001\""));
            assertEquals("秋季开学安全专项督查", text(schools, R.id.title_txt));
            assertEquals("督查完成(1)", text(schools, R.id.rb_2));
            assertEquals("我的(1)", text(schools, R.id.rb_3));
            assertEquals(2, schoolList.getAdapter().getCount());
            // The two schools under way show different check states, so each row's label follows
            // its own status.
            assertEquals("未检查", text(schoolList.getAdapter().getView(0, null, schoolList), R.id.tv_2));
            assertEquals("已检查,待审核", text(schoolList.getAdapter().getView(1, null, schoolList), R.id.tv_2));

            // Switching to rb_2 swaps the list to the finished schools, one row.
            schools.findViewById(R.id.rb_2).performClick();
            assertEquals(1, schoolList.getAdapter().getCount());
            assertEquals("育才小学", text(schoolList.getAdapter().getView(0, null, schoolList), R.id.tv_1));
            schools.findViewById(R.id.rb_3).performClick();
            View mine = click(schoolList, 0);
            assertEquals("小组已审核", text(mine, R.id.tv_2));

            Intent check = shadowOf(schools).getNextStartedActivity();
            assertEquals(SupervisionCheckActivity.class.getName(), check.getComponent().getClassName());
            // The check starts for the picked school's account and name, with the task id and
            // leader flag of task 7.
            assertEquals("32", check.getStringExtra("account_id"));
            assertEquals("城南中学", check.getStringExtra("accountName"));
            assertEquals("7", check.getStringExtra("supervision_task_id"));
            assertEquals("1", check.getStringExtra("is_leader"));

            // Back from a finished check the list reloads and stays on the tab that was open
            backend.answer("/api/SafetySupervision/get_school_list.html", "{\"status\":1,\"data\":{\"doing_list\":["
                    + "{\"account_id\":\"31\",\"school_name\":\"第一实验小学\",\"status\":\"0\"}],\"finish_list\":[],"
                    + "\"my_list\":[{\"account_id\":\"32\",\"school_name\":\"城南中学\",\"status\":\"3\"}]}}");
            // Returning RESULT_OK reloads the schools; the list still shows the rb_3 tab that was
            // open, not the first tab.
            shadowOf(schools).receiveResult(check, Activity.RESULT_OK, null);
            assertTrue(Backend.await(() -> text(schools, R.id.rb_1).equals("正在督查(1)")));
            assertEquals(1, schoolList.getAdapter().getCount());
            assertEquals("城南中学", text(schoolList.getAdapter().getView(0, null, schoolList), R.id.tv_1));
            assertEquals("督查完成", text(schoolList.getAdapter().getView(0, null, schoolList), R.id.tv_2));
        }
    }

    @Test
    public void aSchoolOpensItsOwnCheckStraightFromTheTaskList() throws Exception {
        try (Backend backend = new Backend()) {
            // With ent_type "2" the default task answer yields two rows.
            signIn(backend, "2");
            SafetySupervisionActivity tasks = Robolectric.buildActivity(SafetySupervisionActivity.class).setup().get();
            LoadMoreListView list = tasks.findViewById(R.id.listView);
            assertTrue(Backend.await(() -> rows(list) == 2));

            // The non-leader task opens the check for the signed-in account, 2001, and the
            // enterprise name from the prefs, skipping the schools screen.
            click(list, 1); // is_leader "0"
            Intent check = shadowOf(tasks).getNextStartedActivity();
            assertEquals(SupervisionCheckActivity.class.getName(), check.getComponent().getClassName());
            assertEquals("2001", check.getStringExtra("account_id"));
            assertEquals("教育局", check.getStringExtra("accountName"));
            assertEquals("6", check.getStringExtra("supervision_task_id"));

            click(list, 0); // a leader of the task sees its schools
            assertEquals(SupervisionStateActivity.class.getName(),
                    shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
