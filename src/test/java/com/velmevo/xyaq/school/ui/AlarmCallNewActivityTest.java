/*
 * Covers the one-tap alarm screen against a stubbed Backend. The first test picks an address
 * through the location screen, started for a result whose reply is fed back by hand. It then
 * confirms the call dialog and checks the 110 dial intent and the logged record with the picked
 * address. The second test shows that the plan entry starts nothing by default. Once enterprise id
 * 135 is saved, the same entry offers a dialog that starts EmergencyActivityNew with the plan's
 * extras.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one-tap alarm dials 110 and logs the alarm at the address picked on the map. */
@RunWith(RobolectricTestRunner.class)
public class AlarmCallNewActivityTest {

    @Test
    public void dialsAndLogsThePickedAddress() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            AlarmCallNewActivity call = Robolectric.buildActivity(AlarmCallNewActivity.class).setup().get();

            PatrolSteps.click(call.findViewById(R.id.layout_address));
            // The location picker is started for a result; its intent is used both to build the
            // picker and to deliver the reply.
            Intent pick = shadowOf(call).getNextStartedActivityForResult().intent;
            com.velmevo.xyaq.school.ui.location.MainActivity picker =
                    Robolectric.buildActivity(com.velmevo.xyaq.school.ui.location.MainActivity.class, pick).setup().get();
            ((EditText) picker.findViewById(R.id.et_search)).setText("教学楼东门");
            PatrolSteps.click(picker.findViewById(R.id.btn_search));
            ListView places = picker.findViewById(R.id.lv_address);
            shadowOf(places).populateItems();
            // Tapping the first search result sets RESULT_OK with the place in the result intent.
            PatrolSteps.click(places.getChildAt(0));
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            // The picker's reply is handed back to the alarm screen as if the picker had returned.
            shadowOf(call).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            assertEquals("教学楼东门", ((TextView) call.findViewById(R.id.tvAddress)).getText().toString());

            PatrolSteps.click(call.findViewById(R.id.ivCall));
            // The call only goes ahead after the dialog's 呼叫 button is tapped.
            MeSteps.tapInDialog("呼叫");
            Intent dial = PatrolSteps.next(call);
            // ACTION_DIAL opens the dialer with 110 filled in.
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:110", dial.getDataString());
            // the record carries the picked address, not the located one
            assertTrue(Backend.await(() -> PatrolSteps.sent(backend, "/api/callPolice/add",
                    "\"address\":\"教学楼东门\"", "\"user_id\":\"1001\"", "\"account_id\":\"2001\"")));
        }
    }

    @Test
    public void intruderPlanOnlyWhereTheSchoolAsksForIt() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            AlarmCallNewActivity other = Robolectric.buildActivity(AlarmCallNewActivity.class).setup().get();
            PatrolSteps.click(other.findViewById(R.id.layout));
            // Under the default sign-in, tapping the plan entry starts no activity.
            assertNull(PatrolSteps.next(other));

            // Shared data is cleared before the enterprise id is changed, so the next screen
            // starts from the new preference.
            AppShareData.clear();
            PrefsHelper.getPrefsHelper().savePref("xg_enterprise_id", "135");
            AlarmCallNewActivity call = Robolectric.buildActivity(AlarmCallNewActivity.class).setup().get();
            PatrolSteps.click(call.findViewById(R.id.layout));
            MeSteps.tapInDialog("启动预案");
            Intent plan = shadowOf(call).getNextStartedActivityForResult().intent;
            assertEquals(EmergencyActivityNew.class.getName(), plan.getComponent().getClassName());
            // For enterprise 135 the plan id is 639. The address is 未知 because none was picked on
            // this screen, and autoPlay is set.
            assertEquals("639", plan.getStringExtra("id"));
            assertEquals("未知", plan.getStringExtra("address"));
            assertTrue(plan.getBooleanExtra("autoPlay", false));
        }
    }
}
