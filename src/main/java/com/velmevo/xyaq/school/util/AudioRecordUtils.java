/*
 * Captures microphone PCM on a dedicated thread and streams it as UDP datagrams to a given host
 * and port. Each startAudio overload chooses a broadcast mode, stops any running capture, stores
 * the target and starts run on a new thread. run sets up the AudioRecord and socket, fills a byte
 * buffer until it is full, has MiddleCMD wrap the full buffer with the session id or the device
 * id, and sends the result. stopThread ends the loop by clearing isRecording, and run releases the
 * recorder and socket itself on exit.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class AudioRecordUtils implements Runnable {
    private static final String TAG = "AudioRecordUtils";
    private Context mContext;

    private Thread mThread;

    /**
     * volatile because startAudio and stopThread write it from the caller's thread while the loop
     * in run reads it on the recording thread.
     */
    private volatile boolean isRecording = false;
    private AudioRecord mAudioRecord;
    private byte mData[] = null;
    private String mIp;
    private int mPort = 0;
    //单双声道
    public static final int CHANNEL_SINGLE = 1, CHANNEL_DOUBLE = 2;
    public static final int BIT_8 = 8, BIT_16 = 16;
    public static final int NO_ACE = 0;

    public static int Audio_Format = MediaRecorder.AudioSource.MIC;//AudioSource.MIC
    public static int rate = 8000;//采样率（默认8000）
    public static int PlayPrior = 888;//默认888
    public static int channel = CHANNEL_SINGLE;    //单双声道（默认单声道，可取值1,2）
    private int bit = BIT_16;    //编码器每次编码的比特数（默认16，可取值8,16）
    private int mACEType = NO_ACE;
    private static AudioRecordUtils instance;
    private int bufferSize = 0;
    MiddleCMD sendData;
    private int sessionId;
    private String deviceId;

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static AudioRecordUtils getInstance() {
        if (instance == null) {
            synchronized (AudioRecordUtils.class) {
                instance = new AudioRecordUtils();
            }
        }
        return instance;
    }

    /**
     * 星鸿德广播
     */
    public void startAudio(Context context, int sessionId, String udpIp, int port) {
        LogUtils.i("初始化星鸿德广播");
        gbType = 1;
        stopThread();
        sendData = MiddleCMD.getIns();
        this.mContext = context;
        this.sessionId = sessionId;
        this.mIp = udpIp;
        this.mPort = port;
        isRecording = true;
        mThread = new Thread(this, "AudioRecord");
        mThread.start();
    }
    /**
     * 云广播
     */
    public void startAudio(Context context, String deviceId, String udpIp, int port) {
        LogUtils.i("初始化云广播");
        gbType = 2;
        stopThread();
        sendData = MiddleCMD.getIns();
        this.mContext = context;
        this.deviceId = deviceId;
        this.mIp = udpIp;
        this.mPort = port;
        isRecording = true;
        mThread = new Thread(this, "AudioRecord");
        mThread.start();
    }

    private void initRecord() {
        int audioFormat = BIT_16 == bit ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        int channelConfig = CHANNEL_SINGLE == channel ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        // Device-id mode uses fixed 1316-byte packets, i.e. 658 16-bit mono samples or about 82 ms
        // at the default 8000 Hz; session mode uses the platform's minimum buffer size.
        if (gbType == 2) {
            bufferSize = 1316;
        } else {
            bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);
        }

        try {
            // With type 1 the audio system is switched to call mode with the speakerphone off and
            // call volume at zero, and capture uses the VOICE_COMMUNICATION source.
            if (mACEType == 1) {
                Log.d(TAG, "type: aec");

                if (mContext != null) {
                    AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    am.setSpeakerphoneOn(false);
                    am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
                    am.setMode(AudioManager.MODE_IN_CALL);
                    am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }

                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, rate, channelConfig, audioFormat, bufferSize);
            } else {
                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelConfig, audioFormat, bufferSize);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != mAudioRecord && AudioRecord.STATE_INITIALIZED == mAudioRecord.getState()) {
            mData = new byte[bufferSize];
            LogUtils.i("bufferSize=" + bufferSize);
            if (mAudioRecord != null) {
                try {
                    mAudioRecord.startRecording();
                } catch (Exception e) {
                    LogUtils.i(TAG, "start record is error" + e.toString());
                }
            }
        } else {
            // A recorder that failed to initialise is released and nulled here, so the loop in run
            // exits at once.
            stopAudio();
            LogUtils.i("audio record: initialize the audio failed");
        }
    }
    private int gbType = 0;
    @Override
    public void run() {
        if (!isRecording) {
            LogUtils.i("record is starting...");
            return;
        }

        initRecord();

        int currentSize = 0;
        int no_data_count = 0;

        try {
            // Opens a socket on any free local port for sending.
            client = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        while (isRecording && !Thread.interrupted() && null != mAudioRecord) {
            // More than five consecutive failed reads, i.e. the sixth, end the capture; any full
            // buffer resets the count.
            if (no_data_count > 5) {
                break;
            }

            // Reads can return fewer bytes than asked, so currentSize tracks the fill level and
            // the next read continues after it; only a full buffer is sent. For example, with 1316
            // bytes, reads of 1000 and then 316 send one packet.
            int size = mAudioRecord.read(mData, currentSize,
                    (mData.length - currentSize));

            if (size != mData.length-currentSize) {
                if (size > 0) {
                    currentSize += size;
                } else {
                    LogUtils.i("read pcm error...");
                    no_data_count++;
                }

                continue;
            }

            currentSize = 0;
            no_data_count = 0;

            // Send failures are logged and the loop continues with the next buffer.
            try {
                byte[] data;
                if (gbType == 2) {
                    data = sendData.getData(deviceId, mData);
                } else {
                    data = sendData.getData(sessionId, mData);
                }

                LogUtils.i("data size=" + data.length);
                LogUtils.i("data裸数据=" + Arrays.toString(mData));
                LogUtils.i("data 发送=" + Arrays.toString(data));
                DatagramPacket pack = new DatagramPacket(data, data.length, new InetSocketAddress(mIp, mPort));
                client.send(pack);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        stopAudio();
        if (no_data_count > 5) {
            LogUtils.d(TAG, "audionError audio read data error");
        } else {
            LogUtils.d(TAG, "onAudioStop");
        }
    }

    DatagramSocket client = null;

    /**
     * Closes the socket and stops and releases the recorder; nulling mAudioRecord and mData also
     * makes the run loop's condition fail.
     */
    private void stopAudio() {
        if (client != null) {
            client.close();
        }
        if (null != mAudioRecord) {
            Log.d(TAG, "stop audio");
            try {
                mAudioRecord.setRecordPositionUpdateListener(null);
                mAudioRecord.stop();
                mAudioRecord.release();
            } catch (Exception e) {
                Log.e(TAG, "stop audio errir:" + e.toString());
            }
            mAudioRecord = null;
            mData = null;
        }
    }

    public void stopThread() {
        isRecording = false;
        if (mThread != null && mThread.isAlive()) {
            // Joining is skipped when called from the recording thread itself, which would
            // otherwise wait forever on its own end.
            if (Thread.currentThread().getId() != mThread.getId()) {
                try {
                    mThread.join();
                } catch (InterruptedException e) {
                    Log.d(TAG, "record stop is error:" + e.toString());
                }
            }
        }
        mThread = null;
    }

    /**
     * 获取采样率
     */
    public int getRate() {
        return rate;
    }

    /**
     * 获取声道
     */
    public int getChannel() {
        return channel;
    }

    /**
     * 获取bit数
     */
    public int getBit() {
        return bit;
    }

    public int getACEType() {
        return mACEType;
    }
}
