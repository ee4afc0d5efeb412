/*
 * Maps a UTF-8 JSON payload onto a DeviceInfoBean with Gson.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

import com.velmevo.xyaq.school.TY.bean.DeviceInfoBean;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

/**
 * 请求设备信息的
 *
 */
public class QueryDeviceInfoAnswer extends CommonAnswer {
	public DeviceInfoBean info;
	public QueryDeviceInfoAnswer(byte[] receiveData) {
		super(receiveData);
	}

	@Override
	protected void parserData(byte[] data) {
		 try {
			String json_str = new String(data,"UTF-8");
			System.out.println(json_str);
			 Gson gson = new Gson(); 
			 // Gson throws an unchecked JsonSyntaxException on malformed JSON, which is not caught
			 // here and propagates out of the constructor.
			 info = gson.fromJson(json_str, DeviceInfoBean.class);
			 System.out.println("设备信息json="+json_str+"\n推送设备数据："+info.getRequstId());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
