/*
 * Tests CampusMonitorActivity, where the saved xg_vender preference chooses how a channel plays:
 * "0" leads to EZRealPlayActivity and "7" to WebViewVideoActivity. open() sets up sign-in and the
 * video server, stubs the token and the camera groups, and waits for the first group to be
 * expanded. The helpers requests() and body() scan the backend's request log, one JSON object per
 * line, matching the path without regard to case. The web-player test also stubs the broadcast
 * endpoints and runs a full talk session, from terminal lookup through start and stop.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.ez.ui.realplay.EZRealPlayActivity;
import com.velmevo.xyaq.school.util.PrefsHelper;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** EZVIZ monitoring, and live talk over the campus broadcast from the web player. */
@RunWith(RobolectricTestRunner.class)
public class CampusMonitorActivityTest {

    /**
     * One group holding two channels of the same device, each with its own live URL and access
     * token; the group header shows the count 2.
     */
    static final String GROUPS = "{\"status\":1,\"data\":[{\"group_name\":\"教学楼\",\"list\":["
            + "{\"channelName\":\"一楼大厅\",\"channelNo\":\"1\",\"deviceSerial\":\"D100\",\"ezopenUrl\":\"ezopen://d100/1.live\",\"accessToken\":\"at.row\"},"
            + "{\"channelName\":\"二楼走廊\",\"channelNo\":\"2\",\"deviceSerial\":\"D100\",\"ezopenUrl\":\"ezopen://d100/2.live\",\"accessToken\":\"at.row\"}]}]}";

    /**
     * Every logged line is parsed, so a malformed line throws to the caller; the callers inside
     * await() catch it and return false to keep polling.
     */
    static int requests(Backend backend, String path) throws Exception {
        int n = 0;
        for (String line : backend.requests()) if (new JSONObject(line).getString("path").equalsIgnoreCase(path)) n++;
        return n;
    }

    /**
     * The last matching request wins, so repeated calls yield the newest body. It is null only
     * when no request matched; a match without a body gives an empty string.
     */
    static String body(Backend backend, String path) throws Exception {
        String last = null;
        for (String line : backend.requests()) {
            JSONObject r = new JSONObject(line);
            if (r.getString("path").equalsIgnoreCase(path)) last = r.optString("body");
        }
        return last;
    }

    /**
     * The sign-in, the vender preference and the stub answers are all set before the activity is
     * built, so its setup already sees them.
     */
    static CampusMonitorActivity open(Backend backend, String vender) throws Exception {
        CampusMonitorTyActivityTest.videoServer(backend);
        PrefsHelper.getPrefsHelper().savePref("xg_vender", vender);
        backend.answer("/api/user/ysToken", "{\"status\":\"1\",\"token\":\"at.test\"}");
        backend.answer("/api/camera/group_list", GROUPS);
        CampusMonitorActivity screen = Robolectric.buildActivity(CampusMonitorActivity.class).setup().get();
        ExpandableListView list = screen.findViewById(R.id.listview_job);
        assertTrue(Backend.await(() -> list.getExpandableListAdapter() != null && list.isGroupExpanded(0)));
        return screen;
    }

    @Test
    public void groupsRefreshAndPlayer() throws Exception {
        try (Backend backend = new Backend()) {
            CampusMonitorActivity screen = open(backend, "0");
            ExpandableListView list = screen.findViewById(R.id.listview_job);
            assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
            View group = list.getExpandableListAdapter().getGroupView(0, true, null, list);
            assertEquals("教学楼(2个监控)", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
            // The token from the ysToken answer ends up saved under xg_token_video.
            assertTrue(Backend.await(() -> "at.test".equals(PrefsHelper.getPrefsHelper().getPref("xg_token_video", ""))));
            assertEquals("2001", SafetyPatrolActivityTest.field(backend, "/api/camera/group_list", "account_id"));

            // pull to refresh loads the groups again
            SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeRefreshLayout);
            // SwipeRefreshLayout keeps its listener in the private field mListener with no getter,
            // so reflection fetches it to fire onRefresh without a swipe; a rename of that field
            // breaks the test here.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            assertTrue(Backend.await(() -> {
                try {
                    return requests(backend, "/api/camera/group_list") == 2;
                } catch (Exception e) {
                    return false;
                }
            }));

            // a channel opens in the EZ player, which reports that the EZVIZ cloud can't be reached
            Backend.await(() -> list.getChildCount() > 2);
            list.performItemClick(list.getChildAt(2), 2, 0);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(EZRealPlayActivity.class.getName(), next.getComponent().getClassName());
            EZRealPlayActivity player = Robolectric.buildActivity(EZRealPlayActivity.class, next).setup().get();
            TextView tip = player.findViewById(R.id.realplay_tip);
            // Polled until the player's tip shows its failure text, because the cloud cannot be
            // reached from the test.
            assertTrue(Backend.await(() -> tip.getText().toString().startsWith("播放失败")));
        }
    }

    @Test
    public void webPlayerTalksOverTheBroadcastBox() throws Exception {
        try (Backend backend = new Backend()) {
            CampusMonitorActivity screen = open(backend, "7");
            ExpandableListView list = screen.findViewById(R.id.listview_job);
            Backend.await(() -> list.getChildCount() > 1);
            list.performItemClick(list.getChildAt(1), 1, 0);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(WebViewVideoActivity.class.getName(), next.getComponent().getClassName());
            // The link is built from the backend URL, with the row's live URL and token as query
            // values, and position 1 is the first channel.
            assertTrue(next.getStringExtra("link").startsWith(backend.url + "/new_weixin/#/monitorPlayerCopy?url=ezopen://d100/1.live&accessToken=at.row"));

            // An empty broadcastbox answer sends talk to the older box list. Its single box is 12,
            // the state call reports terminal 12, and start returns session 77.
            backend.answer("/api/Broadcastvoice/broadcastbox", "{\"status\":1,\"data\":[]}");
            backend.answer("/index.php/Api/SafevoicenewApi/getbox.html",
                    "{\"status\":1,\"data\":[{\"box_id\":\"-1\",\"box_name\":\"教学楼广播\",\"box_num\":\"12\"}]}");
            backend.answer("/getTermState;JSESSIONID=", "{\"Ret\":0,\"Terms\":[{\"ID\":12,\"Name\":\"教学楼\",\"IP\":\"10.0.0.12\",\"Vol\":8,\"Status\":1}]}");
            backend.answer("/RealPlayStart;JSESSIONID=", "{\"Ret\":0,\"DataIP\":\"127.0.0.1\",\"DataPort\":9,\"Sid\":77}");
            backend.answer("/RealPlayStop;JSESSIONID=", "{\"Ret\":0}");
            WebViewVideoActivity web = Robolectric.buildActivity(WebViewVideoActivity.class, next).setup().get();
            web.findViewById(R.id.iv_talk_btn).performClick();
            TextView address = web.findViewById(R.id.tv_address);
            assertTrue(Backend.await(() -> {
                // Each poll idles the main looper by one second, so delayed work posted by the
                // talk setup gets to run.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
                return "教学楼广播".equals(address.getText().toString());
            }));
            assertEquals(View.VISIBLE, web.findViewById(R.id.layout_call).getVisibility());
            assertTrue(Backend.await(() -> {
                try {
                    return requests(backend, "/getTermState;JSESSIONID=") == 1;
                } catch (Exception e) {
                    return false;
                }
            }));

            // start talking: the box opens a session for terminal 12 and the timer runs
            TextView time = web.findViewById(R.id.tv_time);
            TextView toast = web.findViewById(R.id.tv_toast);
            // (until the terminal list has arrived the tap only asks to pick an area)
            assertTrue(Backend.await(() -> {
                web.findViewById(R.id.layout_call_check).performClick();
                return "点击停止".equals(toast.getText().toString());
            }));
            assertTrue(Backend.await(() -> {
                try {
                    return body(backend, "/RealPlayStart;JSESSIONID=") != null;
                } catch (Exception e) {
                    return false;
                }
            }));
            // The session is opened for the terminal id taken from the state answer.
            assertEquals("[12]", new JSONObject(body(backend, "/RealPlayStart;JSESSIONID=")).getJSONArray("Tids").toString());
            assertTrue(Backend.await(() -> !"00:00:00".equals(time.getText().toString())));

            // stop: the session ends by its id and the timer resets
            web.findViewById(R.id.layout_call_check).performClick();
            assertEquals("点击开始", toast.getText().toString());
            assertEquals("00:00:00", time.getText().toString());
            assertTrue(Backend.await(() -> {
                try {
                    return body(backend, "/RealPlayStop;JSESSIONID=") != null;
                } catch (Exception e) {
                    return false;
                }
            }));
            assertEquals(77, new JSONObject(body(backend, "/RealPlayStop;JSESSIONID=")).getInt("Sid"));
            // After stopping, the timer view is hidden as well as reset.
            assertFalse(time.isShown());
        }
    }
}
