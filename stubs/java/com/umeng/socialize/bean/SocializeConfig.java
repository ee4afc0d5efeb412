// Stand-in for the Umeng social share SDK 4.x (com.umeng.socialize), which is not to be had here.
// Only the calls the app makes; no share service can be reached, so sharing shows nothing and
// sign-in through a platform reports an error.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享面板的平台设置
 */
public class SocializeConfig {
    private final List<SHARE_MEDIA> platforms = new ArrayList<>(Arrays.asList(SHARE_MEDIA.values()));

    public void removePlatform(SHARE_MEDIA... medias) {
        platforms.removeAll(Arrays.asList(medias));
    }
}
