/*
 * Tests the news screen's two pager tabs, which load their lists from the same news endpoint with
 * different types. It also follows the article paths: a row opens the web screen with its link and
 * title, and the article detail screen loads the model's link in its WebView. The last test points
 * the host at a socket that accepts connections but never replies. It destroys the screen while
 * both requests hang, then closes the sockets and expects the server-error toast without a crash.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.SafetyEducationModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The hot-news and dynamics tabs, opening an article. */
@RunWith(RobolectricTestRunner.class)
public class SafeNewsActivityTest {

    /**
     * Each pager page holds its list under the same id, so this reads either tab's list.
     */
    static ListView list(View page) {
        return page.findViewById(R.id.base_listview);
    }

    /** The "type" of every news list request so far. */
    static java.util.List<String> types(Backend backend) {
        // Collects the form type of every request to the news list path, in log order; JSON errors
        // are rethrown unchecked, so the method declares no checked exception.
        java.util.List<String> types = new java.util.ArrayList<>();
        try {
            for (String line : backend.requests()) {
                org.json.JSONObject r = new org.json.JSONObject(line);
                if (r.getString("path").equals("/api/news/new_list_v2")) {
                    types.add(r.getJSONObject("form").optString("type"));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return types;
    }

    @Test
    public void bothTabsListTheirNewsAndOpenAnArticle() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // Every news-list request gets this single article as its answer, so each tab ends up
            // with one row.
            backend.answer("/api/news/new_list_v2", "{\"status\":1,\"data\":[{\"id\":\"61\",\"title\":\"全市开展校园安全大检查\","
                    + "\"summary\":\"检查覆盖全市中小学\",\"created_at\":\"2024-05-10\",\"img\":\"\",\"link\":\"" + "/news/61\"}]}");
            SafeNewsActivity news = Robolectric.buildActivity(SafeNewsActivity.class).setup().get();
            ViewPager pager = news.findViewById(R.id.main_viewPager);
            assertTrue(Backend.await(() -> pager.getChildCount() > 0 && list(pager.getChildAt(0)).getChildCount() == 1));
            // both tabs load at once (the pager keeps the neighbour page): hot news type 1, dynamics type 2
            assertTrue(Backend.await(() -> types(backend).contains("1") && types(backend).contains("2")));
            View row = list(pager.getChildAt(0)).getChildAt(0);
            assertEquals("全市开展校园安全大检查", ((TextView) row.findViewById(R.id.hotnews_item_title)).getText().toString());
            assertEquals("检查覆盖全市中小学", ((TextView) row.findViewById(R.id.hotnews_item_about)).getText().toString());
            // The row's link comes through unchanged as the link extra, with no host prefixed.
            list(pager.getChildAt(0)).performItemClick(row, 0, 0);
            Intent web = shadowOf(news).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("/news/61", web.getStringExtra("link"));
            assertEquals("全市开展校园安全大检查", web.getStringExtra("title"));

            // the second tab shows the dynamics
            news.findViewById(R.id.text2).performClick();
            // Tapping the second tab label moves the pager to page 1, after which both pages exist
            // as children.
            assertEquals(1, pager.getCurrentItem());
            assertTrue(Backend.await(() -> pager.getChildCount() == 2 && list(pager.getChildAt(1)).getChildCount() == 1));
        }
    }

    @Test
    public void opensOnDynamicsWithState1AndTheDetailLoadsTheLink() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // The state extra 1 selects the second page at start.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafeNewsActivity.class).putExtra("state", 1);
            SafeNewsActivity news = Robolectric.buildActivity(SafeNewsActivity.class, intent).setup().get();
            assertEquals(1, ((ViewPager) news.findViewById(R.id.main_viewPager)).getCurrentItem());

            SafetyEducationModel article = new SafetyEducationModel();
            article.setId("61");
            article.setTitle("全市开展校园安全大检查");
            // The detail screen loads the link as given, so the full local backend URL is what the
            // WebView must receive.
            article.setLink(backend.url + "/news/61");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("data", article);
            NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
            WebView web = detail.findViewById(R.id.info_web);
            assertEquals(backend.url + "/news/61", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void leavingBeforeAFailedLoadAnswersIsNoCrash() throws Exception {
        // Port 0 picks a free port on loopback; the test accepts connections here but never writes
        // a byte back.
        try (java.net.ServerSocket mute = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))) {
            // Clearing shared data and saving the host sends the app's requests to this silent
            // socket instead of a Backend.
            AppShareData.clear();
            PrefsHelper.getPrefsHelper().savePref("xg_IPhost", "http://127.0.0.1:" + mute.getLocalPort());
            org.robolectric.android.controller.ActivityController<SafeNewsActivity> news =
                    Robolectric.buildActivity(SafeNewsActivity.class).setup();
            // both tabs' requests are held unanswered until the user has left
            mute.setSoTimeout(10000);
            java.net.Socket first = mute.accept(), second = mute.accept();
            // The screen is destroyed before the sockets close, so both failed loads come back
            // after the screen is gone, which is the case under test.
            news.pause().stop().destroy();
            first.close();
            second.close();
            mute.close();
            String error = RuntimeEnvironment.getApplication().getString(R.string.server_error);
            // The expected text comes from the application's resources, since the activity has
            // been destroyed.
            assertTrue(Backend.await(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        }
    }
}
