/*
 * Full-screen video player. It reads a video URL and a cover image URL from the launching Intent's
 * extras, starts the player full screen and shows the cover as its thumbnail. The back button, the
 * system back key and onPause all go through the static Jzvd controls, so playback is released
 * whenever the activity pauses.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.ImageUtils;

public class MyVideoPlayer extends BaseActivity {
    /**
     * Extra keys that callers must put in the Intent bundle.
     */
    public static final String URL = "url";
    public static final String URL_IMAGE = "urlImage";

    public MyVideoPlayer() {
        super(R.layout.activity_video_player);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        JzvdStd jzvdStd = findViewById(R.id.videoplayer);
        // Extras are used without a null check, so the activity must be started with a bundle.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString(URL);
        String cover_img = bundle.getString(URL_IMAGE);
        // 全屏播放（jzvd 7.0.5 里 2 是小窗，控件全隐藏）
        jzvdStd.setUp(url, "", Jzvd.SCREEN_FULLSCREEN);
        // The player's own back arrow closes the activity with the right-out transition.
        jzvdStd.backButton.setOnClickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        ImageUtils.display(jzvdStd.thumbImageView,cover_img);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // The activity closes only when Jzvd does not consume the back press itself.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all players when the activity pauses, so playback does not continue in the
        // background.
        Jzvd.releaseAllVideos();
    }
}
