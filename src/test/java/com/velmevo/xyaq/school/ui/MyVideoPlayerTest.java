/*
 * Opens MyVideoPlayer with a video URL and a cover URL. It checks that the Jzvd player takes the
 * URL, starts full screen with its start and back buttons shown, begins preparing when started,
 * and that back closes the screen.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velmevo.xyaq.school.R;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Play a video full screen. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoPlayerTest {

    @Test
    public void playsTheVideoFullScreenAndBackCloses() {
        String url = "http://127.0.0.1:1/uploads/danger/v1.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVideoPlayer.class)
                .putExtra(MyVideoPlayer.URL, url).putExtra(MyVideoPlayer.URL_IMAGE, "http://127.0.0.1:1/uploads/danger/v1.jpg");
        MyVideoPlayer activity = Robolectric.buildActivity(MyVideoPlayer.class, intent).setup().get();
        JzvdStd player = activity.findViewById(R.id.videoplayer);
        assertEquals(url, player.jzDataSource.getCurrentUrl().toString());
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        assertEquals(View.VISIBLE, player.startButton.getVisibility());
        assertEquals(View.VISIBLE, player.backButton.getVisibility());

        // Without this flag the start tap is expected to stop at that warning, and the state would
        // not reach STATE_PREPARING.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true; // the mobile-data warning was already accepted
        player.startButton.performClick();
        assertEquals(Jzvd.STATE_PREPARING, player.state);

        player.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
