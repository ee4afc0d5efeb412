/*
 * Signs in, seeds four unread counts and opens the 消息 tab of MainActivity. It then checks each
 * entry's badge, the total on the tab badge and where that badge sits. Opening an entry is
 * expected to start its list screen and clear its count both in the entry and in the total, which
 * falls from 7 to 5, then to 1, then to nothing.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 消息 tab's entries with their unread badges; opening one clears its badge on both screens. */
@RunWith(RobolectricTestRunner.class)
public class MyNewsFragmentTest {

    static String text(MainActivity main, int id) {
        TextView v = main.findViewById(id);
        // A hidden badge reads as an empty string, so a count of zero and a gone badge compare the
        // same.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    static String opened(MainActivity main, int entry) {
        main.findViewById(entry).performClick();
        // Reads the intent the click started; if the entry starts nothing, this throws a
        // NullPointerException.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void badgesShowAndClearWhenOpened() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            PrefsHelper.getPrefsHelper().addPref("count1", 2).addPref("count2", 0).addPref("count3", 1).addPref("count4", 4);
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            LinearLayout tabs = main.findViewById(R.id.main_tabs);
            int n = tabs.getChildCount();
            // The tabs are indexed from the end, so the test only fixes the order of the last
            // three.
            assertEquals("消息", ((TextView) tabs.getChildAt(n - 3)).getText().toString());
            assertEquals("统计", ((TextView) tabs.getChildAt(n - 2)).getText().toString());
            assertEquals("我的", ((TextView) tabs.getChildAt(n - 1)).getText().toString());
            tabs.getChildAt(n - 3).performClick();
            // The fragment's views exist only after the tab switch has run, so the test waits
            // until tv_news_count1 can be found.
            Backend.await(() -> main.findViewById(R.id.tv_news_count1) != null);
            assertEquals("2", text(main, R.id.tv_news_count1));
            assertEquals("", text(main, R.id.tv_news_count2));
            assertEquals("1", text(main, R.id.tv_news_count3));
            assertEquals("4", text(main, R.id.tv_news_count4));
            assertEquals("7", text(main, R.id.tv_unread));
            // the badge sits on the 消息 tab
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The looper was idled just before this so that layout has run and the screen
            // positions read here are real.
            int[] badge = new int[2], tab = new int[2];
            main.findViewById(R.id.tv_unread).getLocationOnScreen(badge);
            tabs.getChildAt(n - 3).getLocationOnScreen(tab);
            assertTrue(badge[0] > tab[0] && badge[0] < tab[0] + tabs.getChildAt(n - 3).getWidth());

            assertEquals(NoticeActivity.class.getName(), opened(main, R.id.layout_news_notice));
            assertEquals("", text(main, R.id.tv_news_count1));
            // Clearing count1 takes 2 from 7, leaving 5. Opening the work list then clears
            // count4's 4, leaving 1.
            assertEquals("5", text(main, R.id.tv_unread));
            assertEquals(NoticeWorkActivity.class.getName(), opened(main, R.id.layout_news_work));
            assertEquals("1", text(main, R.id.tv_unread));
            assertEquals(0, (int) PrefsHelper.getPrefsHelper().getPref("count4", -1));

            assertEquals(SafetyDailyActivity.class.getName(), opened(main, R.id.layout_news_daily));
            assertEquals(XgNoticeActivity.class.getName(), opened(main, R.id.layout_news_xg));
            // count3's 1 is cleared by one of these two entries, so the total reaches zero and the
            // badge is hidden.
            assertEquals("", text(main, R.id.tv_unread));
            assertEquals(TodoActivity.class.getName(), opened(main, R.id.layout_news_todo));
        }
    }
}
