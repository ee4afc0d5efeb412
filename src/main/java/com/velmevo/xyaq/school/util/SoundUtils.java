/*
 * Plays one of two short prompt sounds through a single shared SoundPool, and loads both clips
 * when the instance is first created.
 */
package com.velmevo.xyaq.school.util;

import android.media.AudioManager;
import android.media.SoundPool;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseApplication;

/**
 * 提示音：1 打卡成功，2 识别成功
 */
public class SoundUtils {

    private static SoundUtils instance;
    private final SoundPool soundPool;
    private final int punchSound;
    private final int faceSound;

    public static synchronized SoundUtils getInstance() {
        if (instance == null) {
            instance = new SoundUtils();
        }
        return instance;
    }

    private SoundUtils() {
        // Up to two streams can play at the same time.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        punchSound = soundPool.load(BaseApplication.getContext(), R.raw.punch_success, 1);
        faceSound = soundPool.load(BaseApplication.getContext(), R.raw.face_success, 1);
    }

    public void play(int type) {
        // Any type other than 1 or 2 maps to 0 and plays nothing.
        int id = type == 1 ? punchSound : type == 2 ? faceSound : 0;
        if (id != 0) {
            soundPool.play(id, 1f, 1f, 1, 0, 1f);
        }
    }
}
