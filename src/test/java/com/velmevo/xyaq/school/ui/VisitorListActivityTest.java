/*
 * Covers the visitor list on a signed-in account. The first load shows all visitors from page 1
 * and sends no person_id. Switching to the second tab reloads page 1 for the signed-in person and
 * replaces the rows. Scrolling to the end appends page 2, and tapping a row opens
 * VisitorDetailActivity with that visitor. The stubbed reply is swapped before the tab switch, so
 * every later load returns one visitor; that is why the count goes 2, then 1, then 2.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Visitors: the list (all or mine, paged) and a visitor's detail. */
@RunWith(RobolectricTestRunner.class)
public class VisitorListActivityTest {

    /**
     * Reads the text of the TextView found under v by id; a missing view or one that is not a
     * TextView fails with an exception rather than an assertion.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void allOrMineAndADetail() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            VisitorListActivity visitors = Robolectric.buildActivity(VisitorListActivity.class).setup().get();
            ListView list = visitors.findViewById(R.id.visitor_list);
            // The activity's adapter is read directly, so rows count as soon as they are loaded,
            // before the list lays them out.
            assertTrue(Backend.await(() -> visitors.adapter.getCount() == 2));
            assertEquals("88", MeSteps.query(backend, "/api/VisitorManagement/record", "account_id"));
            assertEquals("1", MeSteps.query(backend, "/api/VisitorManagement/record", "page"));
            // A null person_id shows that the all-visitors load sends no such parameter.
            assertEquals(null, MeSteps.query(backend, "/api/VisitorManagement/record", "person_id"));
            // Calling getView with no recycled view builds a new row, so its fields can be read
            // without scrolling the list.
            View row = visitors.adapter.getView(0, null, list);
            // The avatar text is the name without its first character: 陈建国 gives 建国.
            assertEquals("建国", text(row, R.id.visitor_item_img));
            assertEquals("陈建国", text(row, R.id.visitor_item_name));
            assertEquals("市教育局", text(row, R.id.visitor_item_company));
            assertEquals("王主任,张老师接待", text(row, R.id.visitor_item_about));

            // 我负责的: only mine, from page 1 again, the rows replaced
            backend.answer("/api/VisitorManagement/record", "{\"status\":\"1\",\"data\":[{\"visitor_id\":\"302\",\"username\":\"刘芳\","
                    + "\"iphone\":\"13900002222\",\"company\":\"家长\",\"begintime\":\"2024-05-07 15:00\",\"peplenum\":\"1\",\"goal\":\"接孩子\",\"charge_name\":\"张老师\"}]}");
            ((RadioButton) visitors.findViewById(R.id.rb_broadcast)).setChecked(true);
            assertTrue(Backend.await(() -> visitors.adapter.getCount() == 1));
            assertEquals("1001", MeSteps.query(backend, "/api/VisitorManagement/record", "person_id"));
            assertEquals("1", MeSteps.query(backend, "/api/VisitorManagement/record", "page"));

            // the next page is added to the rows
            assertTrue(Backend.await(() -> list.getLastVisiblePosition() >= list.getAdapter().getCount() - 1));
            ((LoadMoreListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // The same one-row reply answers page 2, and a count of 2 shows the new row was
            // appended rather than replacing the old one.
            assertTrue(Backend.await(() -> visitors.adapter.getCount() == 2));
            assertEquals("2", MeSteps.query(backend, "/api/VisitorManagement/record", "page"));

            // a visitor's detail
            list.performItemClick(visitors.adapter.getView(0, null, list), 0, 0);
            Intent detail = shadowOf(visitors).getNextStartedActivity();
            VisitorDetailActivity one = Robolectric.buildActivity(VisitorDetailActivity.class, detail).setup().get();
            View v = one.getWindow().getDecorView();
            assertEquals("刘芳", text(v, R.id.visitor_name));
            assertEquals("13900002222", text(v, R.id.visitor_phone));
            assertEquals("接孩子", text(v, R.id.visitor_detail));
            assertEquals("张老师", text(v, R.id.visitor_touser));
        }
    }
}
