/*
 * Starts the main screen with no sign-in prefs set and checks two effects: creating it stores the
 * signed-in flag "1", and each event 6 rebuilds the unread badge from the four count prefs.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen marks the user signed in and shows the unread count on event 6. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void signedInAndUnreadBadge() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("1", PrefsHelper.getPrefsHelper().getPref("xg_IsLogin", "0"));
        TextView badge = main.findViewById(R.id.tv_unread);
        assertEquals(View.GONE, badge.getVisibility());

        // The assertions expect the badge to show the sum of the four counts, 2 + 0 + 1 + 4 = 7,
        // and to be visible because that sum is above zero.
        PrefsHelper.getPrefsHelper().addPref("count1", 2).addPref("count2", 0).addPref("count3", 1).addPref("count4", 4);
        EventBusUtil.sendEvent(new Event<>(6));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", badge.getText().toString());

        // count2 is still 0 from before, so all four counts are now 0 and the badge is expected to
        // hide.
        PrefsHelper.getPrefsHelper().addPref("count1", 0).addPref("count3", 0).addPref("count4", 0);
        EventBusUtil.sendEvent(new Event<>(6));
        assertEquals(View.GONE, badge.getVisibility());
    }
}
