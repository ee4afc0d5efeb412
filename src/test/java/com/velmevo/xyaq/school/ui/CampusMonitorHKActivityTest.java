/*
 * One test of CampusMonitorHKActivity and HKVideoActivity, run against the Backend stub and a
 * server socket on the loopback address that acts as the DVR. The group list points the channel's
 * ip, port and credentials at that socket, so opening the channel connects to it. A thread counts
 * each connection and writes the same eight bytes to it. The test then takes a snapshot, toggles
 * recording and starts talk. With no broadcast devices, talk falls back to the older boxes and
 * needs an area picked from a popup.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.MonitorChildModel;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Hikvision monitoring: groups and channels, then live view, snapshot and recording from the DVR. */
@RunWith(RobolectricTestRunner.class)
public class CampusMonitorHKActivityTest {

    @Test
    public void channelLiveViewSnapshotAndRecord() throws Exception {
        // Incremented by the device thread on every accepted connection; written from that thread
        // and read from the test thread, hence atomic.
        AtomicInteger logins = new AtomicInteger();
        // Port 0 lets the system pick a free port, with a backlog of 5, bound to loopback only.
        try (Backend backend = new Backend();
             ServerSocket dvr = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            // a DVR on this machine that streams a few bytes to whoever connects
            Thread device = new Thread(() -> {
                try {
                    // Each accepted socket gets the bytes and is then left open. The loop ends
                    // only when closing the ServerSocket at the end of the try makes accept()
                    // throw.
                    while (true) {
                        Socket s = dvr.accept();
                        logins.incrementAndGet();
                        OutputStream out = s.getOutputStream();
                        out.write(new byte[]{0, 0, 1, (byte) 0xBA, 1, 2, 3, 4});
                        out.flush();
                    }
                } catch (Exception e) {
                    // closed
                }
            });
            // A daemon thread, so it cannot keep the JVM alive if the socket is never closed.
            device.setDaemon(true);
            device.start();
            CampusMonitorTyActivityTest.videoServer(backend);
            backend.answer("/api/camera/group_list", "{\"status\":1,\"data\":[{\"group_name\":\"门卫室\",\"list\":["
                    + "{\"channelName\":\"北门\",\"channelNo\":\"1\",\"ip_address\":\"127.0.0.1\",\"port\":\"" + dvr.getLocalPort()
                    + "\",\"video_account\":\"admin\",\"video_password\":\"pw\"}]}]}");
            CampusMonitorHKActivity screen = Robolectric.buildActivity(CampusMonitorHKActivity.class).setup().get();
            ExpandableListView list = screen.findViewById(R.id.listview_job);
            assertTrue(Backend.await(() -> list.getExpandableListAdapter() != null && list.isGroupExpanded(0)));
            // This screen asks for its camera groups with vender 5.
            assertEquals("5", SafetyPatrolActivityTest.field(backend, "/api/camera/group_list", "vender"));
            Backend.await(() -> list.getChildCount() > 1);
            list.performItemClick(list.getChildAt(1), 1, 0);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(HKVideoActivity.class.getName(), next.getComponent().getClassName());
            // The channel model is passed whole as a serializable extra.
            assertEquals("北门", ((MonitorChildModel) next.getSerializableExtra("HKVideo")).getChannelName());

            // Snapshot and recording need mounted external storage with free space; the registered
            // StatFs counts provide that space.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
            HKVideoActivity video = Robolectric.buildActivity(HKVideoActivity.class, next).setup().get();
            // Building the video screen connects to the DVR exactly once.
            assertEquals(1, logins.get());
            // the preview starts a moment later, once the stream header has come in a snapshot can be taken
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The snapshot tap is repeated because it only succeeds once the delayed preview has
            // received the stream header.
            assertTrue(Backend.await(() -> {
                video.findViewById(R.id.iv_screenshots_btn).performClick();
                return "截屏成功，已保存至相册！".equals(ShadowToast.getTextOfLatestToast());
            }));

            // The same button starts and stops recording, showing and then hiding the recording
            // layout.
            video.findViewById(R.id.iv_camera_btn).performClick();
            assertEquals("开始录像...", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, video.findViewById(R.id.realplay_record_ly).getVisibility());
            video.findViewById(R.id.iv_camera_btn).performClick();
            assertEquals("录像结束", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, video.findViewById(R.id.realplay_record_ly).getVisibility());

            // talk starts by asking for the account's broadcast devices; with none, the older boxes are loaded
            backend.answer("/api/Broadcastvoice/broadcastbox", "{\"status\":1,\"data\":[]}");
            backend.answer("/index.php/Api/SafevoicenewApi/getbox.html", "{\"status\":1,\"data\":["
                    + "{\"box_id\":\"-1\",\"box_num\":\"11\",\"box_name\":\"教学楼\"},{\"box_id\":\"-1\",\"box_num\":\"12\",\"box_name\":\"操场\"}]}");
            video.findViewById(R.id.iv_talk_btn).performClick();
            // Talk first asks for the account's broadcast devices.
            assertTrue(Backend.await(() -> "2001".equals(SafetyPatrolActivityTest.field(backend, "/api/Broadcastvoice/broadcastbox", "account_id"))));
            TextView area = video.findViewById(R.id.tv_address);
            // Each poll idles the looper by 500 ms until the area label shows the first box's
            // name.
            assertTrue(Backend.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return "教学楼".contentEquals(area.getText());
            }));
            // Even with a name shown, the call tap only toasts until an area has been picked from
            // the popup.
            video.findViewById(R.id.layout_call_check).performClick();
            assertEquals("请先选择对讲区域", ShadowToast.getTextOfLatestToast());
            area.performClick();
            // The box list lives in the most recent PopupWindow shown in the app; picking item 1
            // switches the area to the second box.
            ListView boxes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_address);
            assertEquals(2, boxes.getAdapter().getCount());
            shadowOf(boxes).performItemClick(1);
            assertEquals("选择区域成功", ShadowToast.getTextOfLatestToast());
            assertEquals("操场", area.getText().toString());
        }
    }
}
