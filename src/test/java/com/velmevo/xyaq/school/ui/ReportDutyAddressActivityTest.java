/*
 * Loads the duty points of report 41 from a Backend, checks their texts, and compares a checked
 * point with an unchecked one. It then submits a check-in with the content box unchecked. The test
 * ends by waiting for the hazard preference to be set and for the point list to be requested
 * again.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The duty points on the route; an open point is scanned, an abnormal one reports a hazard. */
@RunWith(RobolectricTestRunner.class)
public class ReportDutyAddressActivityTest {

    @Test
    public void checksAndScansDutyPoints() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            ReportDutyAddressActivity points = Robolectric.buildActivity(ReportDutyAddressActivity.class,
                    new Intent().putExtra("mReportId", "41").putExtra("isReport", true)).setup().get();
            ListView list = points.findViewById(R.id.listView);
            // The adapter count includes footer views, so the target is three stubbed points plus
            // however many footers the list has.
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 3 + list.getFooterViewsCount()));
            assertTrue(PatrolSteps.sent(backend, "/Api/DutyReport/reportInspList", "\"report_id\":\"41\""));
            // populateItems lays out the list's child views so withText can find rows by their
            // displayed text.
            shadowOf(list).populateItems();
            assertNotNull(PatrolSteps.withText(list, "巡查点名称:宿舍楼东门"));
            assertNotNull(PatrolSteps.withText(list, "巡查状态：异常"));
            assertNotNull(PatrolSteps.withText(list, "巡查状态：未巡查"));

            // Row 0 is already checked and only gives a toast. Row 2 is unchecked and starts the
            // scanner, with the report id as the int 41 and isReport true.
            shadowOf(list).performItemClick(0);
            assertEquals("该巡查点已巡查", ShadowToast.getTextOfLatestToast());
            shadowOf(list).performItemClick(2);
            Intent scan = PatrolSteps.next(points);
            assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
            assertEquals(41, scan.getIntExtra("mReportId", 0));
            assertTrue(scan.getBooleanExtra("isReport", false));

            // the scanner hands a point's code to the check-in screen; abnormal flags a hazard
            ReportQrcodeActivity check = Robolectric.buildActivity(ReportQrcodeActivity.class, new Intent()
                    .putExtra("mUserId", "1001").putExtra("mReportId", 41)
                    .putExtra("mQrcodeNumber", "0").putExtra("mInspId", "3")).setup().get();
            ((CheckBox) check.findViewById(R.id.cbContent)).setChecked(true);
            ((CheckBox) check.findViewById(R.id.cbContent)).setChecked(false);
            // The check-in screen is built directly with the extras a scanned code would bring.
            // Checking and then unchecking the box leaves it unchecked, and the request reports
            // that as insp_status "2".
            PatrolSteps.click(check.findViewById(R.id.btnSubmit));
            assertTrue(Backend.await(() -> PatrolSteps.sent(backend, "/Api/dutyReport/read_qrcode",
                    "\"report_id\":\"41\"", "\"insp_status\":\"2\"", "\"insp_id\":\"3\"")));
            // The abnormal check-in must set the hasDanger preference.
            assertTrue(Backend.await(() -> PrefsHelper.getPrefsHelper().getPref("hasDanger", false)));
            // the list reloads on the check-in's event
            assertTrue(Backend.await(() -> requests(backend, "/api/dutyreport/reportinsplist") >= 2));
        }
    }

    /**
     * Counts logged requests whose path equals the given one, comparing in lower case so
     * "/Api/DutyReport/reportInspList" matches. The IOException from requests() is rethrown
     * unchecked so the helper can be called inside await's lambda.
     */
    private static long requests(Backend backend, String path) {
        try {
            return backend.requests().stream().filter(r -> r.toLowerCase().contains("\"path\":\"" + path + "\"")).count();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
