/*
 * Exercises the duty-history screen end to end. It waits for two records, filters by a day picked
 * in a calendar popup, and checks that the record request includes that day and the user. It then
 * dials a leader from a row's call icon after a confirm dialog and opens a report's detail and its
 * track map. Each started intent is fed to Robolectric.buildActivity, so the detail, map and photo
 * checks run on activities built from the intents the screens really produced.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.RuntimeEnvironment;

/** Duty history by date; call the leader; a report's detail with its track and photos. */
@RunWith(RobolectricTestRunner.class)
public class ReportRecordActivityTest {

    @Test
    public void historyByDateCallsTheLeaderAndOpensAReport() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            ReportRecordActivity history = Robolectric.buildActivity(ReportRecordActivity.class).setup().get();
            ListView list = history.findViewById(R.id.listView);
            // As on the task list, the count includes footers, so this means two record rows.
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount()));
            shadowOf(list).populateItems();
            assertNotNull(PatrolSteps.withText(list, "王保安的值班"));
            assertNotNull(PatrolSteps.withText(list, "值班领导:赵校长"));

            // a day picked on the calendar filters the list
            PatrolSteps.click(history.findViewById(R.id.title_bar).findViewById(R.id.title_img_right));
            View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Taps the calendar cell whose text is the day number; the request check below only
            // looks for a field value ending in -15 and a closing quote, which is the picked day.
            PatrolSteps.click(PatrolSteps.withText(calendar.findViewById(R.id.calendarView), "15"));
            PatrolSteps.click(calendar.findViewById(R.id.tv_sure));
            assertTrue(Backend.await(() -> PatrolSteps.sent(backend, "/api/dutyReport/record", "-15\"", "\"user_id\":\"1001\"")));
            // Waits for the refreshed list before populating items, because the call icon and the
            // item clicks below index into it.
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount()));
            shadowOf(list).populateItems();

            // getChildAt(1) is the second visible row; its call icon opens a dialog whose confirm
            // button starts a dial intent, not a direct call.
            PatrolSteps.click(list.getChildAt(1).findViewById(R.id.ivCall));
            MeSteps.tapInDialog("呼叫");
            Intent dial = PatrolSteps.next(history);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13900000022", dial.getDataString());

            shadowOf(list).performItemClick(1);
            Intent open = PatrolSteps.next(history);
            ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, open).setup().get();
            assertEquals("异常", ((TextView) detail.findViewById(R.id.tvStatus)).getText().toString());
            assertEquals("宿舍楼东门门禁损坏", ((TextView) detail.findViewById(R.id.edtRemark)).getText().toString());
            assertEquals("13900000022", ((TextView) detail.findViewById(R.id.tvLeaderPhone)).getText().toString());
            PatrolSteps.click(detail.findViewById(R.id.ivMap));
            Intent track = PatrolSteps.next(detail);
            assertEquals(ReportMapShowActivity.class.getName(), track.getComponent().getClassName());
            ReportMapShowActivity show = Robolectric.buildActivity(ReportMapShowActivity.class, track).setup().get();
            // the saved track is drawn, so no "no track" notice
            assertNotEquals("未记录值班轨迹", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

            // a report with photos shows them in its grid
            shadowOf(list).performItemClick(0);
            ReportDetailActivity withPhotos = Robolectric.buildActivity(ReportDetailActivity.class, PatrolSteps.next(history)).setup().get();
            android.widget.GridView photos = withPhotos.findViewById(R.id.gvImg);
            // Idling the main looper lets the grid's adapter lay out its children; without it
            // getChildCount would not yet reflect the photo.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, photos.getChildCount());
        }
    }
}
