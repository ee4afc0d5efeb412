/*
 * Opens the ranking screen the way a user reaches it, from the 排行 title button on the statistics
 * tab, and checks the score ring, the rank text, the popup that breaks the score down by module,
 * and the help link. open is the shared entry point: it taps the button, takes the Intent
 * MainActivity started and builds StatisticalRankingActivity from that Intent, so the screen
 * receives the extras the real tap supplies. The first test uses the Backend's answer for
 * getRankStatistic unchanged. The second test replaces it with a status 0 answer and checks that
 * the msg is toasted and that tapping the score then only toasts.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.animate;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.openStatistics;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.sent;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.statistics;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My safety score and rank, its breakdown by module, and the help page. */
@RunWith(RobolectricTestRunner.class)
public class StatisticalRankingActivityTest {

    /** The ranking screen as the 统计 tab's 排行 button opens it. */
    static StatisticalRankingActivity open(Backend backend) {
        MainActivity main = openStatistics(backend);
        // The 排行 button sits in the statistics fragment's title bar, so it is looked up through
        // that fragment's root view.
        View button = statistics(main).getView().findViewById(R.id.title_btn_right);
        assertEquals("排行", ((android.widget.TextView) button).getText().toString());
        // isShown is false when any parent is hidden, so this proves the button is visible on the
        // statistics tab and not merely present in the layout.
        assertTrue(button.isShown());
        button.performClick();
        // Robolectric records started activities but does not launch them, so the Intent is taken
        // from the shadow and built by hand on the last line.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StatisticalRankingActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the lifecycle through resume, so the screen sends its rank request before
        // open returns.
        return Robolectric.buildActivity(StatisticalRankingActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheScoreRankBreakdownAndHelp() throws Exception {
        try (Backend backend = new Backend()) {
            StatisticalRankingActivity activity = open(backend);
            // Polls for the rank text because the request completes asynchronously; 第 3 名 means
            // third place.
            assertTrue(Backend.await(() -> text(activity.getWindow().getDecorView(), R.id.textView20).equals("第 3 名")));
            String request = sent(backend, "/api/user/getRankStatistic").get(0);
            // The request must carry both the signed-in user id and the account id, each as a
            // quoted JSON string.
            assertTrue(request.contains("\"uid\":\"1001\"") && request.contains("\"accountid\":\"2001\""));
            animate();
            // The score ring counts up, so its text is read only after animate.
            assertEquals("86", text(activity.getWindow().getDecorView(), R.id.tv_number));

            activity.findViewById(R.id.tv_number).performClick();
            // The breakdown popup is not held by the activity, so it is found as the application's
            // latest popup window.
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            ListView listView = pop.getContentView().findViewById(R.id.base_listview);
            ListAdapter items = listView.getAdapter();
            // There are seven rows. The first row is a module with 30 points, and the last row, at
            // index 6, is the total of 86, which matches the ring.
            assertEquals(7, items.getCount());
            View first = items.getView(0, null, listView);
            assertEquals("安全隐患排查", text(first, R.id.tv_item_user));
            assertEquals("30", text(first, R.id.tv_item_in));
            View total = items.getView(6, null, listView);
            assertEquals("总分", text(total, R.id.tv_item_user));
            assertEquals("86", text(total, R.id.tv_item_in));
            // pop_back must dismiss the popup.
            pop.getContentView().findViewById(R.id.pop_back).performClick();
            assertFalse(pop.isShowing());

            activity.findViewById(R.id.title_img_right).performClick();
            Intent help = shadowOf(activity).getNextStartedActivity();
            assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
            // getIntExtra falls back to 0 here, so a missing index extra would fail this check
            // rather than pass unnoticed.
            assertEquals(1, help.getIntExtra("index", 0));
        }
    }

    @Test
    public void aRefusedAnswerShowsItsMessageAndNoBreakdown() throws Exception {
        try (Backend backend = new Backend()) {
            // A status 0 answer carries its reason in msg, which the screen is expected to toast.
            backend.answer("/api/user/getRankStatistic", "{\"status\":0,\"msg\":\"暂无排名\"}");
            StatisticalRankingActivity activity = open(backend);
            assertTrue(Backend.await(() -> "暂无排名".equals(ShadowToast.getTextOfLatestToast())));
            activity.findViewById(R.id.tv_number).performClick();
            // With no breakdown loaded, tapping the score toasts 无详细统计信息, meaning there is no
            // detailed statistic.
            assertEquals("无详细统计信息", ShadowToast.getTextOfLatestToast());
        }
    }
}
