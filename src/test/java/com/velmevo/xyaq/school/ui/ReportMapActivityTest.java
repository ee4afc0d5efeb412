/*
 * Walks a duty shift on the map screen. With location permissions granted and GPS enabled in the
 * shadow LocationManager, tapping submit starts duty through the backend, and fixes are pushed
 * straight into the screen's location listener. Ending duty through a confirm dialog finishes the
 * screen with a result. That result must carry the track as a JSON list of string
 * latitude/longitude pairs, plus the path of a non-empty map image file.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.amap.api.location.AMapLocation;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On duty, each move of the position adds to the track; ending duty hands back the
 * track and a map snapshot. (Under Robolectric AMap's client gives no high-accuracy fix, so the
 * fixes go to the screen's AMapLocationListener the way the client hands them over.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReportMapActivityTest {

    @Test
    public void recordsTheTrackAndEndsDuty() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            Application app = RuntimeEnvironment.getApplication();
            // Permissions and the enabled GPS provider are set before setup(), so they are already
            // in place when the activity is created.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            ReportMapActivity map = Robolectric.buildActivity(ReportMapActivity.class,
                    new Intent().putExtra("mReportId", "41")).setup().get();

            PatrolSteps.click(map.findViewById(R.id.btnSubmit));
            // The layout turning visible is the sign that duty has started, and the start request
            // must name the report id passed in the intent extra.
            assertTrue(Backend.await(() -> map.findViewById(R.id.layout).getVisibility() == View.VISIBLE));
            assertTrue(PatrolSteps.sent(backend, "/Api/dutyReport/start", "\"report_id\":\"41\""));
            map.mAMapLocationListener.onLocationChanged(fix(34.2301, 108.8921));
            map.mAMapLocationListener.onLocationChanged(fix(34.2306, 108.8930));
            map.mAMapLocationListener.onLocationChanged(fix(34.2306, 108.8930)); // no move, no point
            map.mAMapLocationListener.onLocationChanged(fix(34.2312, 108.8934));

            PatrolSteps.click(map.findViewById(R.id.btnEnd));
            MeSteps.tapInDialog("结束值班并返回");
            assertTrue(Backend.await(map::isFinishing));
            assertTrue(PatrolSteps.sent(backend, "/Api/DutyReport/end", "\"report_id\":\"41\"", "\"report_uid\":\"1001\""));
            assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
            Intent result = shadowOf(map).getResultIntent();
            // The track has three points, not four, because the repeated fix adds nothing; each
            // double is written in its shortest form, so 108.8930 comes back as 108.893.
            assertEquals("[[\"34.2301\",\"108.8921\"],[\"34.2306\",\"108.893\"],[\"34.2312\",\"108.8934\"]]",
                    result.getStringExtra("mMarkListJson"));
            assertTrue(new File(result.getStringExtra("mMapImage")).length() > 0);
        }
    }

    /**
     * Builds a GPS fix with error code 0, which the listener receives as a successful location.
     */
    private static AMapLocation fix(double lat, double lng) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setErrorCode(0);
        return location;
    }
}
