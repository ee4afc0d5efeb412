/*
 * Routes messages to android.util.Log, using the tag "xyaq" when the given tag is null or empty.
 * Also pretty-prints JSON text line by line.
 */
package com.velmevo.xyaq.school.util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具：对 android.util.Log 的简单封装
 */
public class LogUtils {

    private static final String TAG = "xyaq";

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tagOf(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tagOf(tag), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tagOf(tag), String.valueOf(msg));
    }

    /**
     * 格式化输出 JSON 文本，非 JSON 时原样输出
     */
    public static void json(String json) {
        if (TextUtils.isEmpty(json)) {
            Log.i(TAG, "json is empty");
            return;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                // Objects and arrays are re-indented by four spaces; text starting with neither is
                // logged as given.
                text = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // 不是合法 JSON，原样输出
        }
        // Each line becomes its own log entry.
        for (String line : text.split("\n")) {
            Log.i(TAG, line);
        }
    }

    private static String tagOf(String tag) {
        return TextUtils.isEmpty(tag) ? TAG : tag;
    }
}
