/*
 * Builds MipushActivity from a push intent whose body extra is a JSON message, then checks which
 * list screen it starts. A message_center of notice_work leads to NoticeWorkActivity; another
 * value, or a message with no extra block, leads to NoticeActivity.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification opens the list its message names. */
@RunWith(RobolectricTestRunner.class)
public class MipushActivityTest {

    static Intent tapped(String body) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MipushActivity.class).putExtra("body", body);
        MipushActivity activity = Robolectric.buildActivity(MipushActivity.class, push).setup().get();
        // The activity is expected to be finishing right after setup, so it hands the tap on to a
        // list screen instead of showing anything itself.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheListTheMessageNames() {
        String work = "{\"body\":{\"title\":\"工作提醒\"},\"extra\":{\"message_center\":\"notice_work\"}}";
        assertEquals(NoticeWorkActivity.class.getName(), tapped(work).getComponent().getClassName());
        String other = "{\"body\":{\"title\":\"隐患\"},\"extra\":{\"message_center\":\"danger\"}}";
        assertEquals(NoticeActivity.class.getName(), tapped(other).getComponent().getClassName());
        String plain = "{\"body\":{\"title\":\"通知\"}}";
        assertEquals(NoticeActivity.class.getName(), tapped(plain).getComponent().getClassName());
    }
}
