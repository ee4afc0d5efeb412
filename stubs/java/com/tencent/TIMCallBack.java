// Stand-in for the Tencent IM SDK (imsdk, com.tencent.TIM*), which is not to be had here. Only what the
// app calls.
package com.tencent;

/**
 * IM 操作结果回调
 */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
