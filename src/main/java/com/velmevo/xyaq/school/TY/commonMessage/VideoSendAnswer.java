/*
 * Reads the total length, fixed length and part count of a video send response from UTF-8 JSON.
 * Each value falls back to 0 when its key is missing or parsing fails.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送视频请求的回应，包含分块信息
 *
 */
public class VideoSendAnswer extends CommonAnswer {
	
	private static final String TAG = "VideoSendAnswer";
	int TotalLength;//分块总长度
	int FixLength;//分块固定长度
	int PartCount; //分块数量
	public VideoSendAnswer(byte[] receiveData) {
		super(receiveData);
	}

	@Override
	protected void parserData(byte[] data) {
		 try {
			String json_str = new String(data,"UTF-8");
			JSONObject jsonobject = new JSONObject(json_str);
			TotalLength = jsonobject.optInt("TotalLength");
			FixLength = jsonobject.optInt("FixLength");
			PartCount = jsonobject.optInt("PartCount");
			// Logging comes after parsing, so a JSON failure prints only the stack trace, not the
			// payload.
			Log.i(TAG, "json_str:"+json_str);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
