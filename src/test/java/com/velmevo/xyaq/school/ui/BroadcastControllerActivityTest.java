/*
 * Tests the zone screen of one controller box. It is opened with box_id 1 after the broadcast
 * sign-in, with the chosen box in Constants.quyu. It loads the box's zone names from the school
 * API and asks the device for its open zones through one DeviceCtrl post. The list holds one group
 * row plus sixteen zones. The test checks the names and the two zones already open, ticks one
 * more, and confirms. Confirming finishes the screen with result 101, and the DeviceCtrl bodies
 * posted are checked in order.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Zone control of a controller box: 16 named zones, the open ones, open the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastControllerActivityTest {

    @Test
    public void showsTheOpenZonesAndOpensTheChosenOnesWithTheirPower() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            // quyu is static and is read when the activity is built, so it is set first; it
            // becomes Tid 11 in the posted bodies.
            Constants.quyu = "11"; // the box the hub picked
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BroadcastControllerActivity.class).putExtra("box_id", "1");
            BroadcastControllerActivity control = Robolectric.buildActivity(BroadcastControllerActivity.class, intent).setup().get();
            ExpandableListView zones = control.findViewById(R.id.school_list);
            // The wait covers the group title, its expanded state and exactly one DeviceCtrl post,
            // whose CtrlCmd is checked as 0 below.
            assertTrue(LoginSteps.waitFor(() -> "1号控制器".equals(zones.getExpandableListAdapter().getGroup(0))
                    && zones.isGroupExpanded(0) && BroadcastSteps.count(backend, "/DeviceCtrl;JSESSIONID=") == 1));
            assertEquals("1", SafetyPatrolActivityTest.field(backend, "/index.php/api/SafevoicenewApi/getdatabybox.html", "box_id"));
            assertEquals(0, BroadcastSteps.body(backend, "/DeviceCtrl;JSESSIONID=").getInt("CtrlCmd"));
            // 17 is one group row plus 16 zones, so flat positions 1 to 16 are the zones.
            assertEquals(17, zones.getAdapter().getCount());
            assertEquals("一楼走廊", text(BroadcastSteps.row(zones, 1)));
            assertEquals("默认分区5", text(BroadcastSteps.row(zones, 5)));
            // zones 2 and 3 are open on the device
            assertTrue(LoginSteps.waitFor(() -> checked(zones, 2) && checked(zones, 3) && !checked(zones, 1)));

            zones.performItemClick(zones.getChildAt(1), 1, 0);
            assertTrue(checked(zones, 1));
            control.findViewById(R.id.title_btn_right).performClick();
            assertTrue(LoginSteps.waitFor(() -> control.isFinishing()));
            assertEquals(101, shadowOf(control).getResultCode());
            List<JSONObject> sent = BroadcastSteps.bodies(backend, "/DeviceCtrl;JSESSIONID=");
            // The four posts are the first query, the power-on for [1,2], a CtrlCmd 2 naming all
            // 16 zones, and a CtrlCmd 1 for [1,2,3], which is the open zones 2 and 3 plus the
            // newly ticked 1.
            assertEquals(4, sent.size());
            assertEquals("power on", "{\"Tid\":11,\"CtrlCmd\":4,\"DeviceID\":1,\"AreaIDs\":[1,2]}", sent.get(1).toString());
            assertEquals(2, sent.get(2).getInt("CtrlCmd"));
            assertEquals(16, sent.get(2).getJSONArray("AreaIDs").length());
            assertEquals(1, sent.get(3).getInt("CtrlCmd"));
            assertEquals("[1,2,3]", sent.get(3).getJSONArray("AreaIDs").toString());
        }
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.school_item_tv)).getText().toString();
    }

    /**
     * flat counts the group row too, so zone n sits at flat n. A visible school_item_img2 means
     * ticked, and any exception in finding the row counts as not ticked.
     */
    static boolean checked(ExpandableListView zones, int flat) {
        try {
            return BroadcastSteps.row(zones, flat).findViewById(R.id.school_item_img2).getVisibility() == View.VISIBLE;
        } catch (Exception e) {
            return false;
        }
    }
}
