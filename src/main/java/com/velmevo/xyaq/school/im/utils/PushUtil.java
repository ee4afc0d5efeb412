package com.velmevo.xyaq.school.im.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.velmevo.xyaq.school.base.BaseApplication;

/**
 * 聊天消息的通知栏提醒
 */
public class PushUtil {
    /**
     * 聊天消息通知的 id
     */
    public static final int PUSH_ID = 1;
    private static final PushUtil instance = new PushUtil();

    private PushUtil() {
    }

    public static PushUtil getInstance() {
        return instance;
    }

    /**
     * 清除通知栏上的聊天消息提醒
     */
    public void reset() {
        NotificationManager manager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(PUSH_ID);
    }
}
