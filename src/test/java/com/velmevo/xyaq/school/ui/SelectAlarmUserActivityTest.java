/*
 * Opens the responder picker in its IN_ALARM mode for a signed-in stub session and waits for two
 * groups to load. The test first checks that confirming with nobody ticked sends nothing. It then
 * expands the second group, ticks the "110接警中心" row and confirms. It expects a notice_push request
 * carrying that member's id and the account id, after which the screen closes.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tick alarm responders by group and notify them. */
@RunWith(RobolectricTestRunner.class)
public class SelectAlarmUserActivityTest {

    @Test
    public void notifiesTheTickedResponders() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            SelectAlarmUserActivity select = Robolectric.buildActivity(SelectAlarmUserActivity.class,
                    new Intent().putExtra("data", SelectAlarmUserActivity.IN_ALARM)).setup().get();
            ExpandableListView groups = select.findViewById(R.id.orz_listview);
            // Groups come from the stub asynchronously, so the count is polled.
            assertTrue(Backend.await(() -> groups.getExpandableListAdapter().getGroupCount() == 2));

            // nobody ticked: nothing is sent
            PatrolSteps.click(select.findViewById(R.id.title_bar).findViewById(R.id.title_btn_right));
            assertFalse(PatrolSteps.sent(backend, "/api/videoPolice/notice_push"));

            groups.expandGroup(1);
            // Robolectric does not lay out list children by itself; populateItems builds the
            // expanded group's child views so a row can be found by its text.
            shadowOf(groups).populateItems();
            TextView center = PatrolSteps.withText(groups, "110接警中心");
            // withText returns the inner TextView; two parents up is the row that holds
            // tv_item_content and takes the click.
            assertEquals("110接警中心", ((TextView) ((android.view.View) center.getParent().getParent())
                    .findViewById(R.id.tv_item_content)).getText().toString());
            PatrolSteps.click((android.view.View) center.getParent().getParent());
            PatrolSteps.click(select.findViewById(R.id.title_bar).findViewById(R.id.title_btn_right));
            // member_ids is a comma-terminated list, so one ticked responder with id 22 is sent as
            // "22,".
            assertTrue(Backend.await(() -> PatrolSteps.sent(backend, "/api/videoPolice/notice_push",
                    "\"member_ids\":\"22,\"", "\"account_id\":\"2001\"")));
            assertTrue(Backend.await(select::isFinishing));
        }
    }
}
