/*
 * Extracts the length-prefixed JSON from the payload and decodes it for logging only. No field is
 * stored, so callers can use only the success flag and header values.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

import android.util.Log;

import com.velmevo.xyaq.school.TY.commonUtil.DataUtil;

import java.io.UnsupportedEncodingException;

public class VideoSendPlanAnswer extends CommonAnswer {
	private static final String TAG = "VideoSendPlanAnswer";
	public VideoSendPlanAnswer(byte[] receiveData) {
		super(receiveData);
	}

	@Override
	protected void parserData(byte[] data) {
		
		byte[] len = new byte[4];
		if (data.length < len.length) {
			return;
		}
		System.arraycopy(data, 0, len, 0, len.length);
		int lenJson = DataUtil.getInt(len, 0);
		// lenJson must fit after the 4-byte prefix; with a 50-byte payload it may be at most 46.
		if (lenJson < 0 || lenJson > data.length - 4) {
			return;
		}
		byte[] json = new byte[lenJson];
		System.arraycopy(data, 4, json, 0, lenJson);

		try {
			String json_str = new String(json,"UTF-8");
			Log.i(TAG, "json_str:"+json_str);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
