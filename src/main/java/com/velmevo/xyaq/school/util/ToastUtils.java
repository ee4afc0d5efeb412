/*
 * Shows short toasts with the application context, always on the main thread, and keeps only one
 * current toast.
 */
package com.velmevo.xyaq.school.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.velmevo.xyaq.school.base.BaseApplication;

/**
 * 全局 Toast，使用 Application 上下文；非主线程调用时切到主线程显示
 */
public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void show(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg);
        } else {
            // Posting to the main looper lets background threads call show; showNow then touches
            // the static toast only on the main thread.
            HANDLER.post(() -> showNow(msg));
        }
    }

    public static void show(int resId) {
        show(BaseApplication.getContext().getString(resId));
    }

    /**
     * 显示异常信息
     */
    public static void show(Throwable t) {
        String msg = t == null ? null : t.getMessage();
        show(TextUtil.isEmpty(msg) ? "操作失败，请稍后重试" : msg);
    }

    private static void showNow(String msg) {
        if (toast != null) {
            // Cancelling the previous toast shows the new message at once instead of queueing it
            // behind the old one.
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
