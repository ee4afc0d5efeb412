/*
 * Thin wrappers over the default EventBus instance.
 */
package com.velmevo.xyaq.school.base;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册、注销与发送
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so a repeat call is ignored
        // here.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        // Delivered to every subscriber registered for Event; BaseActivity subclasses receive it
        // through receiveEvent.
        EventBus.getDefault().post(event);
    }
}
