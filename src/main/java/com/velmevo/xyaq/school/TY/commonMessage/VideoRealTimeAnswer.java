/*
 * Reads a request id and a frame rate from a UTF-8 JSON real-time video response.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时视频请求的回应
 *
 */
public class VideoRealTimeAnswer extends CommonAnswer {
	private static final String TAG = "VideoRealTimeAnswer";
	String RequstId;//请求Id
	int FrameRate; //帧率
	public VideoRealTimeAnswer(byte[] receiveData) {
		super(receiveData);
	}

	@Override
	protected void parserData(byte[] data) {
		 try {
			String json_str = new String(data,"UTF-8");
			Log.i(TAG, "json_str:"+json_str);
			JSONObject jsonobject = new JSONObject(json_str);
			// optString gives an empty string and optInt gives 0 for missing keys. The same
			// defaults remain when parsing throws, because exceptions are only printed.
			RequstId = jsonobject.optString("RequstId");
			FrameRate = jsonobject.optInt("FrameRate");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
