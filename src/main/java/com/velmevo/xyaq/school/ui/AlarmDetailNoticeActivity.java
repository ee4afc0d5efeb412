/*
 * Shows one voice alarm's details and plays its recording, preferring a copy cached in the app's
 * audio folder. initData fetches the record for the "id" extra and keeps its voice URL. A tap on
 * the play icon lists the cached files, and checkExists then plays the cached copy, downloads the
 * file first (asking before doing so off Wi-Fi), or streams it online. Downloads run on a worker
 * thread and report through MyHandler, which calls check on the main thread. check toggles start,
 * pause and resume using mAudition and isPause.
 */
package com.velmevo.xyaq.school.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AlarmCallModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppCacheUtils;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.NetWorkUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AlarmDetailNoticeActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.iv_audition)
    ImageView ivAudition;
    /**
     * Read from the "id" intent extra in initView; initData sends it as the query parameter, so it
     * must be set before initData runs.
     */
    private String id;
    AlarmCallModel data;
    /**
     * Starts as the remote voice URL from initData. checkExists replaces it with a local path once
     * a cached copy is found, and play hands whichever value it holds to setDataSource.
     */
    String mAudioUrl;
    MediaPlayer mPlayer = null;
    /**
     * Absolute paths of every file in the audio cache folder, rebuilt by SearchMP3 on each tap.
     */
    private List<String> listMP3 = new ArrayList<>();
    /**
     * True from the moment playback is requested until it completes or fails to prepare; check
     * uses it to choose between starting and pause/resume.
     */
    private boolean mAudition = false;
    /**
     * Meaningful only while mAudition is true: it records that the user paused, so the next tap
     * resumes.
     */
    boolean isPause = false;
    MyHandler handler;
    public AlarmDetailNoticeActivity() {
        super(R.layout.activity_alarm_detail_notice);
    }

    @Override
    public int getTitleName() {
        return R.string.title_alarm_notice;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            defaultFinish(SkipType.RIGHT_OUT);
        });
        // Created before any download can post to it. It holds the activity weakly, so a pending
        // message does not keep a closed screen in memory.
        handler = new MyHandler(this);
        // The screen must be opened with extras that contain "id".
        id = getIntent().getExtras().getString("id");
        mPlayer = new MediaPlayer();
        // When playback ends on its own, the state returns to idle, so the next tap calls play
        // again from the start rather than resuming.
        mPlayer.setOnCompletionListener(mediaPlayer -> {
            BaseActivity.toast("播放完成");
            mAudition = false;
            ivAudition.setImageResource(R.mipmap.ic_state_1);
        });
        ivAudition.setOnClickListener(v -> {
            // mAudioUrl stays empty until initData receives a voice_url, so taps before then only
            // show a toast.
            if (TextUtil.isEmpty(mAudioUrl)) {
                BaseActivity.toast("音频资源不存在");
            } else {
                // SearchMP3 must run first, because checkExists searches the list it fills.
                SearchMP3();
                checkExists();
            }
        });
    }

    @Override
    public void initData() {
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/voiceAlarm/info");
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("platform", "Android");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("详情:" + result);
                if (!TextUtil.isEmpty(result)) {
                    try {
                        ResponseVO res = HttpUtils.getRes(result);
                        data = JSON.parseObject(res.getHost(), AlarmCallModel.class);
                        // When no record is parsed, only a toast is shown and mAudioUrl stays
                        // unset.
                        if (data != null) {
                            tvType.setText(TextUtil.isEmptyText(data.keywords));
                            tvDate.setText(TextUtil.isEmptyText(data.alarm_time));
                            tvAddress.setText(TextUtil.isEmptyText(data.dev_name, "无"));
                            mAudioUrl = data.voice_url;
                        } else {
                            BaseActivity.toast("未获取到任何数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseActivity.toast("数据解析异常：" + e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                BaseActivity.toast(getString(R.string.server_error) + throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 遍历某个路径的所有文件
     */
    private void SearchMP3() {
        // Cleared first so repeated taps do not pile up duplicate paths.
        listMP3.clear();
        String audioPath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios);
        File file = new File(audioPath);
        File[] files = file.listFiles();
        // Every file in the folder is listed, not just audio; checkExists matches by exact name,
        // so other files do no harm.
        for (File value : files) {
            String fileName = value.getAbsolutePath();
            listMP3.add(fileName);
        }
        LogUtils.i("【音频文件列表】" + JSON.toJSONString(listMP3));
    }

    /*
     * 检查文件是否存在
     */
    private void checkExists() {
        String audioPath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios);
        // The cache name is the URL's last path segment: ".../v/abc.mp3" gives "abc.mp3". If
        // mAudioUrl is already a local path from an earlier tap, the same name comes out and
        // matches again.
        String temp = mAudioUrl.substring(mAudioUrl.lastIndexOf("/") + 1);
        File file = new File(audioPath, temp);
        boolean hasMP3 = false;
        for (int i = 0; i < listMP3.size(); i++) {
            // Exact match on the file name. On a hit, mAudioUrl becomes the local path, so play()
            // reads the cached file.
            if (new File(listMP3.get(i)).getName().equals(temp)) {
                hasMP3 = true;
                mAudioUrl = listMP3.get(i); ///获取完整音频命名路径
                break;
            }
        }
        LogUtils.i("【音频文件是否存在】" + hasMP3);
        if (!hasMP3) {               //不存在文件

            // A download is started only when nothing exists yet at the target path.
            if (!file.exists()) {
                //非Wifi时先询问，Wifi直接缓存
                if (!NetWorkUtil.isWifi(this)) {
                    // Declining the download falls back to check, which streams mAudioUrl, still
                    // the remote URL at this point.
                    new AlertDialog.Builder(this)
                            .setTitle("网络提醒")
                            .setMessage("当前非Wifi环境，是否缓存该音频文件")
                            .setPositiveButton("继续缓存", (dialogInterface, which) -> {
                                try {
                                    // The empty file is created before downloading. download
                                    // deletes it on failure, so a failed attempt leaves no empty
                                    // file that a later tap would match as cached.
                                    file.createNewFile();
                                    LogUtils.e("文件创建成功", mAudioUrl);
                                    download(mAudioUrl, file);    //下载并存储并播放该音频
                                } catch (IOException e) {
                                    LogUtils.e("文件创建失败", mAudioUrl);
                                    e.printStackTrace();
                                }
                            })
                            .setNegativeButton("否,在线试听", (dialogInterface, which) -> check())
                            .show();
                } else {
                    try {
                        file.createNewFile();
                        LogUtils.e("文件创建成功", mAudioUrl);
                        download(mAudioUrl, file);    //下载并存储并播放该音频
                    } catch (IOException e) {
                        LogUtils.e("文件创建失败", mAudioUrl);
                        e.printStackTrace();
                    }

                }
            }
        } else {
            // A cached copy was found, and mAudioUrl now points to it.
            check();
        }
    }

    /**
     * Posts to the main thread so the worker thread never touches views. what=2 means the download
     * finished, -1 that it failed.
     */
    public void sentMassage(int flag) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    /**
     * Bytes written so far and the reported Content-Length of the current download; both are
     * written only by the worker thread.
     */
    int downLoadFileSize;
    int tatalsize;

    /**
     * Downloads on a worker thread and reports completion through the handler, which calls check()
     * on the main thread. A missing Content-Length (-1) skips writing; it and any failure delete the
     * file and report -1.
     */
    public void download(String urls, File file) {
        // Reset before the thread starts so that a second download counts from zero.
        downLoadFileSize = 0;
        new Thread(() -> {
            InputStream input = null;
            OutputStream outputstream = null;
            HttpURLConnection conection = null;
            try {
                URL url = new URL(urls);
                conection = (HttpURLConnection) url.openConnection();
                // getContentLength returns -1 when the response has no Content-Length header, as
                // with chunked transfer.
                tatalsize = conection.getContentLength();
                if (tatalsize != -1) {
                    input = conection.getInputStream();
                    outputstream = new FileOutputStream(file);
                    byte[] data = new byte[1024 * 4];
                    int temp;
                    // Copies in 4 KB chunks until the end of the stream, adding each chunk's size
                    // to downLoadFileSize.
                    while ((temp = input.read(data)) != -1) {
                        outputstream.write(data, 0, temp);
                        downLoadFileSize += temp;
                    }
                    outputstream.flush();
                    // Both streams are closed before success is reported, so the file is complete
                    // when check hands it to the player.
                    outputstream.close();
                    input.close();
                    sentMassage(2);
                } else {
                    // Removes the empty file that checkExists created.
                    file.delete();
                    LogUtils.i("没有文件", "");
                    sentMassage(-1);
                }
            } catch (Exception e) {
                file.delete();
                e.printStackTrace();
                sentMassage(-1);
            } finally {
                // Closes whatever was opened, including after an exception partway through the
                // copy.
                closeQuietly(outputstream);
                closeQuietly(input);
                if (conection != null) {
                    conection.disconnect();
                }
            }
        }).start();
        // Runs at once on the calling thread, before the download finishes.
        LogUtils.i("下载url", mAudioUrl + "\n保存地址:" + file);
    }

    /**
     * Close errors are swallowed so that the remaining cleanup still runs.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 播放
     */
    public void check() {
        LogUtils.i("【播放状态】" + mAudition);
        // On a first tap, or after completion or failure, play prepares on another thread. The
        // icon and mAudition therefore switch before sound starts, and play resets both if
        // preparing fails.
        if (!mAudition) {   //开始播放
            loading.show();
            LogUtils.i("---》", "开始播放...");
            play();
            mAudition = true;
            ivAudition.setImageResource(R.mipmap.ic_state_2);
        } else {
            // Pauses only when actually playing and not already paused; any other state while
            // mAudition is true goes to start().
            if (mPlayer.isPlaying() && !isPause) {//正在播放-》暂停
                LogUtils.i("---》", "暂停播放...");
                mPlayer.pause();
                isPause = true;
                ivAudition.setImageResource(R.mipmap.ic_state_1);
                BaseActivity.toast("试听暂停");
            } else {     //暂停播放-》继续播放
                mPlayer.start();
                LogUtils.i("---》", "继续播放...");
                BaseActivity.toast("继续试听");
                isPause = false;
                ivAudition.setImageResource(R.mipmap.ic_state_2);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stopping and releasing the player frees its resources. Clearing the handler drops any
        // pending download result, so check is not called after the screen is gone.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void play() {
        new Thread(() -> {
            try {
                LogUtils.i("开始播放");
                // reset returns the player to its idle state so that setDataSource is accepted on
                // every call, including replays after completion.
                mPlayer.reset();//重置多媒体
                mPlayer.setDataSource(mAudioUrl);//为多媒体对象设置播放路径
                // prepare blocks until the source is ready, which is why it runs off the main
                // thread; start and the dialog dismissal go back through runOnUiThread.
                mPlayer.prepare();//准备播放
                runOnUiThread(() -> {
                    mPlayer.start();
                    loading.dismiss();
                });

            } catch (Exception e) {
                e.printStackTrace();
                // On failure the UI returns to the not-playing state, so the next tap tries play
                // again.
                runOnUiThread(() -> {
                    loading.dismiss();
                    mAudition = false;
                    ivAudition.setImageResource(R.mipmap.ic_state_1);
                });
            }
        }).start();
    }

    public static class MyHandler extends Handler {
        private WeakReference<Context> reference;
        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }
        @Override
        public void handleMessage(Message msg) {
            AlarmDetailNoticeActivity activity = (AlarmDetailNoticeActivity) reference.get();
            // Results that arrive once the screen is finishing or destroyed are dropped, since
            // check would use the player and views.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // 2 and -1 are the only flags download sends through sentMassage.
                case 2:
                    LogUtils.i("下载结果", "缓存成功");
                    activity.check();
                    break;
                case -1:
                    BaseActivity.toast("音频下载失败");
                    break;
                default:
                    break;
            }
        }
    }

}
