/*
 * EventBus message that pairs an integer code with an optional payload of type T.
 */
package com.velmevo.xyaq.school.base;

/**
 * EventBus 传递的事件：code 区分事件，data 为附带的数据
 */
public class Event<T> {
    private int code;
    private T data;

    /**
     * data stays null with this constructor, so receivers should check the code before reading it.
     */
    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
