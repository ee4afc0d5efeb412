/*
 * Walks through the patrol statistics screens against a Backend in one long test. It covers the
 * day, month and mine pages, held as fragments of one activity; one person's statistics, opened
 * from the day ranking or from the people list; the make-up records; and staff search on the
 * server. Each step waits for asynchronous loads with Backend.await, checks request bodies through
 * PatrolSteps.sent, and builds the next screen from the intent the previous one started. Order
 * matters: later steps depend on intents and stub answers set earlier, and closing the backend has
 * to come last.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.fragment.RecordDayFragment;
import com.velmevo.xyaq.school.fragment.RecordMeFragment;
import com.velmevo.xyaq.school.fragment.RecordMonthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Day, month and mine statistics; one person's statistics; staff search; a month's make-up records. */
@RunWith(RobolectricTestRunner.class)
public class RecordStatisticalActivityTest {

    /**
     * Returns the root view of the first attached fragment of the requested class, and fails the
     * test if no such page has been added.
     */
    private static View page(RecordStatisticalActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text and fires the IME search action, which is what triggers the filter or the
     * query on this screen.
     */
    private static void search(SearchPeopleActivity activity, String name) {
        EditText box = activity.findViewById(R.id.ed_search);
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void statisticsPagesPersonSearchAndMakeUps() throws Exception {
        try (Backend backend = new Backend()) {
            // The expected dates come from the current clock in two forms: yyyy-MM for request
            // bodies, and yyyy年MM月 for the date extra the ranking passes on.
            PatrolSteps.signedIn(backend, "1");
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            String monthText = new SimpleDateFormat("yyyy年MM月").format(new Date());
            RecordStatisticalActivity stats = Robolectric.buildActivity(RecordStatisticalActivity.class).setup().get();

            // Day: undone / expired counts and the ranking; a ranked teacher opens their statistics
            View day = page(stats, RecordDayFragment.class);
            ListView rank = day.findViewById(R.id.base_listview);
            // The ranking loads asynchronously and must hold the two stubbed rows before the
            // counts are read.
            assertTrue(Backend.await(() -> rank.getAdapter() != null && rank.getAdapter().getCount() == 2));
            assertEquals("1", text(day, R.id.tv_count_inspect));
            assertEquals("0", text(day, R.id.tv_count_off));
            assertTrue(PatrolSteps.sent(backend, "/api/patrol/dailyStat",
                    "\"date\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\""));
            rank.performItemClick(rank.getAdapter().getView(1, null, rank), 1, 1);
            // Row 1 opens that teacher's statistics with uid "1002", and the month in its display
            // form rather than yyyy-MM.
            Intent ranked = PatrolSteps.next(stats);
            assertEquals(RecordStatisticalsActivity.class.getName(), ranked.getComponent().getClassName());
            assertEquals("1002", ranked.getStringExtra("uid"));
            assertEquals(monthText, ranked.getStringExtra("date"));

            // Month: participants, filtered by name in the people list, open one person's statistics
            View monthPage = page(stats, RecordMonthFragment.class);
            // Waiting on the count text ensures the month page's own request has been answered.
            assertTrue(Backend.await(() -> "参与人数 2 人".equals(text(monthPage, R.id.tv_count))));
            assertTrue(PatrolSteps.sent(backend, "/api/patrol/monthStat", "\"date\":\"" + month + "\""));
            assertEquals(9, ((ExpandableListView) monthPage.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount());
            // The count opens the people list built from the month's participants. Searching "李"
            // filters it locally from two rows to one, and clicking that row passes uid and name
            // on.
            PatrolSteps.click(monthPage.findViewById(R.id.tv_count));
            SearchPeopleActivity people = Robolectric.buildActivity(SearchPeopleActivity.class, PatrolSteps.next(stats)).setup().get();
            ListView found = people.findViewById(R.id.base_listview);
            assertEquals(2, found.getAdapter().getCount());
            search(people, "李");
            assertEquals(1, found.getAdapter().getCount());
            found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
            Intent person = PatrolSteps.next(people);
            assertEquals("1002", person.getStringExtra("uid"));
            assertEquals("李老师", person.getStringExtra("name"));

            // One person's statistics, and that month's make-up records from its 已补卡 group
            RecordStatisticalsActivity his = Robolectric.buildActivity(RecordStatisticalsActivity.class, person).setup().get();
            ExpandableListView groups = his.findViewById(R.id.expandableListView);
            assertTrue(Backend.await(() -> groups.getExpandableListAdapter() != null));
            // The person's page has 13 groups, against 9 on the month page.
            assertEquals(13, groups.getExpandableListAdapter().getGroupCount());
            assertEquals("李老师", text(his.getWindow().getDecorView(), R.id.tv_item_title));
            assertTrue(PatrolSteps.sent(backend, "/api/patrol/personStat", "\"uid\":\"1002\"", "\"date\":\"" + month + "\""));
            // Clicking group 3 opens the make-up list with the same uid and month.
            groups.performItemClick(groups.getExpandableListAdapter().getGroupView(3, false, null, groups), 3, 3);
            Intent cards = PatrolSteps.next(his);
            assertEquals(PatrolCardActivity.class.getName(), cards.getComponent().getClassName());
            PatrolCardActivity card = Robolectric.buildActivity(PatrolCardActivity.class, cards).setup().get();
            ListView cardList = card.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> cardList.getAdapter() != null && cardList.getAdapter().getCount() == 1));
            assertTrue(PatrolSteps.sent(backend, "/api/patrol/resubmitList", "\"uid\":\"1002\"", "\"date\":\"" + month + "\""));
            View cardRow = cardList.getAdapter().getView(0, null, cardList);
            assertEquals("当天外出培训", text(cardRow, R.id.tv_remark));
            // a month without make-ups, then another pick lists them again
            backend.answer("/api/patrol/resubmitList", "{\"status\":\"1\",\"msg\":\"暂无数据\",\"data\":null}");
            // The stub now returns null data, and picking a month again must empty the list rather
            // than keep the old row. The stub is then restored from the JSON file, read relative
            // to the working directory, so the next pick lists the one record again.
            PatrolSteps.click(card.findViewById(R.id.layout_check));
            PatrolSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select));
            assertTrue(Backend.await(() -> cardList.getAdapter().getCount() == 0));
            // Restoring the stub before the next pick is what brings the single record back.
            backend.answer("/api/patrol/resubmitList", new String(Files.readAllBytes(Paths.get("stubs/server/data/api/patrol/resubmitList.json")), "UTF-8"));
            PatrolSteps.click(card.findViewById(R.id.layout_check));
            PatrolSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select));
            assertTrue(Backend.await(() -> cardList.getAdapter().getCount() == 1));

            // Staff search on the server
            SearchPeopleActivity staff = Robolectric.buildActivity(SearchPeopleActivity.class,
                    new Intent().putExtra("flag", 0)).setup().get();
            // Flag 0 switches the people screen to querying the server, and the summary text
            // reports the one result.
            search(staff, "李");
            ListView staffList = staff.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> staffList.getAdapter().getCount() == 1));
            assertEquals("参与人数共1人", text(staff.getWindow().getDecorView(), R.id.tv_search));
            assertTrue(PatrolSteps.sent(backend, "/Api/inspectionew/peoplename", "\"search\":\"李\""));

            // Mine: the signed-in teacher's groups
            View me = page(stats, RecordMeFragment.class);
            // The mine page shows the teacher set up by PatrolSteps.signedIn and requests uid
            // "1001".
            assertEquals("张老师", text(me, R.id.tv_item_title));
            ExpandableListView mine = me.findViewById(R.id.expandableListView);
            assertTrue(Backend.await(() -> mine.getExpandableListAdapter() != null));
            assertEquals(13, mine.getExpandableListAdapter().getGroupCount());
            assertTrue(PatrolSteps.sent(backend, "/api/patrol/personStat", "\"uid\":\"1001\""));

            // a month picked while the server is away clears the previous participant count too
            backend.close();
            // With the backend closed, the month request cannot succeed, and the count must drop
            // to 0 instead of keeping the previous 2.
            PatrolSteps.click(monthPage.findViewById(R.id.tv_date));
            PatrolSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select));
            assertTrue(Backend.await(() -> "参与人数 0 人".equals(text(monthPage, R.id.tv_count))));
        }
    }
}
