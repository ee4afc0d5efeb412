package com.pili.pldroid.player;

/**
 * Stand-in for the Qiniu PLDroidPlayer SDK's error listener: only what the app uses.
 */
public interface PLOnErrorListener {

    int ERROR_CODE_IO_ERROR = -3;

    boolean onError(int errorCode);
}
