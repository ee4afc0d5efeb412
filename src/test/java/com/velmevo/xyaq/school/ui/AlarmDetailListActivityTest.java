/*
 * Walks through the alarm record screens against a stubbed Backend. The first test reaches the
 * record list from the one-tap alarm screen's title button and opens the record with flow_id 302.
 * It checks that record's address, its two photos and its video link. The second test puts a
 * placeholder recording in the audio cache and registers it with ShadowMediaPlayer, then plays it
 * from the voice alarm screen. It then stubs a recording at an address that cannot be downloaded
 * and expects a failure toast after the user confirms the download.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppCacheUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My alarm records, one record with its photos and video, a voice alarm's playback. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDetailListActivityTest {

    @Test
    public void listOpensARecordWithItsPhotosAndVideo() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            AlarmCallNewActivity call = Robolectric.buildActivity(AlarmCallNewActivity.class).setup().get();
            // The right button in the title bar opens the record list.
            call.findViewById(R.id.title_bar).findViewById(R.id.title_btn_right).performClick();
            Intent open = PatrolSteps.next(call);
            AlarmDetailListActivity records = Robolectric.buildActivity(AlarmDetailListActivity.class, open).setup().get();
            ListView list = records.findViewById(R.id.base_listview);
            // Three records plus any footers once the first page has loaded.
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 3 + list.getFooterViewsCount()));
            // The list asks for page 1 for user 1001.
            assertTrue(PatrolSteps.sent(backend, "/api/callPolice/record", "\"user_id\":\"1001\"", "\"page\":\"1\""));
            shadowOf(list).populateItems();
            assertTrue(PatrolSteps.withText(list, "图片视频报警") != null);

            // Row 1 is the record with flow_id 302, which is passed to AlarmDetailActivity.
            shadowOf(list).performItemClick(1);
            Intent detail = PatrolSteps.next(records);
            assertEquals("302", detail.getStringExtra("flow_id"));
            AlarmDetailActivity record = Robolectric.buildActivity(AlarmDetailActivity.class, detail).setup().get();
            TextView address = record.findViewById(R.id.tvAddress);
            // The record loads asynchronously, so the test waits for its address to appear.
            assertTrue(Backend.await(() -> "教学楼东门".equals(address.getText().toString())));
            assertEquals(View.VISIBLE, record.findViewById(R.id.layout_image).getVisibility());
            // The photo section is visible and holds two images.
            assertEquals(2, ((android.widget.GridView) record.findViewById(R.id.gvImage)).getAdapter().getCount());
            PatrolSteps.click(record.findViewById(R.id.layout_video));
            Intent video = PatrolSteps.next(record);
            assertEquals(MyVideoPlayer.class.getName(), video.getComponent().getClassName());
            // The player gets the record's video address, which ends in /302.mp4.
            assertTrue(video.getStringExtra("url").endsWith("/302.mp4"));
        }
    }

    @Test
    public void voiceAlarmPlaysItsCachedRecording() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            // A 16-byte file named voice_1.mp3 in the audio cache stands in for the recording, so
            // no download is needed.
            File cached = new File(AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios), "voice_1.mp3");
            try (FileOutputStream out = new FileOutputStream(cached)) {
                out.write(new byte[16]);
            }
            // ShadowMediaPlayer needs media info for a data source before it can play it: here
            // 1000 ms long with no preparation delay.
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(cached.getAbsolutePath()),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
            AlarmDetailNoticeActivity voice = Robolectric.buildActivity(AlarmDetailNoticeActivity.class,
                    new Intent().putExtra("id", "9")).setup().get();
            TextView type = voice.findViewById(R.id.tvType);
            // The keyword 救命 appears once the voice alarm's details have loaded.
            assertTrue(Backend.await(() -> "救命".equals(type.getText().toString())));
            assertEquals("教学楼三楼拾音器", ((TextView) voice.findViewById(R.id.tvAddress)).getText().toString());
            ImageView play = voice.findViewById(R.id.iv_audition);
            PatrolSteps.click(play);
            // After the tap, the button shows the ic_state_2 image.
            assertEquals(R.mipmap.ic_state_2, shadowOf(play.getDrawable()).getCreatedFromResId());

            // a recording not cached yet whose download fails: the user is told
            backend.answer("/api/voiceAlarm/info", "{\"status\":1,\"data\":{\"keywords\":\"救命\",\"voice_url\":\"http://127.0.0.1:1/voice_2.mp3\"}}");
            AlarmDetailNoticeActivity other = Robolectric.buildActivity(AlarmDetailNoticeActivity.class,
                    new Intent().putExtra("id", "10")).setup().get();
            TextView otherType = other.findViewById(R.id.tvType);
            assertTrue(Backend.await(() -> "救命".equals(otherType.getText().toString())));
            PatrolSteps.click(other.findViewById(R.id.iv_audition));
            // Downloading only starts after 继续缓存 is tapped in the dialog.
            MeSteps.tapInDialog("继续缓存");
            assertTrue(Backend.await(() -> "音频下载失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        }
    }
}
