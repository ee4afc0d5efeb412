// Stand-in for com.example.lamemp3.MP3Recorder (the LAME MP3 recorder library, native, can't be
// had here). Each start() records the microphone into a new "<millis>.mp3" in the folder given;
// stop() ends it and then sends MSG_REC_STOPPED to the handler. The file holds WAV/PCM audio,
// since the MP3 encoder is not here.
package com.example.lamemp3;

import android.os.Handler;

import java.io.File;

public class MP3Recorder {

    /** 录音已停止、文件已写完 */
    private static final int MSG_REC_STOPPED = 2;

    private final String dir;
    private final PcmRecorder recorder = new PcmRecorder();
    private Handler handler;
    private String filePath;

    public MP3Recorder(String dir) {
        this.dir = dir;
    }

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        if (recorder.isRecording()) {
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".mp3");
        filePath = file.getAbsolutePath();
        recorder.start(file, () -> {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_REC_STOPPED);
            }
        });
    }

    public void stop() {
        recorder.stop();
    }

    /** 最近一次录音的文件 */
    public String getFilePath() {
        return filePath;
    }
}
