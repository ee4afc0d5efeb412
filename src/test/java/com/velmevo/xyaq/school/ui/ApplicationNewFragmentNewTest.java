/*
 * Exercises the main screen's first tab against a local Backend. For a signed-in user it checks
 * the header texts, the notice list, the counts and a three-page pager, then checks that a banner
 * tap opens a web screen and that pull-to-refresh sends another home request. A second test taps
 * every tile of the seven-tile grid, including a tile without auth that only shows a toast and a
 * video tile whose target follows the vendor preference. A third stores a patrol in the local
 * database, checks that opening home posts it and empties the table, then closes the backend and
 * checks that the grid still fills.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.model.SafePatrolModel;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 首页 tab, its app grid, and the patrols saved offline. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationNewFragmentNewTest {

    /** The main screen opened on its first tab, with the home grid loaded. */
    private static MainActivity home() throws Exception {
        // setupActivity takes the activity through create, start and resume, so the home request
        // starts here. The grid only fills once the answer arrives, which is why the count of
        // seven is polled.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GridView grid = main.findViewById(R.id.gv_layout);
        assertTrue(Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7));
        return main;
    }

    /** Taps the grid tile at position and returns the class of the screen it opens, or null. */
    private static String tile(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.gv_layout);
        // A null view is allowed here because performItemClick only passes it on to the item-click
        // listener; the position also serves as the id.
        grid.performItemClick(null, position, position);
        // A tile that opens nothing leaves no new start, so this gives null.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Turns the checked IOException into an AssertionError, so the call can sit inside a lambda
     * given to Backend.await.
     */
    private static java.util.List<String> requests(Backend backend) {
        try {
            return backend.requests();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsItsSectionsAndBannerOpensItsPage() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            MainActivity main = home();
            assertEquals("示范学校", text(main, R.id.title_txt));
            assertTrue(text(main, R.id.tv_greetings).contains("张老师"));
            assertEquals("TOP3", text(main, R.id.tv_top1));
            assertEquals("NO.12", text(main, R.id.tv_top2));
            assertEquals(View.VISIBLE, main.findViewById(R.id.layout_notice).getVisibility());
            assertEquals(2, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
            // Only this value is awaited, because it is filled after the other views, which the
            // lines above read directly.
            assertTrue(Backend.await(() -> "8".equals(text(main, R.id.tv_flow_1))));
            assertEquals("今日还有2项巡查任务", text(main, R.id.tv_type_num));
            // the pager holds the patrol, hazard and meal pages
            assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager_xc)).getAdapter().getCount());

            // The banner's first child is its ViewPager, and its pages are added later, so the
            // wait comes before the tap on page 0.
            ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
            Backend.await(() -> pages.getChildCount() > 0);
            pages.getChildAt(0).performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // The link extra carries the address of the page for the tapped banner.
            assertEquals("https://example.org/activity/11", web.getStringExtra("link"));

            // pull to refresh asks for the home again
            int before = backend.requests().size();
            // SwipeRefreshLayout keeps its listener in the private field mListener and has no
            // getter, so reflection is used to call onRefresh the way a pull gesture would.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeRefreshLayout))).onRefresh();
            // skip(before) drops the first home load, so only a new request whose logged line
            // contains indexv5 satisfies the wait.
            assertTrue(Backend.await(() -> requests(backend).stream().skip(before).anyMatch(r -> r.contains("indexv5"))));
        }
    }

    @Test
    public void tilesOpenTheirModules() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            MainActivity main = home();
            // Position 2 is left out here because the vendor loop below covers it.
            assertEquals(DangerManageActivity.class.getName(), tile(main, 0));
            assertEquals(SafetyPatrolNewActivity.class.getName(), tile(main, 1));
            assertEquals(SafetyEducationAllActivity.class.getName(), tile(main, 3));
            assertEquals(WebViewActivity.class.getName(), tile(main, 4));
            // 应急演练 has auth 0: it says so and opens nothing
            assertNull(tile(main, 5));
            assertEquals(main.getString(R.string.t_23), ShadowToast.getTextOfLatestToast());
            assertEquals(AllApplicationActivity.class.getName(), tile(main, 6));

            // the video tile goes by the school's camera vendor
            String[][] venders = {{"2", CampusMonitorActivity.class.getName()}, {"7", CampusMonitorActivity.class.getName()},
                    {"3", CampusMonitorTyActivity.class.getName()}, {"5", CampusMonitorHKActivity.class.getName()}};
            // Each vendor value is saved before the tap, so the same position opens a different
            // screen: 2 and 7 open the same one, while 3 and 5 each open their own.
            for (String[] v : venders) {
                PrefsHelper.getPrefsHelper().savePref("xg_vender", v[0]);
                assertEquals(v[1], tile(main, 2));
            }
            // For vendor 0 no screen is started, so tile gives null.
            PrefsHelper.getPrefsHelper().savePref("xg_vender", "0");
            assertNull(tile(main, 2));
        }
    }

    @Test
    public void offlinePatrolsArePostedAndAFailedHomeShowsTheCachedGrid() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            MeSteps.signedIn(backend);
            SafePatrolModel saved = new SafePatrolModel();
            saved.setInsp_id("77");
            saved.setArr_id("5,6");
            saved.setRemark("离线巡查");
            saved.setLongitude("120.1");
            saved.setLatitude("30.2");
            saved.setPosition("教学楼");
            // The patrol is stored before home opens, so the home screen finds it pending and
            // posts it.
            DBHandler db = DBHandler.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
            db.AddSafePatrol(saved);

            home();
            // The posted insp_id and remark must match the fields set on the saved model.
            assertTrue(Backend.await(() -> "77".equals(SafetyPatrolActivityTest.field(backend, "/index.php/Api/Inspection/saveinfo.html", "insp_id"))));
            assertEquals("离线巡查", SafetyPatrolActivityTest.field(backend, "/index.php/Api/Inspection/saveinfo.html", "remark"));
            // After the upload the table may read as null or as empty, and either one passes.
            assertTrue(Backend.await(() -> db.loadSafePatrol() == null || db.loadSafePatrol().isEmpty()));

            // the server is gone: the grid comes back from the copy the last answer left
            backend.close();
            MainActivity offline = Robolectric.setupActivity(MainActivity.class);
            GridView grid = offline.findViewById(R.id.gv_layout);
            assertTrue(Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7));
        }
    }
}
