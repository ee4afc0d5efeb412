/*
 * Reads the user id from a UTF-8 JSON payload in a login response.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAnswer extends CommonAnswer {
	private static final String TAG = "LoginAnswer";
	public int userId;

	public LoginAnswer(byte[] receiveData) {
		super(receiveData);
	}

	@Override
	protected void parserData(byte[] data) {
		try {
			String json_str = new String(data,"UTF-8");
			 JSONObject jsonobject = new JSONObject(json_str);
			 // optInt gives 0 when UserId is missing or not numeric. A JSON parse failure is only
			 // printed, so userId also stays 0 in that case.
			 userId = jsonobject.optInt("UserId");
			 Log.i(TAG, "json_str:"+json_str+" userid:"+userId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
