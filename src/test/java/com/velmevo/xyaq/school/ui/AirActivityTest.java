/*
 * Drives the air quality screens against a stubbed Backend: the device list with online and
 * offline rows, one device's detail screen with its readings and pollution bands, and the contact
 * page shown when no device comes back. detail() is the shared path used by the first two tests.
 * It stubs the device list, opens AirActivity, checks both rows, clicks the first one and builds
 * AirDetailActivity from the captured intent. The readings it is given go into the first device's
 * JSON through the DEVICE template.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.sent;
import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Air quality, the device list and one device's readings with their bands. */
@RunWith(RobolectricTestRunner.class)
public class AirActivityTest {

    /**
     * Template for the first device, with five %s slots filled in the order PM2, PM10, O3, CO,
     * SO2; this is the same order as detail's parameters.
     */
    static final String DEVICE = "{\"dev_id\":\"AQ-001\",\"devName\":\"教学楼大厅\",\"updateTime\":\"2026-09-10 08:30:00\",\"connect_status\":\"1\","
            + "\"T\":\"24.5\",\"H\":\"55\",\"PM2\":\"%s\",\"PM10\":\"%s\",\"O3\":\"%s\",\"CO\":\"%s\",\"SO2\":\"%s\"}";

    /** Opens the device list with these readings for the first device and returns its detail screen. */
    static AirDetailActivity detail(Backend backend, String pm25, String pm10, String o3, String co, String so2) throws Exception {
        // The second device has no readings and connect_status 0, so it only serves the offline
        // row check.
        backend.answer("/api/AirdetectionData/index.html", "{\"status\":1,\"data\":[" + String.format(DEVICE, pm25, pm10, o3, co, so2)
                + ",{\"dev_id\":\"AQ-002\",\"devName\":\"食堂\",\"updateTime\":\"2026-09-10 08:25:00\",\"connect_status\":\"0\"}]}");
        AirActivity air = Robolectric.buildActivity(AirActivity.class).setup().get();
        ListView list = air.findViewById(R.id.base_listview);
        // The list fills after the answer arrives, so the test waits until the adapter exists and
        // holds both devices.
        assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // Passing a null convertView makes the adapter inflate a fresh row to read from.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("设备：教学楼大厅(AQ-001)", text(first, R.id.tv_title));
        assertEquals("最新采集时间：2026-09-10 08:30:00", text(first, R.id.tv_time));
        // connect_status "1" shows 在线 and "0" shows 离线.
        assertEquals("在线", text(first, R.id.tv_status));
        assertEquals("离线", text(list.getAdapter().getView(1, null, list), R.id.tv_status));
        // Clicking the first row starts the detail screen; the captured intent carries the device
        // to it.
        list.performItemClick(first, 0, 0);
        Intent open = shadowOf(air).getNextStartedActivity();
        assertEquals(AirDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(AirDetailActivity.class, open).setup().get();
    }

    @Test
    public void listsDevicesAndShowsOnesReadingsWithBands() throws Exception {
        try (Backend backend = new Backend()) {
            GoodsListActivityTest.signIn(backend);
            // Readings are PM2.5 42, PM10 60, O3 120, CO 0.8 and SO2 12.
            AirDetailActivity detail = detail(backend, "42", "60", "120", "0.8", "12");
            // This sent returns a count, so exactly one list request carried account_id 2001.
            assertEquals(1, sent(backend, "/api/AirdetectionData/index.html", "\"account_id\":\"2001\""));
            assertEquals("设备：教学楼大厅", text(detail, R.id.tv_name));
            assertEquals("设备编号：AQ-001", text(detail, R.id.tv_no));
            // Temperature and humidity are shown as received, with °c and % appended.
            assertEquals("24.5°c", text(detail, R.id.tv_t));
            assertEquals("55%", text(detail, R.id.tv_h));
            assertEquals("良", text(detail, R.id.tv_pm_value));
            // Numeric readings come back with one decimal, so "60" shows as 60.0 and "0.8" stays
            // 0.8.
            assertEquals("60.0", text(detail, R.id.tv_pm10));
            assertEquals("良", text(detail, R.id.tv_pm10_value));
            // O3 120 is displayed here, but its band is checked only in the next test.
            assertEquals("120.0", text(detail, R.id.tv_o3));
            assertEquals("0.8", text(detail, R.id.tv_co));
            assertEquals("优", text(detail, R.id.tv_co_value));
            assertEquals("12.0", text(detail, R.id.tv_so2));
            assertEquals("优", text(detail, R.id.tv_so2_value));
        }
    }

    /** Each pollutant's first band is 优, O3's included; the band edges belong to the lower band. */
    @Test
    public void bandsFollowTheLimits() throws Exception {
        try (Backend backend = new Backend()) {
            GoodsListActivityTest.signIn(backend);
            // Each value sits exactly on the upper edge of its first band: PM2.5 35, PM10 50, O3
            // 160, CO 5, SO2 50.
            AirDetailActivity low = detail(backend, "35", "50", "160", "5", "50");
            assertEquals("优", text(low, R.id.tv_pm_value));
            assertEquals("优", text(low, R.id.tv_pm10_value));
            assertEquals("优", text(low, R.id.tv_o3_value));
            assertEquals("优", text(low, R.id.tv_co_value));
            assertEquals("优", text(low, R.id.tv_so2_value));
            // Values just past the top limits put four pollutants in 严重污染; O3 200.5 only reaches
            // 轻度污染.
            AirDetailActivity high = detail(backend, "251", "421", "200.5", "90.5", "1601");
            assertEquals("严重污染", text(high, R.id.tv_pm_value));
            assertEquals("严重污染", text(high, R.id.tv_pm10_value));
            assertEquals("轻度污染", text(high, R.id.tv_o3_value));
            assertEquals("严重污染", text(high, R.id.tv_co_value));
            assertEquals("严重污染", text(high, R.id.tv_so2_value));
        }
    }

    /** No device (or a failed answer): the product grid and the service number show instead. */
    @Test
    public void withoutDevicesShowsTheContactPage() throws Exception {
        try (Backend backend = new Backend()) {
            GoodsListActivityTest.signIn(backend);
            // status 0 is the failed answer, carrying a message instead of device data.
            backend.answer("/api/AirdetectionData/index.html", "{\"status\":0,\"msg\":\"未绑定设备\"}");
            AirActivity air = Robolectric.buildActivity(AirActivity.class).setup().get();
            // The contact layout appears after the answer is handled, and the device list's
            // refresh layout is hidden.
            assertTrue(Backend.await(() -> air.findViewById(R.id.layout).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, air.findViewById(R.id.swipeRefreshLayout).getVisibility());
            assertTrue(((GridView) air.findViewById(R.id.grid_air)).getAdapter().getCount() > 0);
            // The service number shown on the contact page.
            assertEquals("0000-0000000", text(air, R.id.tv_phone));
        }
    }
}
