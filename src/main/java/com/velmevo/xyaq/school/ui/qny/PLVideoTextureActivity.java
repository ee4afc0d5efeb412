/*
 * Plays a live stream in a PLVideoTextureView and uses one status text for connecting, error and
 * missing-URL messages. The text hides once the player reports it is prepared. Leaving by either
 * back route returns RESULT_OK.
 */
package com.velmevo.xyaq.school.ui.qny;

import android.view.View;
import android.widget.TextView;

import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * 观看应急直播：extras "name" 直播名称，"pull_url" 拉流地址，"url" RTMP 拉流地址 (pull_url 为空时使用)
 */
public class PLVideoTextureActivity extends BaseActivity {

    TitleBarView mTitleBarView;
    PLVideoTextureView mVideoView;
    TextView tvState;

    private String videoPath;

    public PLVideoTextureActivity() {
        super(R.layout.activity_pl_video_texture);
    }

    @Override
    public int getTitleName() {
        return R.string.title_eme_video;
    }

    @Override
    public void initView() {
        mTitleBarView = findViewById(R.id.title_bar);
        mVideoView = findViewById(R.id.video_view);
        tvState = findViewById(R.id.tv_state);
        String name = getIntent().getStringExtra("name");
        String rtmp = getIntent().getStringExtra("url");
        videoPath = TextUtil.isEmptyText(getIntent().getStringExtra("pull_url"), rtmp);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        // The stream name, when given, replaces the default title.
        mTitleBarView.setTitleText(TextUtil.isEmptyText(name, getString(getTitleName())));
        mTitleBarView.setBtnLeftOnclickListener(v -> back());
        mVideoView.setOnErrorListener(errorCode -> {
            tvState.setText(R.string.live_play_error);
            tvState.setVisibility(View.VISIBLE);
            // Returning true marks the error as handled here.
            return true;
        });
        mVideoView.setOnPreparedListener(preparedTime -> tvState.setVisibility(View.GONE));
        // 播放失败后点击提示重新连接
        tvState.setOnClickListener(v -> play());
    }

    @Override
    public void initData() {
        play();
    }

    private void play() {
        // With no address the player is never started, and the status text says so.
        if (TextUtil.isEmpty(videoPath)) {
            tvState.setText(R.string.live_no_url);
            tvState.setVisibility(View.VISIBLE);
            return;
        }
        // The connecting text stays visible until the prepared callback hides it or an error
        // replaces it.
        tvState.setText(R.string.live_connecting);
        tvState.setVisibility(View.VISIBLE);
        // Each call sets the path and starts playback again, which is how a tap on the status text
        // retries.
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
    }

    /**
     * 返回时告知列表刷新 (直播可能已结束)
     */
    private void back() {
        setResult(RESULT_OK);
        defaultFinish(SkipType.RIGHT_OUT);
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path, so the caller gets RESULT_OK either way.
        back();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped so that the stream does not keep running after the screen closes.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
