/*
 * Wraps one private SharedPreferences file, opened through the application context, behind untyped
 * get and save calls. Values go in through put, which picks the typed editor method from the
 * value's runtime class. They come back out of getAll, so callers read them with the same boxed
 * type they saved. Each getPrefsHelper call builds a new wrapper over the same named file.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmevo.xyaq.school.base.BaseApplication;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 读写。值按类型（String、Integer、Boolean、Long、Float）存取。
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "xg_school_prefs";

    /**
     * 无头像时名字徽章的背景色
     */
    public static final String[] color = {"#F5A623", "#4A90E2", "#50C878", "#E86A5B", "#9B7FD4"};

    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsHelper getPrefsHelper() {
        return getPrefsHelper(BaseApplication.getContext());
    }

    /**
     * Android 自己按名字缓存 SharedPreferences，这里不再另存一份
     */
    public static PrefsHelper getPrefsHelper(Context context) {
        return new PrefsHelper(context);
    }

    /**
     * 没有默认值的读取，未保存时返回 null
     */
    public Object getPref(String key) {
        // Reads through getAll, so no type has to be named; a key saved as an Integer comes back
        // as an Integer.
        return prefs.getAll().get(key);
    }

    /**
     * 按默认值的类型读取，未保存或类型不符时返回默认值
     */
    @SuppressWarnings("unchecked")
    public <T> T getPref(String key, T defValue) {
        Object value = prefs.getAll().get(key);
        // The default's class decides which type is accepted: with a default of 0 (an Integer), a
        // stored Long under that key fails isInstance and the default is returned. A null default
        // accepts any stored value.
        if (value == null || (defValue != null && !defValue.getClass().isInstance(value))) {
            return defValue;
        }
        return (T) value;
    }

    /**
     * 保存单个值并立即提交
     */
    public void savePref(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        put(editor, key, value);
        // apply updates the in-memory values at once and writes the file asynchronously, so a
        // getPref right after this already sees the new value.
        editor.apply();
    }

    /**
     * 链式保存多个值
     */
    public PrefsHelper addPref(String key, Object value) {
        savePref(key, value);
        return this;
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }

    /**
     * 返回全部已保存的键，并打印键值
     */
    public Set<String> getAllKey() {
        Map<String, ?> all = prefs.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            LogUtils.i("PrefsHelper", entry.getKey() + "=" + entry.getValue());
        }
        return all.keySet();
    }

    private static void put(SharedPreferences.Editor editor, String key, Object value) {
        // Saving null removes the key, so later reads return null or the default. Types not listed
        // here, Double included, are stored as their toString text.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
    }
}
