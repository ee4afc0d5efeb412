/*
 * Sends nothing but the per-instance request ID; the device and channel list comes back in the
 * reply described by DeviceInfoBean.
 */
package com.velmevo.xyaq.school.TY.netcommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0x02 请求设备信息：服务器随后推送设备与通道
 */
public class DeviceInfoCMD extends CommonCMD {

    public DeviceInfoCMD() {
        super(DEVICE_INFO);
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        return new JSONObject().put("RequstId", requstId);
    }
}
