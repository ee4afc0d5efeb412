/*
 * Checks the screen that lists the signed-in teacher's pending patrols for today, using a local
 * Backend and the PatrolSteps helpers. Opened with no extras, it must request today's flow with
 * status 0 for pid 1001 and show exactly one row. Tapping that row opens its detail for result,
 * and the scanner can be started both from the detail and from the list's own button.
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
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/** My pending patrols today; open one, or start a scan. */
@RunWith(RobolectricTestRunner.class)
public class PatrolRecordMeActivityTest {

    @Test
    public void listsOnlyMyPendingPatrolsAndOpensOneOrTheScanner() throws Exception {
        try (Backend backend = new Backend()) {
            // The identity "0" is stored in prefs, so this teacher sees the one pending patrol the
            // backend returns.
            PatrolSteps.signedIn(backend, "0");
            // Opened with no extras, as the notice screens do
            PatrolRecordMeActivity mine = Robolectric.buildActivity(PatrolRecordMeActivity.class).setup().get();
            ListView list = mine.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 1));
            // The date is formatted with the same pattern the request carries, so the check
            // matches only a request for today.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            assertTrue(PatrolSteps.sent(backend, "/Api/inspectionew/inspectionflow", "\"static_date\":\"" + today + "\"",
                    "\"status\":\"0\"", "\"pid\":\"1001\""));
            // A null convertView makes the adapter inflate a fresh row, which can be read without
            // the ListView having laid out any children.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("教学楼早间巡查", ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
            assertEquals("待巡查", ((TextView) row.findViewById(R.id.tv_item_status)).getText().toString());
            assertEquals("08:00 - 10:00", ((TextView) row.findViewById(R.id.tv_item_content)).getText().toString());

            list.performItemClick(row, 0, 0);
            // The detail is started for result with request code 101, and the flow id is passed as
            // a string extra.
            ShadowActivity.IntentForResult open = shadowOf(mine).getNextStartedActivityForResult();
            assertEquals(101, open.requestCode);
            assertEquals("301", open.intent.getStringExtra("flow_id"));
            RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, open.intent).setup().get();
            TextView scan = detail.findViewById(R.id.btn_submit);
            assertEquals("扫码巡查", scan.getText().toString());
            assertEquals("巡查人：张老师", ((TextView) detail.findViewById(R.id.teacher_name)).getText().toString());
            // PatrolSteps.click idles the main looper after the tap, so a later tap on another
            // view is not swallowed.
            PatrolSteps.click(scan);
            assertEquals(CaptureActivity.class.getName(), PatrolSteps.next(detail).getComponent().getClassName());

            // The list's own submit button also starts the scanner, without going through a
            // detail.
            PatrolSteps.click(mine.findViewById(R.id.btn_submit));
            Intent scanner = PatrolSteps.next(mine);
            assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        }
    }
}
