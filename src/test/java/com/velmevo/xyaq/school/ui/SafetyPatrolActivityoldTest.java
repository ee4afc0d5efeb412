/*
 * Checks that SafetyPatrolActivityold loads its items from the host in the prefs, and that
 * PhotoActivity's page indicator follows its pager. The patrol screen is built from an intent
 * created over a running SafetyPatrolNewActivity; the test waits for the inspector line, then
 * checks the request fields and that no request text names a 192.168 address. The photo part fills
 * the static PhotoActivity.bitmap list before building the viewer, because the viewer pages over
 * that list.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older patrol screen loads its items from the configured backend; its photo viewer pages. */
@RunWith(RobolectricTestRunner.class)
public class SafetyPatrolActivityoldTest {

    @Test
    public void olderPatrolScreenReadsTheConfiguredBackendAndPhotoViewerPages() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            // Nothing in the app opens it; it is started from inside the running app (here over the patrol home)
            SafetyPatrolNewActivity home = Robolectric.buildActivity(SafetyPatrolNewActivity.class).setup().get();
            // insp_id "11" and flow_id "301" from these extras must reappear in the new_detail
            // request.
            Intent intent = new Intent(home, SafetyPatrolActivityold.class).putExtra("task_name", "日常巡查").putExtra("insp_id", "11").putExtra("flow_id", "301")
                    .putExtra("address", "教学楼一楼").putExtra("task_time", "08:00-10:00");
            SafetyPatrolActivityold patrol = Robolectric.buildActivity(SafetyPatrolActivityold.class, intent).setup().get();
            TextView teacher = patrol.findViewById(R.id.teacher_name);
            assertTrue(Backend.await(() -> "巡查人：张老师".equals(teacher.getText().toString())));
            // The item count is read only after the inspector line is set, so both come from the
            // same loaded detail.
            assertEquals(3, ((ListView) patrol.findViewById(R.id.base_listview)).getAdapter().getCount());
            assertEquals(View.VISIBLE, patrol.findViewById(R.id.btn_submit).getVisibility());
            assertTrue(PatrolSteps.sent(backend, "/Api/Inspection/new_detail", "\"insp_id\":\"11\"", "\"flow_id\":\"301\""));
            // Any recorded request containing "192.168" fails the test, so every call must go to
            // backend.url.
            assertFalse(backend.requests().stream().anyMatch(r -> r.contains("192.168")));
            // the inspector's sheet names them, and picking it shows the name
            teacher.performClick();
            MeSteps.tapInDialog("张老师");
            assertEquals("张老师", ShadowToast.getTextOfLatestToast());

            // The photo viewer opened at the second of two photos
            PhotoActivity.bitmap.clear();
            PhotoActivity.bitmap.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            PhotoActivity.bitmap.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class,
                    new Intent(patrol, PhotoActivity.class).putExtra("ID", 1)).setup().get();
            assertEquals("2/2", ((TextView) photos.findViewById(R.id.tv_indicator)).getText().toString());
            ViewPager pager = photos.findViewById(R.id.viewpager);
            // Moving the pager to item 0 must update the indicator to "1/2".
            pager.setCurrentItem(0);
            assertEquals("1/2", ((TextView) photos.findViewById(R.id.tv_indicator)).getText().toString());
        }
    }
}
