// Part of the stand-in for com.example.lamemp3 (the LAME MP3 recorder library, native, can't be
// had here). Records the microphone through Android's AudioRecord into the file it is given.
// Without the LAME encoder the file holds 16-bit mono PCM in a WAV container (which Android's
// MediaPlayer plays), under the name the app chose.
package com.example.lamemp3;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class PcmRecorder {

    static final int SAMPLE_RATE = 8000;

    private volatile boolean recording;
    private Thread thread;

    /** 开始把麦克风录到 file；done 在录音线程结束后运行 */
    synchronized void start(final File file, final Runnable done) {
        if (recording) {
            return;
        }
        recording = true;
        thread = new Thread(() -> {
            record(file);
            if (done != null) {
                done.run();
            }
        }, "PcmRecorder");
        thread.start();
    }

    /** 停止录音并等文件写完 */
    void stop() {
        Thread t;
        synchronized (this) {
            recording = false;
            t = thread;
            thread = null;
        }
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    boolean isRecording() {
        return recording;
    }

    private void record(File file) {
        AudioRecord audioRecord = null;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.write(new byte[44]); // WAV 头，结束时填写
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
            byte[] buffer = new byte[bufferSize];
            int total = 0;
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                audioRecord.startRecording();
            } catch (RuntimeException e) {
                Log.w("PcmRecorder", "microphone unavailable: " + e);
                audioRecord = null;
            }
            while (recording && audioRecord != null) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                } else {
                    Thread.sleep(20);
                }
            }
            out.seek(0);
            out.write(wavHeader(total));
        } catch (IOException | InterruptedException e) {
            Log.w("PcmRecorder", "record failed: " + e);
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (RuntimeException ignored) {
                }
                audioRecord.release();
            }
        }
    }

    private static byte[] wavHeader(int dataLen) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        le(h, 4, 36 + dataLen, 4);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        le(h, 16, 16, 4);
        le(h, 20, 1, 2);      // PCM
        le(h, 22, 1, 2);      // 单声道
        le(h, 24, SAMPLE_RATE, 4);
        le(h, 28, byteRate, 4);
        le(h, 32, 2, 2);
        le(h, 34, 16, 2);
        put(h, 36, "data");
        le(h, 40, dataLen, 4);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void le(byte[] h, int at, int v, int len) {
        for (int i = 0; i < len; i++) {
            h[at + i] = (byte) (v >> (8 * i));
        }
    }
}
