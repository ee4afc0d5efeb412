/*
 * Drives the school broadcast page end to end against a local Backend stub. The test signs in,
 * serves a two-entry program list and registers a 60-second media source so the audition can start
 * without real audio. It selects the first program, auditions it after answering the network
 * prompt, and sends it to the target zone. It then checks the filePlay and addRecord requests the
 * page makes. Stopping depends on the voiceId the play answer fills in, so the test reads that
 * field before tapping stop, then taps play and stop back to back to check the stop still goes
 * out.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.fragment.SchoolFragment2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** School broadcast: the program list, audition a file, play it to the chosen zones, stop. */
@RunWith(RobolectricTestRunner.class)
public class SchoolFragment2Test {

    @Test
    public void pickAFileAuditionItPlayItToTheZonesAndStop() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            // Both list entries point at this one URL on the stub server, so a single registered
            // media info covers whichever entry is auditioned.
            String url = backend.url + "/voice/101.mp3";
            // The two entries carry different typeName values, and the wait below expects two
            // groups, so the list groups programs by typeName.
            backend.answer("/api/Broadcastvoice/fileList", "{\"status\":1,\"data\":["
                    + "{\"typeName\":\"铃声\",\"voice_title\":\"上课铃\",\"file_id\":\"101\",\"online_url\":\"" + url + "\"},"
                    + "{\"typeName\":\"音乐\",\"voice_title\":\"眼保健操\",\"file_id\":\"201\",\"online_url\":\"" + url + "\"}]}");
            // ShadowMediaPlayer only prepares a data source it has media info for; 60000 is the
            // duration in ms and 0 the preparation delay, so the audition can reach playback at
            // once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // The targets set up with the hub are what the play request later reports, as areas
            // "A2" with empty clients.
            CampusBroadcast2Activity hub = BroadcastSteps.cloudHubWithTargets(1);
            View page = BroadcastSteps.page(hub, SchoolFragment2.class).getView();
            ExpandableListView files = page.findViewById(R.id.school_list);
            // The list loads asynchronously from the stub, so the test polls until the adapter
            // exists and holds both groups.
            assertTrue(LoginSteps.waitFor(() -> files.getExpandableListAdapter() != null && files.getExpandableListAdapter().getGroupCount() == 2));
            // The fileList request carries dev_id "D002", and filePlay must later send the same
            // device id.
            assertEquals("dev_id D002", "D002", SafetyPatrolActivityTest.field(backend, "/api/Broadcastvoice/fileList", "dev_id"));
            // The same position 1 is used to fetch the row and to click it; its text shows it is
            // the first program of the first group.
            View first = BroadcastSteps.row(files, 1);
            assertEquals("上课铃", ((TextView) first.findViewById(R.id.school_item_tv)).getText().toString());
            // The click opens the player bar and copies the program title into it.
            files.performItemClick(first, 1, 0);
            assertEquals(View.VISIBLE, page.findViewById(R.id.layout_play).getVisibility());
            assertEquals("上课铃", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

            // audition on the phone (not on wifi: asked first)
            page.findViewById(R.id.iv_audition).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            // In this prompt the negative button is the one that goes ahead with the audition,
            // after which the status label turns to "试听中".
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertTrue(LoginSteps.waitFor(() -> "试听中".equals(((TextView) page.findViewById(R.id.tv_shiting)).getText().toString())));

            // play to the checked zone; the broadcast is logged
            page.findViewById(R.id.iv_play).performClick();
            // filePlay is posted asynchronously, so the test waits until its dev_id is logged
            // before reading the whole body.
            assertTrue(LoginSteps.waitFor(() -> SafetyPatrolActivityTest.field(backend, "/api/Broadcastvoice/filePlay", "dev_id").equals("D002")));
            JSONObject play = SafetyPatrolActivityTest.sent(backend, "/api/Broadcastvoice/filePlay");
            assertEquals("上课铃", play.getString("radio_name"));
            assertEquals("A2", play.getString("areas"));
            // An empty clients value next to areas "A2" shows the broadcast targets the zone and
            // not individual clients.
            assertEquals("", play.getString("clients"));
            // While a broadcast runs, the toggle label reads "暂停"; after the stop it goes back to
            // "播放".
            assertEquals("暂停", ((TextView) page.findViewById(R.id.tv_type)).getText().toString());
            assertTrue(LoginSteps.waitFor(() -> "上课铃".equals(SafetyPatrolActivityTest.field(backend, "/api/Broadcastvoice/addRecord", "title"))));
            // The broadcast is logged through addRecord with the program title and type "2".
            assertEquals("2", SafetyPatrolActivityTest.field(backend, "/api/Broadcastvoice/addRecord", "type"));

            // the stop needs the id the play answer carries: wait until the answer is taken in
            Object fragment = BroadcastSteps.page(hub, SchoolFragment2.class);
            // voiceId is a private field, so it is read by reflection; renaming it in the fragment
            // breaks this test.
            java.lang.reflect.Field voiceId = fragment.getClass().getDeclaredField("voiceId");
            voiceId.setAccessible(true);
            assertTrue(LoginSteps.waitFor(() -> {
                try {
                    // "V1001" is the id the stub puts in its filePlay answer.
                    return "V1001".equals(voiceId.get(fragment));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }));
            page.findViewById(R.id.iv_pause).performClick();
            // The stop is confirmed by a toast, and the fileStop request carries the voiceId read
            // above.
            assertTrue(LoginSteps.waitFor(() -> ShadowToast.showedToast("已停止播放")));
            assertEquals("V1001", SafetyPatrolActivityTest.field(backend, "/api/Broadcastvoice/fileStop", "voiceId"));
            assertEquals("播放", ((TextView) page.findViewById(R.id.tv_type)).getText().toString());

            // stop tapped before the play answer arrives: the stop goes out once it does
            page.findViewById(R.id.iv_play).performClick();
            // This stop is tapped before the second play answer brings a voiceId, so the second
            // fileStop request only appears once that answer is taken in.
            page.findViewById(R.id.iv_pause).performClick();
            assertTrue(LoginSteps.waitFor(() -> BroadcastSteps.count(backend, "/api/Broadcastvoice/fileStop") == 2));
        }
    }
}
