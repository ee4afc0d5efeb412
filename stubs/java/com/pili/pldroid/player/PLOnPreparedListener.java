package com.pili.pldroid.player;

/**
 * Stand-in for the Qiniu PLDroidPlayer SDK's prepared listener: only what the app uses.
 */
public interface PLOnPreparedListener {

    void onPrepared(int preparedTime);
}
