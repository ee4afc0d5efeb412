/*
 * Plays a live stream full-screen and lets the user switch between stream sources. initView reads
 * the source list and start URL from the intent and registers a surface callback. When the surface
 * is created, a new AliVc player is built, its listeners are attached, and the URL is prepared and
 * played. Size-change events turn the screen to match the video's shape and stretch the surface,
 * info events toggle a loading indicator, and completion ends the page. A popup list of sources
 * restarts the shared player with the chosen pull URL, and onDestroy releases the player.
 */
package com.velmevo.xyaq.school.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.StreamList;
import com.velmevo.xyaq.school.util.LogUtils;
import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.videogo.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播播放页
 */
public class LivePlayerActivity extends BaseActivity {
    /**
     * The surface the player renders into; it is looked up in initView and passed to the player in
     * surfaceCreated.
     */
    SurfaceView mSurfaceView;
    AliVcMediaPlayer mPlayer;
    int mVideoHeight = 0;
    int mVideoWidth = 0;
    int mSurfaceViewWidth = 0;
    int mSurfaceViewHeight = 0;
    /**
     * Set to true, together with mVideoWidth and mVideoHeight, once onVideoSizeChanged receives a
     * non-zero size.
     */
    boolean mIsVideoSizeKnown = false;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.iv_change)
    ImageView iv_change;
    @Bind(R.id.layout)
    FrameLayout layout;

    /**
     * Passes the player layout resource to the base class constructor.
     */
    public LivePlayerActivity() {
        super(R.layout.alivc_player_layout_skin);
    }

    @Override
    public int getTitleName() {
        return 0;
    }


    @Override
    public void initView() {
        // Both extras are read without a null check, so the launching intent must carry extras;
        // when the list is null or empty the title is left unset.
        data = (List<StreamList>) getIntent().getExtras().getSerializable("list");
        if (data != null && data.size() > 0) {
            tvAddress.setText(data.get(0).getTitle());
        }
        // This URL plays when the surface is first created; later source switches use each item's
        // pull URL instead.
        PLAY_PARAM_URL = getIntent().getExtras().getString("url");

        mSurfaceView = findViewById(R.id.preview_view);
        //全屏播放
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        holder = mSurfaceView.getHolder();
        // Playback does not start here but waits for surfaceCreated, because the player is
        // constructed with the surface view.
        holder.addCallback(new MyCallBack());
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.layout_area, R.id.iv_back})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            // The source popup is anchored on the tapped area view.
            case R.id.layout_area:
                //切换视频源
                openAddressPopupWindow(view);
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Called from the player's size-change listener, and a zero width or height is only logged.
     * Otherwise the orientation follows the player's reported dimensions: 1280x720 is wider than
     * tall, so landscape is requested, while 720x1280 or a square 720x720 gets portrait. The
     * request is skipped when it is already set, which avoids repeating the orientation change.
     */
    public void onVideoSizeChanged(int width, int height) {

        if (width != 0 && height != 0) {
            LogUtils.i(TAG, "onVideoSizeChanged width:" + width + " height:" + height);
            mIsVideoSizeKnown = true;
            mVideoWidth = width;
            mVideoHeight = height;

            int wid = mPlayer.getVideoWidth();
            int hig = mPlayer.getVideoHeight();
            if (wid > hig) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Display metrics are read after the orientation request and stored as the surface
            // size. The surface then gets MATCH_PARENT on both axes with zero margins, so it fills
            // its FrameLayout.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            mSurfaceViewWidth = dm.widthPixels;
            mSurfaceViewHeight = dm.heightPixels;
            LogUtils.i(TAG, mSurfaceViewWidth + "===" + mSurfaceViewHeight);

            // For example, a 1080-wide display and a 1280x720 video give h = 1080*720/1280 = 607,
            // and on a 1920-high display the logged margin is (1920-607)/2 = 656.
            int h = mSurfaceViewWidth * height / width;
            int margin = (mSurfaceViewHeight - h) / 2;
            LogUtils.d(TAG, "横屏margin:" + margin);

            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            mSurfaceView.setLayoutParams(lp);
        } else {
            LogUtils.i(TAG, "invalid video width(" + width + ") or height(" + height + ")");
        }

    }

    private SurfaceHolder holder;

    /**
     * Ties the player's lifetime to the creation of the surface.
     */
    class MyCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtils.i("surfaceCreated", "--------surfaceCreated");
            // Any existing player is destroyed first, so a recreated surface replaces the old
            // player rather than adding a second one.
            if (mPlayer != null) {
                mPlayer.destroy();
            }
            mPlayer = new AliVcMediaPlayer(LivePlayerActivity.this, mSurfaceView);
            // Listeners are attached before prepareAndPlay, so the first prepared, info, error and
            // size events have a receiver.
            mPlayer.setPreparedListener(new VideoPreparedListener());
            mPlayer.setErrorListener(new VideoErrorListener(LivePlayerActivity.this));
            mPlayer.setInfoListener(new VideoInfolistener());
            mPlayer.setSeekCompleteListener(new VideoSeekCompletelistener());
            mPlayer.setCompletedListener(new VideoCompletelistener());
            mPlayer.setVideoSizeChangeListener(new MediaPlayer.MediaPlayerVideoSizeChangeListener() {
                @Override
                public void onVideoSizeChange(int width, int height) {
                    onVideoSizeChanged(width, height);
                }
            });
            mPlayer.setDefaultDecoder(0);
            mPlayer.seekTo(0);
            if (mPlayer != null) {
                mPlayer.prepareAndPlay(PLAY_PARAM_URL);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {


        }

    }

    //准备监听
    private class VideoPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {

        @Override
        public void onPrepared() {
            LogUtils.i("onPrepared", "--------onPrepared");
        }
    }

    /**
     * Holds the activity weakly so a late error callback does not keep it alive. When the
     * reference has been cleared the error is ignored; otherwise its extra text is logged and
     * toasted.
     */
    private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        private WeakReference<LivePlayerActivity> activityWeakReference;

        public VideoErrorListener(LivePlayerActivity activity) {
            activityWeakReference = new WeakReference<LivePlayerActivity>(activity);
        }

        @Override
        public void onError(int what, String extra) {
            LivePlayerActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            LogUtils.i("onError", "--------" + extra);
            toast(extra);
        }
    }

    private class VideoInfolistener implements MediaPlayer.MediaPlayerInfoListener {

        @Override
        public void onInfo(int what, int extra) {
            // Codes are handled as their log labels name them: 101 and 102 bracket buffering by
            // showing and dismissing the loading indicator, 100 and 3 are only logged, and all
            // other codes are ignored.
            switch (what) {
                case 100:
                    LogUtils.i("info", "--------MEDIA_INFO_UNKNOW");

                    break;
                case 3:
                    LogUtils.i("info", "--------首帧显示时间");

                    break;
                case 101:
                    loading.show();
                    LogUtils.i("info", "--------开始缓冲");

                    break;
                case 102:
                    LogUtils.i("info", "--------结束缓冲");
                    loading.dismiss();
                    break;
            }
        }
    }

    private class VideoCompletelistener implements MediaPlayer.MediaPlayerCompletedListener {

        @Override
        public void onCompleted() {
            // When the live stream reaches its end, the page shows a toast and then closes.
            toast("直播已结束，即将退出");
            defaultFinish(SkipType.RIGHT_OUT);
        }
    }

    private class VideoSeekCompletelistener implements MediaPlayer.MediaPlayerSeekCompleteListener {

        @Override
        public void onSeekCompleted() {
            LogUtils.i("onSeekCompleted", "--------onSeekCompleted");
        }
    }

    /**
     * 设置view大小
     *
     * @param mediaPlayer
     */
    public void setVideoParams(MediaPlayer mediaPlayer, boolean islangscape) {
        // Sizes the container and the surface for the given orientation. Portrait uses a 16:9 box
        // as wide as the screen, so a width of 1080 gives a height of 1080*9/16 = 607.5, truncated
        // to 607. Landscape takes the full screen height and restores the fullscreen flag that is
        // cleared just below.
        ViewGroup.LayoutParams rl_paramters = layout.getLayoutParams();
        ViewGroup.LayoutParams sv_paramters = mSurfaceView.getLayoutParams();

        float screen_widthPixels = getResources().getDisplayMetrics().widthPixels;
        float screen_heightPixels = getResources().getDisplayMetrics().widthPixels * 9.0F / 16.0F;
        //清除全屏标志
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (islangscape) {
            screen_heightPixels = getResources().getDisplayMetrics().heightPixels;
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        rl_paramters.width = (int) screen_widthPixels;
        rl_paramters.height = (int) screen_heightPixels;
        LogUtils.i(screen_widthPixels + "------" + screen_heightPixels);

        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();


        float video_por = videoWidth / videoHeight;
        float screen_por = screen_widthPixels / screen_heightPixels;
        LogUtils.i(screen_por + "==" + video_por);
        //设置surfaceView的大小
        if (screen_por > video_por) {
            sv_paramters.height = (int) screen_heightPixels;
            sv_paramters.width = (int) (screen_heightPixels * screen_por);
        } else {
            sv_paramters.width = (int) screen_widthPixels;
            sv_paramters.height = (int) (screen_widthPixels / screen_por);
        }

        LogUtils.i("宽高===" + sv_paramters.width + "==" + sv_paramters.height);
        layout.setLayoutParams(rl_paramters);
        mSurfaceView.setLayoutParams(sv_paramters);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player built in surfaceCreated; mPlayer stays null if the surface was never
        // created.
        if (mPlayer != null) {
            mPlayer.destroy();
        }
        LogUtils.i("onDestroy", "--------onDestroy");
    }


    /**
     * Rebuilt each time the popup opens, over the same data list.
     */
    CommonAdapter<StreamList> adapter;
    /**
     * 地址列表
     */
    private PopupWindow mAddressPopupWindow = null;
    public String PLAY_PARAM_URL = "";
    List<StreamList> data = new ArrayList<>();

    /**
     * 打开地址列表框
     *
     * @param anchor
     */
    private void openAddressPopupWindow(View anchor) {
        // The arrow icon changes while the list is open and changes back in the dismiss listener.
        iv_change.setImageResource(R.mipmap.icon_xiala1);

        final View layoutView = LayoutInflater.from(mContext).inflate(R.layout.realplay_address_items, null);
        final ListView lv = layoutView.findViewById(R.id.listview_address);


        adapter = new CommonAdapter<StreamList>(this, data, R.layout.list_item_title_sing) {
            @Override
            public void convert(MyViewHolder helper, StreamList item) {
                helper.setText(R.id.tv_item_title, item.getTitle());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching source updates the title, stops the shared player, prepares the chosen
                // pull URL on the same surface and then closes the list.
                tvAddress.setText(data.get(position).getTitle());
                mPlayer.stop();
                mPlayer.prepareAndPlay(data.get(position).getPull_url());
                mAddressPopupWindow.dismiss();
            }
        });
        // The popup is focusable and outside-touchable and has a background drawable, so a tap
        // outside dismisses it. Its height is fixed at 200dp.
        mAddressPopupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(this, 200.0F), true);
        mAddressPopupWindow.setFocusable(true);
        mAddressPopupWindow.setOutsideTouchable(true);
        mAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mAddressPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                iv_change.setImageResource(R.mipmap.icon_xiala2);
                closeAddressPopupWindow();
            }
        });

        // Shown at the top right of the window, offset 10dp from the right edge and 48dp down.
        mAddressPopupWindow.showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, Utils.dip2px(this, 10.0F), Utils.dip2px(this, 48.0F));
    }

    /**
     * Repeated calls are harmless: after the first call the field is null, so later calls do
     * nothing.
     */
    private void closeAddressPopupWindow() {
        if (mAddressPopupWindow != null) {
            dismissPopWindow(mAddressPopupWindow);
            mAddressPopupWindow = null;
        }
    }

    /**
     * 安全地关闭popupwindow
     *
     * @param popupWindow pw窗口
     */
    private void dismissPopWindow(PopupWindow popupWindow) {
        if (popupWindow == null) {
            return;
        }

        // Dismissal is skipped while the activity is finishing, and any exception from dismiss is
        // caught and printed instead of propagating.
        if (!isFinishing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 屏幕方向改变时的回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientation branches are empty, so only the log line runs; the surface is sized in
        // onVideoSizeChanged.
        super.onConfigurationChanged(newConfig);

        LogUtils.i("onConfigurationChanged", 1 + "");

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

    }
}
