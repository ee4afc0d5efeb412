/*
 * Holds one channel's name and four stream address strings. Implementing Serializable lets an
 * instance be written with Java serialization, which works because every field is a String.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

public class HLS implements Serializable{
    private String channelName; //通道名称
    private String hlsHd;//超清
    /**
     * Nothing here derives one address from another, so each of the four must be set on its own.
     */
    private String rtmpHd;
    private String rtmp;
    private String hls;//流畅

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getHlsHd() {
        return hlsHd;
    }

    public void setHlsHd(String hlsHd) {
        this.hlsHd = hlsHd;
    }

    public String getRtmpHd() {
        return rtmpHd;
    }

    public void setRtmpHd(String rtmpHd) {
        this.rtmpHd = rtmpHd;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getHls() {
        return hls;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }
}
