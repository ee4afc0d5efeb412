/*
 * Tests the clock-in screen. Each test answers the rule request with JSON from rule(), whose times
 * decide which clock is due. It then starts the screen with a location written into its fields by
 * reflection and reads the single list row. The tests cover the early-leave popup and the type,
 * status, remarks and time_id sent to addOne, a clock inside and outside the 500 m scope, a
 * re-clock of a saved record through updateOne, and the statistics screen's day and miss counts.
 * start waits for the row, so answers must be set before it is called.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Clocking in and out inside the geofence, re-clocking, leaving early, the statistics calendar. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {

    /** The school's clock-in rule: 500 m around (30.274085, 120.155070), approver 李主任, with the given times. */
    static String rule(String amIn, String pmOut, String list) {
        // am_out and pm_in are fixed at 00:00:00, so only amIn and pmOut vary. list is spliced in
        // as raw text and must be a JSON array.
        return "{\"status\":1,\"data\":{\"time\":{\"approver\":\"1002\",\"username\":\"李主任\",\"time_id\":\"11\",\"latitude\":\"30.274085\","
                + "\"longitude\":\"120.155070\",\"scope\":\"500\",\"am_in\":\"" + amIn + "\",\"am_out\":\"00:00:00\",\"pm_in\":\"00:00:00\","
                + "\"pm_out\":\"" + pmOut + "\"},\"list\":" + list + "}}";
    }

    /** The clock-in screen with one row, after the device reported a location fix (AMap cannot locate under Robolectric). */
    static ActivityController<AttendanceActivity> start(double lat, double lon) throws Exception {
        // setup runs create through resume, so the rule request is already sent when the fields
        // below are written; the row is awaited only after that.
        ActivityController<AttendanceActivity> c = Robolectric.buildActivity(AttendanceActivity.class).setup();
        AttendanceActivity a = c.get();
        // The field names are matched exactly, capitals included, so renaming these fields in the
        // activity breaks the test.
        ReflectionHelpers.setField(a, "address", "杭州市西湖区学院路88号");
        ReflectionHelpers.setField(a, "Latitude", lat);
        ReflectionHelpers.setField(a, "Longitude", lon);
        ListView list = a.findViewById(R.id.base_listview);
        assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        return c;
    }

    static View row(AttendanceActivity a) {
        ListView list = a.findViewById(R.id.base_listview);
        // Passing a null convertView makes the adapter inflate a fresh row from its current data
        // on each call, and that row is not attached to the list.
        return list.getAdapter().getView(0, null, list);
    }

    /** The field last sent to path, for use inside Backend.await. */
    static String sentNow(Backend backend, String path, String field) {
        try {
            return LoginSteps.sent(backend, path, field);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void leavingEarlyAsksAReasonAndThenStatistics() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            // With am_in at 00:00:00 and pm_out at 23:59:00, the row offers the clock-out. Tapping
            // it opens a popup that asks for a reason, and confirming sends type 4 and status 4.
            backend.answer("/api/clockIn/index", rule("00:00:00", "23:59:00", "[]"));
            backend.answer("/api/clockIn/addOne", "{\"status\":1,\"msg\":\"打卡成功\",\"data\":\"\"}");
            // This answer feeds the statistics screen: work 12 and lost 2 become "上班:12天" and
            // "缺卡:2次", and its single record gives one row.
            backend.answer("/api/clockIn/clockInList", "{\"status\":1,\"data\":{\"work\":\"12\",\"later\":\"1\",\"early\":\"0\",\"lost\":\"2\","
                    + "\"time\":{\"am_in\":\"08:00:00\",\"am_out\":\"00:00:00\",\"pm_in\":\"00:00:00\",\"pm_out\":\"17:30:00\"},\"list\":["
                    + "{\"id\":\"501\",\"type\":\"1\",\"time\":\"07:52:10\",\"status\":\"1\",\"location\":\"学院路\",\"resub_state\":\"0\"}]}}");
            ActivityController<AttendanceActivity> c = start(30.274085, 120.155070);
            AttendanceActivity a = c.get();
            View row = row(a);
            assertEquals("下班打卡", text(row, R.id.tv_card_type));
            assertEquals("正常", text(row, R.id.tv_address_state));

            PatrolSteps.click(row.findViewById(R.id.layout_card));
            // pop is the activity's own field, and the same window then shows the result, so the
            // wait checks that its title has changed to 打卡成功.
            View pop = a.pop.getContentView();
            ((TextView) pop.findViewById(R.id.tv_5)).setText("参加家长会");
            PatrolSteps.click(pop.findViewById(R.id.btn_confirm));
            assertTrue(Backend.await(() -> a.pop.isShowing() && a.pop.getContentView().findViewById(R.id.btn_confirm) instanceof TextView
                    && "打卡成功".equals(text(a.pop.getContentView(), R.id.tv_title))));
            // remarks is the text typed into the popup, and time_id 11 comes from the rule answer.
            assertEquals("4", LoginSteps.sent(backend, "/api/clockIn/addOne", "type"));
            assertEquals("4", LoginSteps.sent(backend, "/api/clockIn/addOne", "status"));
            assertEquals("参加家长会", LoginSteps.sent(backend, "/api/clockIn/addOne", "remarks"));
            assertEquals("杭州市西湖区学院路88号", LoginSteps.sent(backend, "/api/clockIn/addOne", "location"));
            assertEquals("11", LoginSteps.sent(backend, "/api/clockIn/addOne", "time_id"));

            PatrolSteps.click(a.findViewById(R.id.iv_detail));
            AttendanceStatisticsActivity stats = StudentsAttendanceActivityTest.open(a, AttendanceStatisticsActivity.class);
            assertTrue(Backend.await(() -> "上班:12天".equals(((TextView) stats.findViewById(R.id.tv1)).getText().toString())));
            assertEquals("缺卡:2次", ((TextView) stats.findViewById(R.id.tv4)).getText().toString());
            ListView records = stats.findViewById(R.id.base_listview);
            assertEquals(1, records.getAdapter().getCount());
            // Destroying the controller ends the screen inside the try block, while the backend is
            // still open.
            c.destroy();
        }
    }

    @Test
    public void clockInInsideOrOutsideTheGeofence() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            // With am_in at 23:59:00 and pm_out at 00:00:00 the clock-in is due, so at the fence
            // centre type 1 and status 1 are sent.
            backend.answer("/api/clockIn/index", rule("23:59:00", "00:00:00", "[]"));
            backend.answer("/api/clockIn/addOne", "{\"status\":1,\"msg\":\"打卡成功\",\"data\":\"\"}");
            ActivityController<AttendanceActivity> c = start(30.274085, 120.155070);
            assertEquals("上班打卡", text(row(c.get()), R.id.tv_card_type));
            PatrolSteps.click(row(c.get()).findViewById(R.id.layout_card));
            // Waits until any status has been posted, then reads the exact values.
            assertTrue(Backend.await(() -> sentNow(backend, "/api/clockIn/addOne", "status") != null));
            assertEquals("1", LoginSteps.sent(backend, "/api/clockIn/addOne", "status"));
            assertEquals("1", LoginSteps.sent(backend, "/api/clockIn/addOne", "type"));
            c.destroy();

            // about 2 km away: 外勤
            ActivityController<AttendanceActivity> far = start(30.292085, 120.155070);
            View row = row(far.get());
            assertEquals("外勤", text(row, R.id.tv_address_state));
            PatrolSteps.click(row.findViewById(R.id.layout_card));
            // The same backend keeps the earlier post with status 1, so the wait looks for "2" to
            // tell the second post apart.
            assertTrue(Backend.await(() -> "2".equals(sentNow(backend, "/api/clockIn/addOne", "status"))));
            far.destroy();
        }
    }

    @Test
    public void reClockBeforeTheTime() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            // A saved type-1 record with resub_state 0 shows its location and the re-clock button
            // and hides the apply button. Tapping re-clock posts its id, 501, to the updateOne
            // path, which starts with a capital C.
            backend.answer("/api/clockIn/index", rule("23:59:00", "00:00:00",
                    "[{\"id\":\"501\",\"type\":\"1\",\"time\":\"07:52:10\",\"status\":\"1\",\"location\":\"学院路\",\"resub_state\":\"0\"}]"));
            backend.answer("/api/ClockIn/updateOne", "{\"status\":1,\"msg\":\"已重新打卡\",\"data\":\"\"}");
            ActivityController<AttendanceActivity> c = start(30.274085, 120.155070);
            View row = row(c.get());
            assertEquals("学院路", text(row, R.id.tv_address));
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_reset).getVisibility());
            assertFalse(row.findViewById(R.id.tv_shengqing).getVisibility() == View.VISIBLE);
            PatrolSteps.click(row.findViewById(R.id.tv_reset));
            assertTrue(Backend.await(() -> "501".equals(sentNow(backend, "/api/ClockIn/updateOne", "id"))));
            c.destroy();
        }
    }

    @Test
    public void afternoonOnlyScheduleShowsTheDoneClockOut() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            // Only pm_out is set, and a type-4 record already exists, so the row shows that
            // record's location.
            backend.answer("/api/clockIn/index", rule("00:00:00", "17:30:00",
                    "[{\"id\":\"502\",\"type\":\"4\",\"time\":\"17:31:05\",\"status\":\"1\",\"location\":\"学院路\",\"resub_state\":\"0\"}]"));
            ActivityController<AttendanceActivity> c = start(30.274085, 120.155070);
            assertEquals("学院路", text(row(c.get()), R.id.tv_address));
            c.destroy();
        }
    }
}
