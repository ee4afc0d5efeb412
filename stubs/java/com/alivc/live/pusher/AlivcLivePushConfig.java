package com.alivc.live.pusher;

/**
 * Stand-in for the Alibaba Cloud live pusher SDK's push configuration. It only keeps the preview
 * orientation the app sets.
 */
public class AlivcLivePushConfig {

    private AlivcPreviewOrientationEnum previewOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        previewOrientation = orientation;
    }
}
