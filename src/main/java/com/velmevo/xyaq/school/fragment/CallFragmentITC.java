/*
 * Records emergency-broadcast speech as a series of short MP3 chunks, uploads each finished chunk,
 * and queues the host string returned for each upload so it can be sent on as a play task. A tap
 * on call_do toggles recording: start() runs a 5-second timer that posts message 200 to stop the
 * current chunk, and the recorder's stop message (case 2, logged as MSG_REC_STOPPED) uploads the
 * chunk through sendMP3 and schedules a 6-second poll on timerList. The upload callback appends
 * the returned host to mUrlList and restarts the recorder while isRecording is still true. Each
 * message 300 sends one queued entry through send(). isRecording, uploading and mUrlList are
 * shared between the click handler, the handler, the upload callbacks and the timerList thread,
 * and cancelQueueIfIdle reads all three.
 */
package com.velmevo.xyaq.school.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppCacheUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.lamemp3.MP3Recorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 应急喊话
 */
public class CallFragmentITC extends BaseFragment {
    /**
     * True from the start tap until the stop tap; the upload callbacks read it to decide whether
     * to begin the next chunk.
     */
    private boolean isRecording = false;
    private ImageView call_it, call_do;
    private AnimationDrawable animationDrawable;
    /**
     * A new recorder is built on every start tap; within one session the same instance is
     * restarted for each chunk.
     */
    MP3Recorder mRecorder;
    /**
     * Ends each chunk by posting 200 every 5 seconds; the period does not wait for uploads.
     */
    Timer timer;
    /**
     * Polls the upload queue; it keeps running after the stop tap until cancelQueueIfIdle finds
     * nothing left to do.
     */
    Timer timerList;

    public CallFragmentITC() {
        super(R.layout.activity_call);
    }

    @Override
    protected int getTitleName() {
        return 0;
    }

    @Override
    protected void initView(View view) {
        call_it = view.findViewById(R.id.call_it);
        call_do = view.findViewById(R.id.call_do);
        call_do.setOnClickListener(v -> {
            if (isRecording) {
                call_it.setImageResource(R.mipmap.call_icon);
                call_do.setImageResource(R.mipmap.call_start);
                isRecording = false;
                // Stopping here ends the final chunk; the recorder's stop message still reaches
                // case 2, so that chunk is uploaded too.
                mRecorder.stop();
                stop();


            } else {
                toast("开始喊话");
                call_do.setImageResource(R.mipmap.call_stop);
                call_it.setImageResource(R.drawable.call_animation);
                // The cast works only because the drawable set on the line above is an animation
                // drawable.
                animationDrawable = (AnimationDrawable) call_it.getDrawable();
                animationDrawable.start();
                isRecording = true;
                mRecorder = new MP3Recorder(AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.mp3)+"/");
                // The handler must be attached before start(), or the stop message that triggers
                // the upload would not arrive.
                mRecorder.setHandle(handler);
                mRecorder.start();
               start();
            }
        });

    }
    /**
     * Both timers are new on each session; timerList gets its tasks only in case 2. The first 200
     * is posted 5 s after the tap, then every 5 s.
     */
    public void start(){
        timer = new Timer();
        timerList = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 200;
                handler.sendMessage(msg);
            }
        }, 5 * 1000, 5 * 1000);
    }
    /**
     * Only the chunk timer is cancelled here. timerList is cancelled once isRecording is false,
     * no upload is pending and the queue is empty.
     */
    public void stop(){
        // The null check covers onDestroy when recording was never started.
        if (timer!=null){
            timer.cancel();
        }
    }

    @Override
    public void getData() {

    }

    /**
     * Hosts returned by successful uploads, in upload order; case 300 takes them from the front.
     */
    List<String> mUrlList = new ArrayList<>();
    /**
     * Set just before the upload request and cleared in both upload callbacks.
     */
    boolean uploading = false;

    /**
     * Cancels only when all four conditions hold. Example: after the stop tap the last chunk is
     * still uploading, so nothing is cancelled; its success adds a host, so the queue is not
     * empty; the next 300 sends it and empties the queue, and the timer is cancelled.
     */
    private void cancelQueueIfIdle() {
        if (!isRecording && !uploading && mUrlList.isEmpty() && timerList != null) {
            timerList.cancel();
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    LogUtils.i("MSG_REC_STOPPED...");
                    sendMP3();
                    // Each stopped chunk adds another repeating task to timerList, first run after
                    // 300 ms and then every 6 s. The task runs on the timer thread and posts 300
                    // only while the queue has entries.
                    timerList.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mUrlList.size() > 0) {
                                Message msg = new Message();
                                msg.what = 300;
                                handler.sendMessage(msg);
                            }

                        }
                    }, 300, 6 * 1000);
                    break;
                case 200:
                    LogUtils.i("停止...");
                    // Only stops the chunk; the upload happens when the recorder's stop message
                    // arrives as case 2.
                    mRecorder.stop();
                    break;
                case 300:
                    // The loop breaks after the first element, so each 300 sends at most one
                    // entry. Removing inside the loop causes no iterator error because the loop is
                    // never resumed. Example: queue [a, b] sends a and leaves [b].
                    Iterator<String> it = mUrlList.iterator();
                    while (it.hasNext()) {
                        String url = it.next();
                        send(url);
                        mUrlList.remove(url);
                        break;
                    }
                    // After recording ends, the queue timer is cancelled once the queue is empty
                    // and no upload is pending.
                    cancelQueueIfIdle();
                    break;
            }


        }
    };


    int COUNTER = 0;

    /**
     * 获取文件名
     *
     * @param pathandname 储存路径
     */
    public String getFileName(String pathandname) {

        // Example: "/sd/mp3/rec01.mp3" gives "rec01". With no '/' or no '.', null is returned and
        // the upload name becomes "null.mp3".
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1, end);
        } else {
            return null;

        }
    }

    private FinalHttp finalHttp = new FinalHttp();

    /**
     * 上传音频文件
     */
    public void sendMP3() {
        // Posts the recorder's current file as the "files" part with a ".mp3" filename. If the
        // file cannot be opened, the error is printed and the request is still sent without that
        // part.
        AjaxParams ap = new AjaxParams();
        String file = mRecorder.getFilePath();
        ap.put("filename", getFileName(file) + ".mp3");
        try {
            ap.put("files", new FileInputStream(new File(file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        uploading = true;
        finalHttp.post("http://192.168.8.56:81/api/upload/ItcUpload", ap, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtils.i("", strMsg);
                loading.dismiss();
                uploading = false;
                // The failed chunk is neither retried nor queued; recording simply resumes with a
                // new chunk.
                if (isRecording) {
                    mRecorder.start();
                }
                // After the stop tap this may be the last pending work, so the queue timer can be
                // cancelled here.
                cancelQueueIfIdle();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                uploading = false;
                LogUtils.i("应急喊话", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Status "1" means the server stored the file; the host field is what gets queued
                // for sending.
                if (res.getStatus().equals("1")) {//上传成功
                    LogUtils.i("录音保存成功" + res.getMsg() + "\n" + res.getHost());
                    mUrlList.add(res.getHost());//上传一个发送一个
                    // The next chunk starts only after this upload succeeds, so chunks never
                    // overlap. A failed upload restarts it as well.
                    if (isRecording) {
                        mRecorder.start();
                    }
                } else {
                    toast(res.getMsg());
                    LogUtils.i("录音保存失败=" + res.getMsg());
                    // Cancels only if recording has ended and the queue is empty.
                    cancelQueueIfIdle();
                }
            }
        });
    }

    /**
     * 发送播放任务
     */
    public void send(String url) {
        // Builds a nested JSON request: an outer action and account, a data object with a header,
        // and PARA holding the task settings, a one-entry music list with the given url and a
        // one-entry endpoint list. The whole object is posted as the form field "data".
        JSONObject json = new JSONObject();
        json.put("action", 1039);
        json.put("account_id", 135);
        JSONObject jsonData = new JSONObject();
        jsonData.put("ID", "start_remote_music_task");
        jsonData.put("VERSION", "1.0");
        jsonData.put("RESULT", 0);
        jsonData.put("BODY", "");

        JSONObject jp = new JSONObject();
        jp.put("js_life_counts", 1);
        jp.put("js_name", "应急喊话");
        jp.put("js_life_time", 0);
        jp.put("js_play_mode", 0);
        jp.put("js_privority", 50);
        jp.put("js_task_id", 0);
        jp.put("js_user_id", 0);
        jp.put("js_volume", 60);
        jp.put("js_task_type", 19);

        JSONArray ja = new JSONArray();
        ja.add(0, url);
        jp.put("js_music_list", ja);
        JSONArray jb = new JSONArray();
        jb.add(0, "192.168.8.89");
        jp.put("js_endpoint_list", jb);
        jsonData.put("PARA", jp);
        json.put("data", jsonData);
        RequestParams params = new RequestParams("http://192.168.8.80:8889/xgserver/api");
        params.addBodyParameter("data", json.toJSONString());
        // The result is only logged; errors, cancellation and completion are ignored.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    LogUtils.i("即时喊话发送成功" + res.getMsg());
                } else {
                    LogUtils.i("即时喊话发送失败=" + res.getMsg());
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While recording, the stop icons and the animation are kept so the state still shows when
        // the fragment returns.
        if (!isRecording) {
            call_it.setImageResource(R.mipmap.call_icon);
            call_do.setImageResource(R.mipmap.call_start);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued 200/300 messages so they are not handled after the fragment is gone. The
        // timers are cancelled first so they post no more, and a take still recording is ended
        // without posting its stop message.
        isRecording = false;
        // The recorder exists only after the first start tap.
        if (mRecorder != null) {
            mRecorder.setHandle(null);
            mRecorder.stop();
        }
        stop();
        if (timerList != null) {
            timerList.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
