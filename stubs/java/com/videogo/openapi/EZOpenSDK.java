// Stand-in for the EZVIZ OpenSDK's com.videogo.openapi.EZOpenSDK (the SDK can't be had here).
// Holds the access token and makes players; the players can't reach the EZVIZ cloud (see EZPlayer).
package com.videogo.openapi;

public class EZOpenSDK {
    private static EZOpenSDK instance;
    private String accessToken;

    public static synchronized EZOpenSDK getInstance() {
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(accessToken, deviceSerial, cameraNo);
    }
}
