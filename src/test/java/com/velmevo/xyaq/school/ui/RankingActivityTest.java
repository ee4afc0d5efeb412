/*
 * Checks the points ranking screen against a Backend that answers getUserRank with the user's own
 * entry and a two-row list, then follows the help icon to the help page. Rows are inspected by
 * calling the adapter's getView directly, and texts are read through small helpers.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The points ranking and its help page. */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    /**
     * Both helpers assume the id names a TextView; any other view type fails with
     * ClassCastException, and an id absent from the layout fails with NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view so an id anywhere in the activity's layout is found.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void rankingAndItsHelp() throws Exception {
        try (Backend backend = new Backend()) {
            // MeSteps.signedIn prepares the signed-in user. The uid "1001" and accountid "88"
            // asserted below come from that setup, not from the stub answered here.
            MeSteps.signedIn(backend);
            backend.answer("/api/user/getUserRank", "{\"status\":\"1\",\"data\":{\"user\":{\"rank\":\"86\",\"top\":\"4\",\"avatar\":\"\"},"
                    + "\"list\":[{\"userName\":\"王校长\",\"rank\":\"152\",\"top\":\"1\",\"avatar\":\"\"},"
                    + "{\"userName\":\"张老师\",\"rank\":\"86\",\"top\":\"4\",\"avatar\":\"\"}]}}");
            RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
            ListView list = ranking.findViewById(R.id.base_listview);
            // The list fills asynchronously, so the test waits until an adapter exists and holds
            // exactly the two stubbed rows.
            assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
            assertEquals("1001", LoginSteps.sent(backend, "/api/user/getUserRank", "uid"));
            assertEquals("88", LoginSteps.sent(backend, "/api/user/getUserRank", "accountid"));

            // my own entry: name from the profile, rank 4 as a number
            assertEquals("张老师", text(ranking, R.id.tv_user_name));
            // The score shows the stubbed "rank" value with "分" appended, so "86" becomes "86分";
            // the level shows the "top" field, "4".
            assertEquals("86分", text(ranking, R.id.tv_item_score));
            assertEquals("4", text(ranking, R.id.tv_level));
            // With top 4 the medal image stays hidden; row 0 has top 1, and there the medal shows
            // while the number is hidden.
            assertEquals(View.GONE, ranking.findViewById(R.id.iv_level).getVisibility());

            // first row: a medal instead of the number, a name badge instead of the missing avatar
            View first = list.getAdapter().getView(0, null, list);
            assertEquals("王校长", text(first, R.id.tv_user_name));
            assertEquals("152分", text(first, R.id.tv_item_score));
            assertEquals(View.VISIBLE, first.findViewById(R.id.iv_level).getVisibility());
            assertEquals(View.GONE, first.findViewById(R.id.tv_level).getVisibility());
            // The stubbed avatar is empty, so the head view shows text instead; for this
            // three-character name it is the last two characters.
            assertEquals("校长", text(first, R.id.civ_heads));

            ranking.findViewById(R.id.iv_detail).performClick();
            // The help click starts an activity. Its intent is taken from the shadow and used to
            // build HelpActivity, so any extras it carries reach the help screen.
            Intent next = shadowOf(ranking).getNextStartedActivity();
            assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
            assertEquals(help.getString(R.string.title_integral), text(help, R.id.title_txt));
            assertEquals(help.getString(R.string.content), text(help, R.id.tv_help_content));
        }
    }
}
