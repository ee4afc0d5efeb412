// Stand-in for com.example.lamemp3.RecorderAndPlayUtil (the LAME MP3 recorder library, native,
// can't be had here). startRecording() records the microphone into a new "<millis>.mp3" in the
// folder given, stopRecording() ends it; the file holds WAV/PCM audio, since the MP3 encoder is
// not here.
package com.example.lamemp3;

import java.io.File;

public class RecorderAndPlayUtil {

    private final String dir;
    private final PcmRecorder recorder = new PcmRecorder();
    private String recorderPath;

    public RecorderAndPlayUtil(String dir) {
        this.dir = dir;
    }

    public void startRecording() {
        if (recorder.isRecording()) {
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".mp3");
        recorderPath = file.getAbsolutePath();
        recorder.start(file, null);
    }

    public void stopRecording() {
        recorder.stop();
    }

    /** 最近一次录音的文件 */
    public String getRecorderPath() {
        return recorderPath;
    }
}
