/*
 * Checks LivePlayerActivity's playback with Robolectric's ShadowMediaPlayer. The url extra plays
 * first, and a source chosen from the popup list replaces it. Both urls are registered with media
 * info before the activity starts, so the shadow players can prepare them. The create listener
 * collects every MediaPlayer the activity builds, and a second entry shows that switching sources
 * creates a new player.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.StreamList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A live stream in the Aliyun player, started with its url extra; another source from the list. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {

    /**
     * Builds a list entry with only a title and a pull url, the two fields the screen shows and
     * plays.
     */
    static StreamList stream(String title, String url) {
        StreamList s = new StreamList();
        s.setTitle(title);
        s.setPull_url(url);
        return s;
    }

    @Test
    public void playsTheUrlThenTheChosenSource() throws Exception {
        String first = "http://127.0.0.1:1935/live/gate.m3u8";
        String second = "http://127.0.0.1:1935/live/hall.m3u8";
        // MediaInfo(60000, 0) gives each source a duration of 60 000 ms and a preparation delay of
        // 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ArrayList<StreamList> list = new ArrayList<>();
        list.add(stream("校门直播", first));
        list.add(stream("大厅直播", second));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class)
                .putExtra("url", first).putExtra("list", list);
        LivePlayerActivity live = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
        TextView address = live.findViewById(R.id.tv_address);
        // The address shows the title of the entry whose url was passed.
        assertEquals("校门直播", address.getText().toString());

        SurfaceView surface = live.findViewById(R.id.preview_view);
        // Robolectric creates no real surface, so each registered callback's surfaceCreated is
        // called by hand. Playback is checked only after that.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        assertTrue(Backend.await(() -> players.size() == 1 && players.get(0).isPlaying()));
        assertEquals(DataSource.toDataSource(first), shadowOf(players.get(0)).getDataSource());

        live.findViewById(R.id.layout_area).performClick();
        ListView sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview_address);
        // A null view is enough for an item click. Position 1 chooses the second source, which
        // changes the title and plays through the second recorded player.
        sources.performItemClick(null, 1, 1);
        assertEquals("大厅直播", address.getText().toString());
        assertTrue(Backend.await(() -> players.size() == 2 && players.get(1).isPlaying()));
        assertEquals(DataSource.toDataSource(second), shadowOf(players.get(1)).getDataSource());
    }
}
