/*
 * Asks for a snapshot of one device channel. The JSON carries the request ID, device number and
 * channel number, and the reply data is an image rather than JSON.
 */
package com.velmevo.xyaq.school.TY.netcommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0x08 请求设备通道抓图，回应数据为图片
 */
public class DeviceImageCMD extends CommonCMD {
    private String deviceNo;
    private int channelNo;

    public DeviceImageCMD(String deviceNo, int channelNo) {
        super(DEVICE_IMAGE);
        this.deviceNo = deviceNo;
        this.channelNo = channelNo;
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        return new JSONObject().put("RequstId", requstId).put("DeviceNo", deviceNo).put("ChannelNo", channelNo);
    }
}
