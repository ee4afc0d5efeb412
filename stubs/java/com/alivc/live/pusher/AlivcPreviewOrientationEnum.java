package com.alivc.live.pusher;

/**
 * Stand-in for the Alibaba Cloud live pusher SDK (com.alivc.live.pusher), which is not available here.
 * Only the member the app uses.
 */
public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT
}
