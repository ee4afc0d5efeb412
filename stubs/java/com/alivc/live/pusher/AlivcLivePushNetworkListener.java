package com.alivc.live.pusher;

/**
 * Stand-in for the Alibaba Cloud live pusher SDK's network listener: only the callback the app uses.
 */
public interface AlivcLivePushNetworkListener {

    /**
     * The push could not connect to the ingest server.
     */
    void onConnectFail(AlivcLivePusher pusher);
}
