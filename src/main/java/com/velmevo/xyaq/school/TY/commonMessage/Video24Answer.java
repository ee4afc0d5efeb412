/*
 * Reads a request id, a capture length and a frame rate from a UTF-8 JSON payload. The fields have
 * package access for readers in the same package.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Video24Answer extends CommonAnswer {
	
	private static final String TAG = "Video24Answer";
	String RequstId;//请求Id
	int RecoLength;//采集长度
	int FrameRate; //帧率
	public Video24Answer(byte[] receiveData) {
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
			RecoLength= jsonobject.optInt("RecoLength");
			FrameRate = jsonobject.optInt("FrameRate");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
