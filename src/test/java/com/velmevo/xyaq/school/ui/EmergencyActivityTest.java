/*
 * Checks the plan list: it loads plans for the signed-in account, shows each plan's commander,
 * deputy and status badge, opens the drill screen for a tapped plan with its id, status and deputy
 * name, and reloads when that screen returns RESULT_OK.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.sent;
import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The plan list; open a plan. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyActivityTest {

    @Test
    public void listsPlansAndOpensOne() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            EmergencyActivity plans = Robolectric.buildActivity(EmergencyActivity.class).setup().get();
            ListView list = plans.findViewById(R.id.eme_list);
            // list.getCount is polled until the answer's two plans are bound; exactly one list
            // request with account 2001 goes out before any tap.
            assertTrue(Backend.await(() -> list.getCount() == 2));
            assertEquals(1, sent(backend, "/index.php/api/safetydrillapi/getlist", "\"account_id\":\"2001\""));

            View first = list.getAdapter().getView(0, null, list);
            assertEquals("火灾应急疏散预案", text(first, R.id.eme_item_tv1));
            assertEquals("总指挥:张校长", text(first, R.id.eme_item_tv2));
            assertEquals("副指挥:李主任", text(first, R.id.eme_item_tv3));
            // The badge is hidden for the first plan and shown for the second, whose status is 0,
            // as the status extra below confirms.
            assertEquals(View.GONE, first.findViewById(R.id.eme_item_img1).getVisibility());
            View second = list.getAdapter().getView(1, null, list);
            // No deputy: the list shows 无; status 0 carries the badge
            assertEquals("副指挥:无", text(second, R.id.eme_item_tv3));
            assertEquals(View.VISIBLE, second.findViewById(R.id.eme_item_img1).getVisibility());

            // The drill screen must be started for a result, because the reload depends on its
            // reply coming back to this list.
            list.performItemClick(second, 1, 1);
            ShadowActivity.IntentForResult open = shadowOf(plans).getNextStartedActivityForResult();
            assertEquals(EmergencyActivityNew.class.getName(), open.intent.getComponent().getClassName());
            assertEquals("13", open.intent.getStringExtra("id"));
            assertEquals(0, open.intent.getIntExtra("status", -1));
            // The deputy name is passed already replaced by 无, the same text the row shows.
            assertEquals("无", open.intent.getStringExtra("vice_direct_name"));

            // The drill screen answers RESULT_OK on the way back: the list reloads
            shadowOf(plans).receiveResult(open.intent, Activity.RESULT_OK, new Intent());
            // Two list requests in all, the first load plus the reload, prove that the result
            // triggered a new load.
            assertTrue(Backend.await(() -> sent(backend, "/index.php/api/safetydrillapi/getlist") == 2));
        }
    }
}
