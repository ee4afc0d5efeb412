// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls.
package com.tencent;

/**
 * 会话类型：单聊、群聊
 */
public enum TIMConversationType {
    Invalid, C2C, Group, System
}
