/*
 * Checks the canteen screens against a local Backend. canteen() signs in, opens CanteenActivity
 * and waits for the canteen name. page() walks the view tree to find the list of the current kind
 * tab by its row count. One test checks today's purchase list, switches tabs and opens a purchase
 * in ProcurementActivity. The other follows the canteen and officer labels to the info and profile
 * screens, including the dial Intent. Each screen is paired with a count of matching request
 * bodies from sent().
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.sent;
import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The canteen's purchase list by day and kind, the canteen's info, the safety
 * officer's profile (call, add as IM friend), open a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class CanteenActivityTest {

    /**
     * signIn runs before the build, so the activity starts signed in. The return waits until 第一食堂
     * shows, so callers see the index response already applied.
     */
    static CanteenActivity canteen(Backend backend) throws Exception {
        GoodsListActivityTest.signIn(backend);
        CanteenActivity canteen = Robolectric.buildActivity(CanteenActivity.class).setup().get();
        assertTrue(Backend.await(() -> "第一食堂".equals(text(canteen, R.id.tv_1))));
        return canteen;
    }

    /** The page list (one per kind tab) now showing exactly this many rows. */
    static ListView page(View root, int rows) {
        // All tab pages share the base_listview id, so a match also needs an adapter holding
        // exactly rows items. The row count is what tells the tabs apart.
        if (root instanceof ListView && root.getId() == R.id.base_listview && ((ListView) root).getAdapter() != null
                && ((ListView) root).getAdapter().getCount() == rows) {
            return (ListView) root;
        }
        // This is a depth-first search in child order; the first match wins, and null means no
        // list has that count yet.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = page(((ViewGroup) root).getChildAt(i), rows);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listsTodaysPurchasesByKindAndOpensOne() throws Exception {
        try (Backend backend = new Backend()) {
            CanteenActivity canteen = canteen(backend);
            String today = DateUtils.getToDate("yyyy-MM-dd");
            // The header embeds today's date in the same yyyy-MM-dd form that is posted as date.
            assertEquals("食品采购清单(" + today + ")", text(canteen, R.id.tv_date));
            // Expects exactly one index request whose body holds both account 2001 and today's
            // date.
            assertEquals(1, sent(backend, "/api/canteen/index", "\"account_id\":\"2001\"", "\"date\":\"" + today + "\""));
            assertEquals("李老师", text(canteen, R.id.tv_2));

            View menu = canteen.findViewById(R.id.hsm_container);
            // The all-kinds page is expected to hold 3 rows.
            ListView all = page(menu, 3);
            assertNotNull(all);
            // A null convertView makes the adapter build a fresh row, so its labels can be read
            // without a layout pass.
            View first = all.getAdapter().getView(0, null, all);
            assertEquals("猪肉", text(first, R.id.tv_item_1));
            assertEquals("王经理", text(first, R.id.tv_item_2));
            assertEquals("城南肉联厂", text(first, R.id.tv_item_3));

            // The 蔬菜 tab holds only the kind-2 purchase
            assertTrue(GoodsListActivityTest.click(menu, "蔬菜"));
            // Switching tabs may reload rows, so this waits for a one-row page. The await result
            // is not asserted here; assertNotNull below does that.
            Backend.await(() -> page(menu, 1) != null);
            ListView greens = page(menu, 1);
            assertNotNull(greens);
            View row = greens.getAdapter().getView(0, null, greens);
            assertEquals("青菜", text(row, R.id.tv_item_1));

            greens.performItemClick(row, 0, 0);
            // Robolectric records started Intents instead of launching them, so the test takes
            // this Intent and builds the next screen from it.
            Intent open = shadowOf(canteen).getNextStartedActivity();
            assertEquals(ProcurementActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("502", open.getStringExtra("id"));
            // flag 1 goes with the purchase id, and the checks below expect a view-only screen
            // from it: a non-focusable field, a hidden submit button and one image slot shown.
            assertEquals(1, open.getIntExtra("flag", 0));
            ProcurementActivity purchase = Robolectric.buildActivity(ProcurementActivity.class, open).setup().get();
            assertTrue(Backend.await(() -> "猪肉".equals(text(purchase, R.id.tv_1))));
            assertEquals(1, sent(backend, "/api/canteen/foodInfo", "\"id\":\"502\""));
            assertEquals("肉类", text(purchase, R.id.tv_3));
            assertEquals("城南肉联厂", text(purchase, R.id.tv_5));
            assertEquals("无", text(purchase, R.id.tv_9));
            assertFalse(purchase.findViewById(R.id.tv_1).isFocusable());
            assertEquals(View.GONE, purchase.findViewById(R.id.btn_submit).getVisibility());
            assertEquals(View.VISIBLE, purchase.findViewById(R.id.hidden_img1).getVisibility());
            assertEquals(View.GONE, purchase.findViewById(R.id.hidden_img2).getVisibility());
        }
    }

    @Test
    public void showsTheCanteenAndItsSafetyOfficer() throws Exception {
        try (Backend backend = new Backend()) {
            CanteenActivity canteen = canteen(backend);
            // Tapping the canteen name starts CanteenInfoActivity, which is then built from the
            // recorded Intent.
            canteen.findViewById(R.id.tv_1).performClick();
            Intent info = shadowOf(canteen).getNextStartedActivity();
            assertEquals(CanteenInfoActivity.class.getName(), info.getComponent().getClassName());
            CanteenInfoActivity about = Robolectric.buildActivity(CanteenInfoActivity.class, info).setup().get();
            assertTrue(Backend.await(() -> "第一食堂".equals(text(about, R.id.tv_canteen_title))));
            // Expects one canteenInfo request for canteen id 3.
            assertEquals(1, sent(backend, "/api/canteen/canteenInfo", "\"id\":\"3\""));
            assertEquals("800平方米", text(about, R.id.tv_canteen_area));
            assertEquals("12人", text(about, R.id.tv_canteen_count));
            assertEquals("自主经营", text(about, R.id.tv_canteen_type));
            assertEquals("瓶装气", text(about, R.id.tv_canteen_gas));

            canteen.findViewById(R.id.tv_2).performClick();
            Intent user = shadowOf(canteen).getNextStartedActivity();
            assertEquals(CanteenUserActivity.class.getName(), user.getComponent().getClassName());
            // The officer's id 1003 travels as the id extra and is posted as PID to getUserInfo.
            assertEquals("1003", user.getStringExtra("id"));
            CanteenUserActivity officer = Robolectric.buildActivity(CanteenUserActivity.class, user).setup().get();
            // The phone number is awaited, so the profile response is applied before the other
            // labels are read.
            assertTrue(Backend.await(() -> "13800000003".equals(text(officer, R.id.tv_3))));
            assertEquals(1, sent(backend, "/api/user/getUserInfo", "\"PID\":\"1003\""));
            assertEquals("李老师", text(officer, R.id.tv_user));
            assertEquals("安全员", text(officer, R.id.tv_2));
            // No avatar: the last two characters of the name stand in
            assertEquals("老师", text(officer, R.id.civ_heads));

            EmeSteps.tap(officer, R.id.linear_call);
            Intent dial = shadowOf(officer).getNextStartedActivity();
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13800000003", dial.getDataString());

            // Not a friend yet: IM adds them, and the screen closes
            EmeSteps.tap(officer, R.id.linear_add);
            assertEquals("已经是好友了", ShadowToast.getTextOfLatestToast());
            // The screen finishes right after the IM step.
            assertTrue(officer.isFinishing());
        }
    }
}
