/*
 * Exercises the alarm screens against a stubbed Backend. The first test loads the alarm list and
 * picks a type in the filter popup. It then sets an end date through the date dialog and confirms,
 * and checks that the refreshed request carries the chosen type and the shown end time. After
 * that, one row opens a picture viewer and another a video replay. The second test checks that the
 * Tianyan and Hikvision alarm lists label each entry with the channel's name or alarm type.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The alarm list, its filter, an alarm's picture or replay; the Tianyan and Hikvision lists. */
@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    @Test
    public void filtersAndOpensAnAlarm() throws Exception {
        try (Backend backend = new Backend()) {
            // The argument "1" is passed as PatrolSteps expects it; the account and user ids
            // asserted below come from this sign-in.
            PatrolSteps.signedIn(backend, "1");
            AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).setup().get();
            ListView list = alarms.findViewById(R.id.base_listview);
            // The adapter count includes footer views, so this waits for two alarm rows plus any
            // footers.
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount()));
            // The first load sends the account id with an empty begin_time.
            assertTrue(PatrolSteps.sent(backend, "/api/alarm/alarm_list", "\"account_id\":\"2001\"", "\"begin_time\":\"\""));

            // filter by type: the picker lists the server's types after 全部
            // the picker opens once the server's types have come
            assertTrue(Backend.await(() -> {
                // The click runs inside the awaited condition, so each retry tries again to open
                // the picker.
                alarms.findViewById(R.id.et_type).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }));
            // The latest popup window is the type picker just opened.
            PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView types = picker.getContentView().findViewById(R.id.base_listview);
            // Row 1 is the first type from the server, 移动侦测, and picking it fills the type field.
            shadowOf(types).performItemClick(1);
            assertEquals("移动侦测", ((TextView) alarms.findViewById(R.id.et_type)).getText().toString());
            alarms.findViewById(R.id.et_end_time).performClick();   // an end before the start is rejected, not sent
            ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_year)).setValue(2024);
            // tv_select confirms the dialog with its year set to 2024.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
            // The end time is read from the field after the dialog, so the request check matches
            // what the screen shows rather than the picked date.
            String end = ((TextView) alarms.findViewById(R.id.et_end_time)).getText().toString();
            PatrolSteps.click(alarms.findViewById(R.id.btn_confirm));
            // The filtered request carries type_id 1 and that end time.
            assertTrue(Backend.await(() -> PatrolSteps.sent(backend, "/api/alarm/alarm_list", "\"type_id\":\"1\"", "\"end_time\":\"" + end + "\"")));
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount()));

            // Row 0 has a picture, and opening it passes the image list to ImageShowActivity.
            shadowOf(list).performItemClick(0);
            Intent picture = PatrolSteps.next(alarms);
            assertEquals(ImageShowActivity.class.getName(), picture.getComponent().getClassName());
            assertTrue(picture.getStringArrayListExtra(ImageShowActivity.EXTRA_IMAGES).get(0).endsWith("/5001.jpg"));
            // Row 1 has a video, and opening it passes the clip's address to PlayVideoActivity3
            // under "videodata".
            shadowOf(list).performItemClick(1);
            Intent replay = PatrolSteps.next(alarms);
            assertEquals(PlayVideoActivity3.class.getName(), replay.getComponent().getClassName());
            assertTrue(replay.getStringExtra("videodata").endsWith("/5002.mp4"));
        }
    }

    @Test
    public void tianyanAndHikvisionListsNameTheChannel() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            AlarmVideoActivity tianyan = Robolectric.buildActivity(AlarmVideoActivity.class).setup().get();
            ListView list = tianyan.findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
            // populateItems lays out the rows so withText can search their views.
            shadowOf(list).populateItems();
            // the alarm's device and channel find the channel's name
            assertTrue(PatrolSteps.withText(list, "教学楼大厅") != null);
            // The Tianyan request names device TY1001.
            assertTrue(PatrolSteps.sent(backend, "/Api/ty/index", "\"DeviceNo\":\"TY1001\""));

            AlarmVideoHKActivity hk = Robolectric.buildActivity(AlarmVideoHKActivity.class).setup().get();
            ListView hkList = hk.findViewById(R.id.base_listview);
            // Only rows beyond the footers count as loaded Hikvision alarms.
            assertTrue(Backend.await(() -> hkList.getAdapter() != null && hkList.getAdapter().getCount() > hkList.getFooterViewsCount()));
            shadowOf(hkList).populateItems();
            assertTrue(PatrolSteps.withText(hkList, "东门枪机") != null);
            assertTrue(PatrolSteps.withText(hkList, "类型:越界侦测") != null);
        }
    }
}
