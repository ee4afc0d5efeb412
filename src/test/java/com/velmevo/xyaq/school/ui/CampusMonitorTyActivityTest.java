/*
 * Tests CampusMonitorTyActivity, PlayVideoActivity3 and the XGPClient singleton against the
 * Backend stub and TyCamera, a local camera server whose received messages camera() searches. The
 * videoServer() helper also serves the two other monitoring test classes. It signs in, points the
 * testRadioIp preference and the Constants URLs at the backend, then closes any camera connections
 * left from an earlier test. The camera protocol is checked by message cmd codes, both through the
 * screens and through direct XGPClient calls.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.TY.netservice.XGPClient;
import com.velmevo.xyaq.school.TyCamera;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Tianyan monitoring over the camera server's TCP protocol. */
@RunWith(RobolectricTestRunner.class)
public class CampusMonitorTyActivityTest {

    /**
     * One device with two channels whose ChannelImage is empty; the grid shows each name and its
     * channel number.
     */
    static final String LIST = "{\"status\":1,\"data\":[{\"DeviceNo\":\"TY1001\",\"ChannelCount\":\"2\",\"channelData\":["
            + "{\"ChannelNo\":\"1\",\"ChannelName\":\"校门口\",\"ChannelIp\":\"192.168.1.64\",\"ChannelImage\":\"\"},"
            + "{\"ChannelNo\":\"2\",\"ChannelName\":\"操场\",\"ChannelIp\":\"192.168.1.65\",\"ChannelImage\":\"\"}]}]}";

    /** The video server the sign-in sets from testRadioIp: this machine. */
    static void videoServer(Backend backend) throws Exception {
        // Strips the scheme from backend.url, leaving host:port for the preference; CAll_URL keeps
        // only the host part before the colon.
        SafetyPatrolActivityTest.signIn(backend);
        String hostPort = backend.url.substring("http://".length());
        PrefsHelper.getPrefsHelper().savePref("testRadioIp", hostPort);
        Constants.CAll_URL = hostPort.split(":")[0];
        Constants.CAll_URL_api = "http://" + hostPort;
        // the camera connection is kept per process; a screen of an earlier test may have left it open
        XGPClient.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).closeTcpClients();
    }

    /**
     * True when a single recorded message contains every fragment; with no fragments, any message
     * matches. A failure to read the messages gives false, so callers can poll.
     */
    static boolean camera(TyCamera camera, String... parts) {
        try {
            for (String line : camera.requests()) {
                boolean all = true;
                for (String p : parts) all &= line.contains(p);
                if (all) return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Test
    public void channelsSnapshotRenameAndLiveVideo() throws Exception {
        try (Backend backend = new Backend(); TyCamera camera = new TyCamera()) {
            videoServer(backend);
            backend.answer("/Api/ty/newlist", LIST);
            backend.answer("/Api/ty/change", "{\"status\":1,\"msg\":\"ok\"}");
            CampusMonitorTyActivity screen = Robolectric.buildActivity(CampusMonitorTyActivity.class).setup().get();
            GridView grid = screen.findViewById(R.id.base_listview);
            // The adapter is set asynchronously; measure and layout then make the grid create its
            // child views, which getChildAt needs.
            assertTrue(Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            assertEquals("校门口", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
            assertEquals("通道号2", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_item_content)).getText().toString());

            // a channel without a picture: live video opens, and a snapshot is taken over TCP and uploaded
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            Intent play = shadowOf(screen).getNextStartedActivity();
            assertEquals(PlayVideoActivity3.class.getName(), play.getComponent().getClassName());
            assertEquals("TY1001", play.getStringExtra("devicecode"));
            assertEquals(1, play.getIntExtra("channelnum", 0));
            assertTrue(Backend.await(() -> "1".equals(SafetyPatrolActivityTest.field(backend, "/Api/ty/change", "type"))));
            assertTrue(camera(camera, "\"cmd\":\"0x01\"", "\"UserName\""));
            assertTrue(camera(camera, "\"cmd\":\"0x08\"", "\"DeviceNo\":\"TY1001\"", "\"ChannelNo\":1"));
            assertEquals("1", SafetyPatrolActivityTest.field(backend, "/Api/ty/change", "ChannelNo"));
            assertTrue(SafetyPatrolActivityTest.field(backend, "/Api/ty/change", "files").startsWith("data:image/jpg;base64,"));

            // The controller is kept so the screen can be paused and resumed below.
            org.robolectric.android.controller.ActivityController<PlayVideoActivity3> player = Robolectric.buildActivity(PlayVideoActivity3.class, play).setup();
            View spinner = player.get().findViewById(R.id.progressBar_video);
            // The spinner hides once playback has started, after a 0x09 request for device TY1001,
            // channel 1.
            assertTrue(Backend.await(() -> spinner.getVisibility() == View.GONE));
            assertTrue(camera(camera, "\"cmd\":\"0x09\"", "\"DeviceNo\":\"TY1001\"", "\"ChannelNo\":1"));
            // the screen is kept awake only while it shows
            player.pause();
            assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
            player.resume();
            assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());

            // rename channel 2 by a long press
            grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            ((EditText) dialog.findViewById(R.id.ed_title)).setText("操场东侧");
            dialog.findViewById(R.id.txt_sure).performClick();
            assertTrue(Backend.await(() -> "操场东侧".equals(SafetyPatrolActivityTest.field(backend, "/Api/ty/change", "ChannelName"))));
            assertEquals("2", SafetyPatrolActivityTest.field(backend, "/Api/ty/change", "type"));
            assertEquals("2", SafetyPatrolActivityTest.field(backend, "/Api/ty/change", "ChannelNo"));
        }
    }

    @Test
    public void alarmRecordingPlaysToItsEnd() throws Exception {
        try (Backend backend = new Backend(); TyCamera camera = new TyCamera()) {
            videoServer(backend);
            // onlineVideo 2 with an alarm id plays a recording; the extras describe 5 parts of 64
            // for 320 in all.
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlayVideoActivity3.class)
                    .putExtra("onlineVideo", 2).putExtra("alarmid", "A0001")
                    .putExtra("totallength", 320).putExtra("fixlength", 64).putExtra("partcount", 5);
            PlayVideoActivity3 player = Robolectric.buildActivity(PlayVideoActivity3.class, intent).setup().get();
            TextView tip = player.findViewById(R.id.textView29);
            // Polled until the tip shows its end text; the camera must have received a 0x05
            // request with the alarm id.
            assertTrue(Backend.await(() -> tip.getText().toString().startsWith("本次录像播放结束")));
            assertTrue(camera(camera, "\"cmd\":\"0x05\"", "\"AlarmId\":\"A0001\""));
        }
    }

    /** The protocol rules the screens rest on: a rejected login keeps id 0, answers match their requests. */
    @Test
    public void protocolLoginAndAnswers() throws Exception {
        try (Backend backend = new Backend(); TyCamera camera = new TyCamera()) {
            videoServer(backend);
            XGPClient client = XGPClient.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
            // The singleton may still hold an id from an earlier screen, so it is cleared before
            // the rejected login is checked.
            client.loginId = 0;
            // Empty credentials are refused: login returns 0 and errorInfo holds the server's
            // message.
            assertEquals(0, client.login("", ""));
            assertEquals("用户名或密码错误", client.errorInfo);
            int id = client.login("YOUR_USER_NAME", "YOUR_PASSWORD");
            assertTrue(id > 0);
            assertTrue(client.queryDeviceInfo());
            // Channel 2's image carries a bitmap, while channel 9 gives null and sets errorInfo.
            assertNotNull(client.queryDeviceImage("TY1001", "2").getBitmap());
            assertNull(client.queryDeviceImage("TY1001", "9"));
            assertEquals("通道不存在", client.errorInfo);
            assertTrue(client.requestRealTimeVideo("TY1001", 1));
            assertTrue(client.requestStopVideo());
            // At least one 0x02 message carried the id returned by the successful login.
            assertTrue(camera(camera, "\"cmd\":\"0x02\"", "\"loginId\":" + id));
            // Closes the singleton's connections so the next test does not inherit them.
            client.closeTcpClients();
        }
    }
}
