/*
 * Builds audio file paths under the external storage root, creating subfolders as needed, and
 * returns an empty string whenever external storage is not mounted.
 */
package com.velmevo.xyaq.school.util;

import android.os.Environment;

import java.io.File;

public class AudioFileFunc {

    private static final String AUDIO_RAW_FILENAME = "RawAudio.raw";
    public static final String AUDIO_AMR_FILENAME = "FinalAudio.amr";
    private static final String AUDIO_WAV_FILENAME = "FinalAudio.wav";
    public static final int AUDIO_INPUT = 1;
    public static final int AUDIO_SAMPLE_RATE = 44100;

    /**
     * True only when the storage state equals MEDIA_MOUNTED.
     */
    public static boolean isSdcardExit() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }

    public static String getRawFilePath() {
        String mAudioRawPath = "";
        if (isSdcardExit()) {
            String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mAudioRawPath = fileBasePath + "/" + AUDIO_RAW_FILENAME;
        }
        return mAudioRawPath;
    }

    /**
     * Creates the folder if it is missing; e.g. name "a" gives <root>/xgfamilywav/a.wav.
     */
    public static String getWavFilePath(String name) {
        String mAudioWavPath = "";
        if (isSdcardExit()) {
            String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mAudioWavPath = fileBasePath + "/xgfamilywav/" + name + ".wav";

            File folder = new File(fileBasePath + "/xgfamilywav/");
            if (!folder.exists()) {
                folder.mkdirs();
            }

        }
        return mAudioWavPath;
    }

    /**
     * Builds an .mp3 path under xiaoge/mp3, e.g. name "a" gives <root>/xiaoge/mp3/a.mp3, and logs
     * "error" when storage is not mounted.
     */
    public static String getAMRFilePath(String name) {
        String mAudioAMRPath = "";
        if (isSdcardExit()) {
            String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mAudioAMRPath = fileBasePath + "/xiaoge/mp3/" + name + ".mp3";
            File folder = new File(fileBasePath + "/xiaoge/mp3/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } else {
            System.out.println("error");
        }
        return mAudioAMRPath;
    }

    /**
     * Takes a full path, not a name, deletes that file if storage is mounted and the file exists,
     * and always returns an empty string.
     */
    public static String delAMRFilePath(String name) {
        String mAudioAMRPath = "";
        if (isSdcardExit()) {

            File folder = new File(name);
            if (folder.exists()) {
                folder.delete();
            }
        }
        return mAudioAMRPath;
    }

    /**
     * Returns -1 for a missing file, which tells it apart from an existing empty file's 0.
     */
    public static long getFileSize(String path) {
        File mFile = new File(path);
        if (!mFile.exists())
            return -1;
        return mFile.length();
    }
}
