/*
 * Plays one video in one of three modes chosen by the onlineVideo extra. Mode 1 streams a device
 * channel, mode 2 plays a recording identified by an alarm id and part lengths, and mode 3 plays
 * data downloaded from a URL. onCreate finds the H264MediaPlayer view, initParams gives it server
 * and source details and registers its callbacks, and setPlayer then starts the matching play call
 * on a worker thread. Mode 3 waits until the download thread posts the bytes to handler before it
 * starts. Player callbacks and the one-second download-rate loop post to mHandler, so every view
 * change runs on the main thread, and statusPlay carries the current state between them.
 */
package com.velmevo.xyaq.school.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;

import h264.com.H264MediaPlayer;
import h264.com.OnReceiveDataTimeOut;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoActivity3 extends Activity implements View.OnClickListener {
    private TextView tv_TipVideo, tv_date;
    private ProgressBar pb_video;
    private String requstId;
    /**
     * frameRate and requestId are written by the startVideo worker thread after playVideo returns;
     * being static, they keep the last started stream's values after this activity is destroyed.
     */
    public static int frameRate = 0;
    public static String requestId = "";
    private static final String TAG = "PlayVideoActivity3";
    private H264MediaPlayer player;
    private List<H264MediaPlayer> pagers = new ArrayList<H264MediaPlayer>();
    /**
     * Play mode from the onlineVideo extra, defaulting to 1: mode 1 is a device channel, mode 2 an
     * alarm recording, mode 3 downloaded data; any other value configures and plays nothing.
     */
    private int onlineVideo = 0;
    private byte channelnum; // 通道号
    private String nameCode, pwdCode, addrIP, codeDevice, alarmId = ""; // 设备号
    private int addrPort;
    private ImageButton ib_play, ib_back, ib_forward;
    private int statusPlay = 0; // 0:正在播放 1：停止播放 2：播放失败 3:缓冲；
    private List<String> channelList;
    private RelativeLayout video_loading_view, video_error_view, video_nostream_ad;
    private TextView video_download_rate;
    private TextView video_channelName;
    private TextView video_error_info;
    private TextView video_back;
    private LinearLayout video_bottom_operation;
    private TextView video_loading_info;
    private RelativeLayout video_top_operation;
    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;
    /**
     * Shared by every instance and read through the static accessors below; InitVideoList must run
     * first so that setVideoImg has slots to write into.
     */
    private static List<Bitmap> videoimglist = new ArrayList<Bitmap>();
    private byte oldChnNum; // 请求码流通道号
    /**
     * Zero means no baseline has been taken yet, and calcNetRate takes its first reading in that
     * case.
     */
    private long oldRx = 0; // 上一秒接收的数据量
    private long oldTx = 0; // 上一秒发射的数据量
    /**
     * VIDEOSTART is also used by handler for the download result; each Handler has its own
     * what-dispatch, so the shared value does not collide.
     */
    private static final int VIDEOSTART = 202, VIDEOERROR = 303, DISSMENU = 300,
            VIDEOTAPFINISH = 503;
    private static final int VIDEOBUFFERED = 502, VIDEOBUFFERING = 501,
            VIDEODATASUCCESS = 202, VIDEODATAERROR = 402, VIDEODECORD = 200,
            VIDEORATE = 400;
    private ImageView iv_back;
    private short playtime;
    /**
     * Kilobytes received during the last interval of about one second, set by calcNetRate.
     */
    private int rxRate;
    private long startTime;
    private int fixLen, partCnt, totalLen;

    Bundle bundle = null;
    private List<View> dorts = new ArrayList<View>();

    /**
     * Main-thread handler for player callbacks and the rate loop, so worker threads and player
     * callbacks never touch views directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VIDEOERROR:
                    setErrorStream();
                    break;
                case VIDEOTAPFINISH:
                    showTapFinish();
                    break;
                case VIDEOSTART:
                    haveVideoStream();
                    break;
                case VIDEOBUFFERING:
                    bufferingTip(); // 缓冲
                    break;
                case VIDEOBUFFERED:
                    if (video_loading_view.isShown()) {
                        video_loading_view.setVisibility(View.GONE);
                    }
                    break;
                case VIDEODECORD:
                    video_loading_info.setText("视频正在解码中…请稍候");
                    video_loading_view.setVisibility(View.VISIBLE);
                    break;
                case DISSMENU:
                    video_bottom_operation.setVisibility(View.GONE);
                    video_top_operation.setVisibility(View.GONE);
                    break;
                case VIDEORATE:
                    // This fires about once a second. The rate appears only while playing (status
                    // 0) with the tip visible, and a failed state (2) breaks out before
                    // calcNetRate, which ends the loop.
                    if (tv_TipVideo.isShown() && statusPlay == 0) {
                        tv_TipVideo.setText(rxRate + "kb/s");
                    } else if (statusPlay == 2) {
                        break;
                    }
                    calcNetRate();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Receives the mode 3 download result from the thread started in initParams.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIDEOSTART:
                    LogUtils.i("ok", "播放本地视频数据");
                    filename = (byte[]) msg.obj;
                    // The source bytes are set before setPlayer calls startVideoData, so playback
                    // starts with data already in place.
                    player.setSourVideoDataInfo(filename, filename.length,
                            onlineVideo, false);
                    setPlayer();
                    break;

                case VIDEODATAERROR:
                    LogUtils.i("error", "无视频数据");
                    break;
                default:
                    break;
            }

        }

    };
    /**
     * Holds the bytes downloaded in mode 3.
     */
    byte[] filename;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ty);
        bundle = getIntent().getExtras();
        // Falls back to 1 when the extra is absent; the intent must carry extras, because bundle
        // is used without a null check here and in initParams.
        onlineVideo = bundle.getInt("onlineVideo", 1);
        LogUtils.i("onlineVideo", onlineVideo + "");
        iv_back = findViewById(R.id.iv_back);
        pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Created once here; it is acquired in onResume and released in onPause and onDestroy.
        wakeLock = this.pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initViews();
        initParams();
        // Modes 1 and 2 start at once; mode 3 starts later from handler after its download, and
        // values below 1 pass through setPlayer without effect.
        if (onlineVideo <= 2) {
            setPlayer();
        }

        // The first call only records the received-byte baseline and schedules the next tick one
        // second later.
        calcNetRate(); // 计算网速
        isCreated = true;

    }

    private void initViews() {
        // The player is a view in the layout, so it exists before initParams configures it.
        player = findViewById(R.id.video_pagers);
        ib_play = findViewById(R.id.ib_play);
        ib_back = findViewById(R.id.ib_back);
        ib_forward = findViewById(R.id.ib_forward);
        pb_video = findViewById(R.id.progressBar_video);
        tv_TipVideo = findViewById(R.id.textView29);
        pb_video.setVisibility(View.GONE);
        tv_TipVideo.setVisibility(View.GONE);
        tv_TipVideo.setOnClickListener(this);
        ib_play.setOnClickListener(this);
    }

    public void initParams() {
        nameCode = "demo_test_user";
        pwdCode = "YOUR_PASSWORD";
        // 视频服务器：登录时按 video_url / testRadioIp 设置的地址
        addrIP = Constants.CAll_URL;
        addrPort = 8902;
        // The extra is read as an int and narrowed to a byte, so values above 127 wrap; for
        // example, 200 becomes -56.
        channelnum = (byte) bundle.getInt("channelnum", 0);
        if (onlineVideo == 1) {
            requstId = bundle.getString("requstid");
            codeDevice = bundle.getString("devicecode");
            player.setVideoInfo(channelnum, codeDevice, addrIP, addrPort,
                    nameCode, pwdCode, onlineVideo, false);
        } else if (onlineVideo == 2) {
            alarmId = bundle.getString("alarmid");
            // Missing length extras default to 0.
            totalLen = bundle.getInt("totallength", 0);
            fixLen = bundle.getInt("fixlength", 0);
            partCnt = bundle.getInt("partcount", 0);
            player.setPlanVideoInfo(alarmId, totalLen, partCnt, addrIP, addrPort,
                    nameCode, pwdCode, onlineVideo, false);

        } else if (onlineVideo == 3) {
            pb_video.setVisibility(View.VISIBLE);
            tv_TipVideo.setVisibility(View.VISIBLE);
            final String videodata = bundle.getString("videodata");
            // The download runs off the main thread. A null result posts VIDEODATAERROR, which
            // only logs, and an exception is printed with no message posted, so in both cases the
            // progress bar and tip stay as set above.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        byte[] readData = HttpUtils.getBinaryFile(videodata);

                        if (readData == null) {
                            handler.sendEmptyMessage(VIDEODATAERROR);
                        } else {
                            Message msg = new Message();
                            msg.obj = readData;
                            msg.what = VIDEOSTART;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        LogUtils.i(TAG, "channelnum:" + channelnum + " codeDevice:" + codeDevice
                + " addrIP:" + addrIP + " addrPort:" + addrPort + " alarmId:"
                + alarmId + " totalLen=" + totalLen);

        if (player == null) {

            player = new H264MediaPlayer(this);
        }

        // Each callback only posts to mHandler, which applies the change on the main thread: a
        // timeout shows the failure text, the first drawn frame hides the progress tip, and the
        // end of playback shows the finished text.
        player.setOnReceiveDataTimeOut(new OnReceiveDataTimeOut() {
            @Override
            public void onTimeOut() {
                LogUtils.i("天眼", "超时");
                mHandler.sendEmptyMessage(VIDEOERROR);
            }

            @Override
            public void onStartDraw() {
                mHandler.sendEmptyMessage(VIDEOSTART);
            }

            @Override
            public void onEndPlay() {
                mHandler.sendEmptyMessage(VIDEOTAPFINISH);
            }
        });

    }

    public void setPlayer() {
        if (onlineVideo == 1) {
            LogUtils.i(TAG, "播放实时视频");
            startVideo();
        } else if (onlineVideo == 2) {
            LogUtils.i(TAG, "播放天眼录像");
            startVideoPlan();
        } else if (onlineVideo == 3) {
            LogUtils.i(TAG, "播放本地录像");
            startVideoData();
        }

    }

    public void closePlayer() {
        if (onlineVideo == 1 || onlineVideo == 2 || onlineVideo == 3) {
            LogUtils.i("----", "stop");
            stopVideo();
        }
    }

    /**
     * Hides the play, back and forward buttons and shows progress, then blocks in playVideo on a
     * worker thread; any exception there posts VIDEOERROR, so the failure text replaces the
     * progress.
     */
    private void startVideo() {
        statusPlay = 0;
        pb_video.setVisibility(View.VISIBLE);
        tv_TipVideo.setVisibility(View.VISIBLE);
        ib_play.setVisibility(View.INVISIBLE);
        ib_back.setVisibility(View.INVISIBLE);
        ib_forward.setVisibility(View.INVISIBLE);

        new Thread() {
            @Override
            public void run() {
                try {
                    player.playVideo();
                    requestId = player.getRequestId();
                    frameRate = player.getFrameRate();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("天眼", "异常");
                    mHandler.sendEmptyMessage(VIDEOERROR);
                }
            }
        }.start();
    }

    /**
     * Shows the progress tip and runs playVideoPlan on a worker thread; the transport buttons keep
     * their current visibility.
     */
    public void startVideoPlan() {

        statusPlay = 0;
        pb_video.setVisibility(View.VISIBLE);
        tv_TipVideo.setVisibility(View.VISIBLE);

        new Thread() {
            @Override
            public void run() {
                player.playVideoPlan();
            }
        }.start();
    }

    /**
     * Leaves the views as they are; in mode 3 initParams has already shown the progress tip before
     * the download.
     */
    public void startVideoData() {
        statusPlay = 0;
        new Thread() {
            @Override
            public void run() {
                player.playVideoData();

            }
        }.start();
    }

    /**
     * player.stopVideo runs on a worker thread, so onDestroy does not wait for it; exceptions are
     * only printed.
     */
    private void stopVideo() {
        new Thread() {
            @Override
            public void run() {
                try {
                    player.stopVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    private boolean isCreated = false;

    public void haveVideoStream() {
        pb_video.setVisibility(View.GONE);
        tv_TipVideo.setVisibility(View.GONE);

    }

    /**
     * Status 2 also stops the rate loop at its next tick, and the tip now shows the failure text;
     * tapping the tip calls restartPlayer.
     */
    private void setErrorStream() {
        statusPlay = 2;
        pb_video.setVisibility(View.GONE);
        tv_TipVideo.setText("播放失败");
        tv_TipVideo.setVisibility(View.VISIBLE);

    }

    /**
     * Status 1; the tip shows the end-of-playback text, and tapping it goes through onClick to
     * restartPlayer.
     */
    private void showTapFinish() {
        statusPlay = 1;
        pb_video.setVisibility(View.GONE);
        tv_TipVideo.setText("本次录像播放结束,点击重新播放!");
        tv_TipVideo.setVisibility(View.VISIBLE);
    }

    public void noVideoStream() {
        video_error_view.setVisibility(View.GONE);
        video_loading_view.setVisibility(View.VISIBLE);
        video_nostream_ad.setVisibility(View.VISIBLE);
        video_bottom_operation.setVisibility(View.GONE);
        video_download_rate.setVisibility(View.GONE);
        tv_date.setVisibility(View.GONE);
        video_top_operation.setVisibility(View.GONE);
    }

    /**
     * Status 3 keeps the rate loop running, but because the status is not 0, the rate is not
     * written to the tip.
     */
    private void bufferingTip() {
        statusPlay = 3;
        tv_TipVideo.setVisibility(View.VISIBLE);
        pb_video.setVisibility(View.VISIBLE);
    }

    public interface OnVideoDecordListener {
        void onVDecord();
    }

    /**
     * position must be below the size given to InitVideoList, because List.set throws for an index
     * past the end; negative positions are ignored.
     */
    public static void setVideoImg(Bitmap img, int position) {
        if (position >= 0) {
            videoimglist.set(position, img);
        }
    }

    /**
     * Returns null for positions at or past the size and for empty slots; position must be
     * non-negative.
     */
    public static Bitmap getVideoImg(int position) {
        if (videoimglist != null && position < videoimglist.size()
                && videoimglist.get(position) != null) {
            return videoimglist.get(position);
        }
        return null;
    }

    public static int getVideoImgListSize() {
        return videoimglist.size();
    }

    /**
     * Replaces any previous contents with size null slots, so later set calls have an index to
     * write to; for example, size 4 gives slots 0 to 3.
     */
    public static void InitVideoList(int size) {
        videoimglist.clear();
        for (int i = 0; i < size; i++) {
            videoimglist.add(null);
        }
        System.out.println("videoimglist size = " + videoimglist.size());
    }

    public static void clearVideoList() {
        videoimglist.clear();
    }

    @Override
    protected void onResume() {
        // The wake lock is reference counted: taken here and released in onPause
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LogUtils.i("停止视频", "停止视频");
        closePlayer();
        // Dropping queued messages stops a pending VIDEORATE tick from rescheduling itself or
        // touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        // Broadcasts this action to any receiver registered for it, signalling that playback has
        // stopped.
        Intent stopIntent = new Intent("com.hri.ess.videostop");
        sendBroadcast(stopIntent);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    public interface OnLineVideoListener {
        void onVideoReceive();

        void onPlayfailed(int num, byte bit);
    }

    /**
     * After the first call, calcNetRate divides the bytes received since the previous reading by
     * 1024; for example, readings of 1,000,000 and then 1,204,800 give 204,800 / 1024 = 200, shown
     * as 200kb/s. TrafficStats totals cover the whole device, so other apps' traffic is counted
     * too. Each call posts the next VIDEORATE one second later.
     */
    private void calcNetRate() {
        if (oldRx == 0) {
            // If this reading is itself 0, the baseline is taken again on the next tick.
            oldRx = TrafficStats.getTotalRxBytes();
        } else {
            rxRate = (int) (TrafficStats.getTotalRxBytes() - oldRx) / 1024;
            oldRx = TrafficStats.getTotalRxBytes();
            oldTx = TrafficStats.getTotalTxBytes();

        }
        Message msg = mHandler.obtainMessage();
        msg.what = VIDEORATE;
        mHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void onClick(View v) {
        // The tip text and the play button both restart playback in the current mode.
        switch (v.getId()) {

            case R.id.textView29:
                restartPlayer();
                break;
            case R.id.ib_play:
                restartPlayer();
                break;
        }
    }

    /**
     * Shows the decoding text first. Mode 3 calls playVideoData directly without downloading
     * again, and uses the source already given to the player in handler.
     */
    private void restartPlayer() {

        pb_video.setVisibility(View.VISIBLE);
        tv_TipVideo.setText("视频正在解码中…请稍候");
        tv_TipVideo.setVisibility(View.VISIBLE);
        if (onlineVideo == 1) {
            startVideo();
        } else if (onlineVideo == 2) {
            LogUtils.i(TAG, "播放天眼录像");
            startVideoPlan();
        } else if (onlineVideo == 3) {

            new Thread() {
                @Override
                public void run() {
                    player.playVideoData();

                }
            }.start();
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.i("zsm", "关闭");
        // RESULT_OK reaches the caller only through the back key; leaving through iv_back calls
        // finish without setting a result.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
