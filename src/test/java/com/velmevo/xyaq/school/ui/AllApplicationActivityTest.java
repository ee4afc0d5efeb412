/*
 * Drives the all-apps screen against a local Backend. It waits for the grouped list of eleven apps
 * and its three tabs, then taps one app and checks that both its requests carry app_id 9. Edit
 * mode is exercised in a fixed order: one home app is removed, an app without add rights is
 * refused, and two adds bring the set to seven, after which an eighth is refused. A drag is
 * simulated through the grid's long-click listener and raw touch events. The app list the server
 * answers is then replaced, so the saved order and the refilled home grid can both be checked.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.DragGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** All apps by group, opening one, and editing the seven home apps. */
@RunWith(RobolectricTestRunner.class)
public class AllApplicationActivityTest {

    /**
     * Scrolling makes the RecyclerView bind a holder for the position, and the wait polls until
     * one exists. The lookup is repeated after the wait because findViewHolderForAdapterPosition
     * gives null for a row that is not bound.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void groupsOpenAndEditTheHomeApps() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            AllApplicationActivity apps = Robolectric.setupActivity(AllApplicationActivity.class);
            RecyclerView list = apps.findViewById(R.id.recyclerView_app);
            // The adapter is set and filled after the answer arrives, so the count of eleven is
            // polled rather than read once.
            assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11));
            assertEquals(3, ((TabLayout) apps.findViewById(R.id.tablayout)).getTabCount());

            // open 安全课堂 (flagged new): the click is logged, the flag cleared, the screen opens
            row(list, 10).findViewById(R.id.home_layout).performClick();
            // getNextStartedActivity hands back the most recent recorded start, so the class
            // checked here is the screen the click opened.
            Intent next = shadowOf(apps).getNextStartedActivity();
            assertEquals(SafetyClassActivity.class.getName(), next.getComponent().getClassName());
            // Both requests are sent after the click returns, so each path is polled until it has
            // posted app_id 9.
            assertTrue(Backend.await(() -> "9".equals(SafetyPatrolActivityTest.field(backend, "/api/app/modelClick", "app_id"))));
            assertTrue(Backend.await(() -> "9".equals(SafetyPatrolActivityTest.field(backend, "/api/app/new_module_flow", "app_id"))));

            // edit: remove 危险源, add 闯入报警 (no right to) and 安全课堂, drag, save exactly seven
            apps.findViewById(R.id.tv_bianji).performClick();
            DragGridView mine = apps.findViewById(R.id.grid_view_my);
            // The home grid fills after edit mode opens, so the wait holds until all six tiles
            // exist.
            Backend.await(() -> mine.getChildCount() == 6);
            // Clearing the first tile takes the adapter count from 6 to 5.
            mine.getChildAt(0).findViewById(R.id.ib_clear).performClick();
            assertEquals(5, mine.getAdapter().getCount());
            // Row 7 has no add right, so only the toast appears and the count stays at 5; the rows
            // 10 and 1 that follow take it to 7.
            row(list, 7).findViewById(R.id.ib_clear).performClick();
            assertEquals("无添加权限", ShadowToast.getTextOfLatestToast());
            row(list, 10).findViewById(R.id.ib_clear).performClick();
            row(list, 1).findViewById(R.id.ib_clear).performClick();
            assertEquals(7, mine.getAdapter().getCount());
            // Row 7 is tapped again at seven apps, and now the limit toast shows instead of the
            // rights one.
            row(list, 7).findViewById(R.id.ib_clear).performClick();
            assertEquals("最多不能超过7个应用", ShadowToast.getTextOfLatestToast());

            // drag the first home app (安全巡查) onto the third place
            Backend.await(() -> mine.getChildCount() == 7);
            // The long-click starts a drag on tile 0. The MOVE and UP events land two pixels
            // inside the third tile's top-left corner, which drops the tile on position 2.
            mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0);
            View third = mine.getChildAt(2);
            long t = SystemClock.uptimeMillis();
            mine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, third.getLeft() + 2, third.getTop() + 2, 0));
            mine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, third.getLeft() + 2, third.getTop() + 2, 0));

            // after the save the server lists the seven, and the home grid shows them
            String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/api/app/appListV2.json")), "UTF-8");
            backend.answer("/api/app/appListV2", json.replace("\"auth\":1}],", "\"auth\":1},{\"app_id\":\"9\",\"name\":\"安全课堂\",\"img\":\"\",\"sort\":\"7\",\"group\":\"3\",\"auth\":1}],"));
            // The same edit button is tapped a second time, which saves.
            apps.findViewById(R.id.tv_bianji).performClick();
            assertTrue(Backend.await(() -> !SafetyPatrolActivityTest.field(backend, "/api/app/changeApp", "appIds").isEmpty()));
            // The expected string is the exact order left by the removal, the two additions and
            // the drag.
            assertEquals("6,8,2,4,23,9,1", SafetyPatrolActivityTest.field(backend, "/api/app/changeApp", "appIds"));
            // gv_iamge is filled again from the new list answer, so it is polled until it reaches
            // seven tiles.
            assertTrue(Backend.await(() -> ((android.widget.GridView) apps.findViewById(R.id.gv_iamge)).getAdapter().getCount() == 7));
        }
    }
}
