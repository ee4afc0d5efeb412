/*
 * Tests CampusBroadcast2Activity, opened by device name through BroadcastSteps.openHub. For the
 * cloud device, the hub asks for zones with that device's id and the account id, then a popup
 * writes the checked zone and terminal ids into the static lists areaList and devList. For the
 * controller device, it logs in once, asks for the state of the box numbers, sets Constants.quyu
 * and termPlayLs, and its title button opens zone control. These results live in static fields, so
 * the values checked are those left by the latest action; a submit with nothing checked clears
 * them both.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The broadcast hub: pick a device, then the zones or terminals to broadcast to. */
@RunWith(RobolectricTestRunner.class)
public class CampusBroadcast2ActivityTest {

    @Test
    public void cloudDeviceTakesTheCheckedZonesAndTerminals() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            // Opening the cloud device sets the static DEVICE_TYPE to "2".
            CampusBroadcast2Activity hub = BroadcastSteps.openHub("操场云广播");
            assertEquals("2", CampusBroadcast2Activity.DEVICE_TYPE);
            // Until zones are chosen, the hub shows a toast asking for a zoned device to be
            // picked.
            assertTrue(LoginSteps.waitFor(() -> "请先选择分区设备".equals(ShadowToast.getTextOfLatestToast())));
            // Reads the JSON body that the hub posted to the zone-list endpoint.
            JSONObject asked = SafetyPatrolActivityTest.sent(backend, "/api/Broadcastvoice/areaList");
            assertEquals("D002", asked.getString("dev_id"));
            assertEquals("2001", asked.getString("account_id"));

            hub.findViewById(R.id.title_btn_right).performClick();
            View pop = BroadcastSteps.popup();
            ListView list = pop.findViewById(R.id.base_listview);
            // Row 0 is not checked here; rows 1 and 2 carry the zone and terminal prefixes that
            // the assertions below compare.
            assertEquals(3, list.getAdapter().getCount());
            assertEquals("分区：分区操场", ((TextView) BroadcastSteps.row(list, 1).findViewById(R.id.tv_item_title)).getText().toString());
            assertEquals("终端：一年级一班", ((TextView) BroadcastSteps.row(list, 2).findViewById(R.id.tv_item_title)).getText().toString());
            ((CheckBox) BroadcastSteps.row(list, 1).findViewById(R.id.cb)).performClick();
            ((CheckBox) BroadcastSteps.row(list, 2).findViewById(R.id.cb)).performClick();
            // Submitting copies the checked rows' ids by kind: zone A2 goes into areaList and
            // terminal C1 into devList.
            pop.findViewById(R.id.tv_sub).performClick();
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
            assertEquals("[A2]", CampusBroadcast2Activity.areaList.toString());
            assertEquals("[C1]", CampusBroadcast2Activity.devList.toString());

            // nothing checked: told so, and nothing is targeted
            hub.findViewById(R.id.title_btn_right).performClick();
            // The popup reopens with the earlier picks still checked, so clicking the same two
            // boxes clears both of them.
            pop = BroadcastSteps.popup();
            list = pop.findViewById(R.id.base_listview);
            ((CheckBox) BroadcastSteps.row(list, 1).findViewById(R.id.cb)).performClick();
            ((CheckBox) BroadcastSteps.row(list, 2).findViewById(R.id.cb)).performClick();
            pop.findViewById(R.id.tv_sub).performClick();
            assertEquals("请选中至少一个分区或终端", ShadowToast.getTextOfLatestToast());
            // An empty submit does more than warn: it also empties both static lists, so no
            // earlier target survives.
            assertTrue(CampusBroadcast2Activity.areaList.isEmpty() && CampusBroadcast2Activity.devList.isEmpty());
        }
    }

    @Test
    public void controllerDeviceLoadsItsBoxesAndOpensZoneControl() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            CampusBroadcast2Activity hub = BroadcastSteps.openHub("教学楼广播主机");
            // The title button takes the first box's name once the boxes have loaded; polled
            // because that load is asynchronous.
            assertTrue(LoginSteps.waitFor(() -> "一号广播盒子".equals(((TextView) hub.findViewById(R.id.title_btn_right)).getText().toString())));
            assertEquals(1, BroadcastSteps.count(backend, "/login"));
            // The state request lists the box numbers 11 and 12 as TermIDs, and termPlayLs then
            // holds one entry per terminal.
            assertEquals("[11,12]", BroadcastSteps.body(backend, "/getTermState;JSESSIONID=").getJSONArray("TermIDs").toString());
            assertEquals("11", Constants.quyu);
            assertEquals(2, CampusBroadcast2Activity.termPlayLs.size());

            // boxes with zones: the title button opens the zone control of the first box
            hub.findViewById(R.id.title_btn_right).performClick();
            Intent next = shadowOf(hub).getNextStartedActivityForResult().intent;
            assertEquals(BroadcastControllerActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("box_id"));
        }
    }
}
