/*
 * Robolectric tests drive CampusActivity against a local Backend stub. Each test signs in, waits
 * for the two-item schedule list, then works the row buttons and the player popup. They check what
 * reached the server and what the playback utility logged. Playback to zones only starts once a
 * result comes back from BroadcastControllerActivity. When the boxes have no zones, a second popup
 * picks a box number instead. Each Backend is closed by try-with-resources, so every test starts
 * from fresh stub answers.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppCacheUtils;
import com.velmevo.xyaq.school.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The routine schedule: a day's items (played or pending), broadcast one to the chosen zones. */
@RunWith(RobolectricTestRunner.class)
public class CampusActivityTest {

    /**
     * Joins every message logged under the playback utility's tag, each followed by a newline, so
     * tests can check which calls were made and in what order; endsWith("stop\n") only holds when
     * stop was the last one. Returns an empty string when nothing was logged.
     */
    static String sdk() {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ComtomFilePlayUtils")) b.append(item.msg).append('\n');
        return b.toString();
    }

    /**
     * setup() runs the activity through create, start and resume, but the list fills
     * asynchronously, so this polls until the adapter holds the two stub items; the assertion
     * fails the test here if they never arrive.
     */
    static CampusActivity open(Backend backend) throws Exception {
        CampusActivity campus = Robolectric.buildActivity(CampusActivity.class).setup().get();
        ListView list = campus.findViewById(R.id.base_listview);
        assertTrue(LoginSteps.waitFor(() -> list.getAdapter().getCount() == 2));
        return campus;
    }

    /**
     * The id must name a TextView inside the given row, or the cast fails.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysItemsAndBroadcastingOneToTheChosenZones() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            CampusActivity campus = open(backend);
            java.util.Calendar now = java.util.Calendar.getInstance();
            // Only the year prefix of get_date is checked, so the request must carry a date of the
            // current year.
            assertTrue(SafetyPatrolActivityTest.field(backend, "/index.php/Api/schoolrest/newGetList.html", "get_date")
                    .startsWith(now.get(java.util.Calendar.YEAR) + "-"));
            ListView list = campus.findViewById(R.id.base_listview);
            View first = BroadcastSteps.row(list, 0);
            // The stub's first item is already played and the second is still pending, which is
            // why the later tests always act on row 1.
            assertEquals("早读", text(first, R.id.txt_title));
            assertEquals("已播报", text(first, R.id.txt_status));
            assertEquals("待播报", text(BroadcastSteps.row(list, 1), R.id.txt_status));

            BroadcastSteps.row(list, 1).findViewById(R.id.txt_play).performClick();
            View player = BroadcastSteps.popup();
            assertEquals("眼保健操", text(player, R.id.tv_title));
            // Playing from the popup does not start playback directly: it opens the zone picker
            // for a result, passing the item's zone ids and the music flag 1.
            player.findViewById(R.id.iv_play).performClick();
            Intent zones = shadowOf(campus).getNextStartedActivityForResult().intent;
            assertEquals(BroadcastControllerActivity.class.getName(), zones.getComponent().getClassName());
            assertEquals("3", zones.getStringExtra("Area_ids"));
            assertEquals(1, zones.getIntExtra("isMusic", 0));
            // Handing back result code 101 with an empty intent is what starts playback. After it,
            // the row label changes, the utility logs playByIndex with item id 201 and its title,
            // and exactly one playstatic report reaches the server.
            shadowOf(campus).receiveResult(zones, 101, new Intent());

            assertEquals("播放中", text(BroadcastSteps.row(list, 1), R.id.txt_play));
            assertTrue(sdk().contains("playByIndex 201:眼保健操"));
            // Polled, because the report is counted from the backend's request log rather than
            // checked right after the click.
            assertTrue(LoginSteps.waitFor(() -> BroadcastSteps.count(backend, "/index.php/api/SafevoicenewApi/playstatic.html") == 1));

            // Pausing from the same popup resets the row label and must leave stop as the last
            // call logged by the utility.
            player.findViewById(R.id.iv_pause).performClick();
            assertEquals("播放", text(BroadcastSteps.row(list, 1), R.id.txt_play));
            assertTrue(sdk().endsWith("stop\n"));
        }
    }

    @Test
    public void boxesWithoutZonesArePickedByBoxNumber() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            // Both boxes have box_id -1. Per the test name, boxes like these are chosen by their
            // box_num rather than through zones.
            backend.answer("/index.php/Api/SafevoicenewApi/getbox.html", "{\"status\":1,\"data\":["
                    + "{\"box_id\":\"-1\",\"box_num\":\"11\",\"box_name\":\"一号广播盒子\"},"
                    + "{\"box_id\":\"-1\",\"box_num\":\"12\",\"box_name\":\"二号广播盒子\"}]}");
            CampusActivity campus = open(backend);
            // the box list follows the controller sign-in
            assertTrue(LoginSteps.waitFor(() -> !campus.isPartition));
            assertEquals("11", Constants.quyu);

            ListView list = campus.findViewById(R.id.base_listview);
            BroadcastSteps.row(list, 1).findViewById(R.id.txt_play).performClick();
            // Without zones, play opens a second popup listing the boxes instead of starting the
            // zone picker for a result.
            BroadcastSteps.popup().findViewById(R.id.iv_play).performClick();
            ListView boxes = BroadcastSteps.popup().findViewById(R.id.base_listview);
            // Picking row 1 selects box 12: it is written to the shared Constants.quyu and handed
            // to the utility as a one-entry terminal list.
            boxes.performItemClick(BroadcastSteps.row(boxes, 1), 1, 0);
            assertEquals("12", Constants.quyu);
            // The log text is also the assertion message, so a failure prints what the utility was
            // actually asked to do.
            assertTrue(sdk(), sdk().contains("setTermIdList [12:二号广播盒子]"));
        }
    }

    @Test
    public void auditionPlaysACachedCopyAndAFailedOneLeavesNoCopy() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            // a file on an unreachable host, kept in the cache under a name without .mp3
            backend.answer("/index.php/Api/schoolrest/newGetList.html", new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/data/index.php/Api/schoolrest/newGetList.html.json")), "UTF-8")
                    .replace("http://files.example/voice/201.mp3", "http://127.0.0.1:1/voice/201.wav"));
            // The changed list points item 201 at port 1 on the loopback address, so any download
            // of it fails.
            CampusActivity campus = open(backend);
            BroadcastSteps.row(campus.findViewById(R.id.base_listview), 1).findViewById(R.id.txt_play).performClick();
            View player = BroadcastSteps.popup();
            // The file name is the last path segment of the changed URL, under the audios cache
            // folder that the audition is expected to read.
            java.io.File cached = new java.io.File(AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios), "201.wav");

            // not cached yet: caching it fails, and so does the audition
            player.findViewById(R.id.iv_audition).performClick();
            // With no cached copy, the audition asks first; choosing to keep caching starts the
            // download that fails.
            MeSteps.tapInDialog("继续缓存");
            assertTrue(LoginSteps.waitFor(() -> "该广播不支持试听".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("试听", text(player, R.id.tv_shiting));
            // A failed download must not leave a partial file behind; this is polled because the
            // failure arrives asynchronously.
            assertTrue(LoginSteps.waitFor(() -> !cached.exists()));

            // cached: the copy plays
            java.nio.file.Files.write(cached.toPath(), new byte[16]);
            // The 16 zero bytes only play because the shadow media player is given media info for
            // this exact path (1000 ms long, no preparation delay); otherwise it would not know
            // the source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
            player.findViewById(R.id.iv_audition).performClick();
            // With the copy in the cache, the audition plays at once with no dialog, and the label
            // switches to its playing text.
            assertEquals("试听中", text(player, R.id.tv_shiting));
        }
    }
}
