/*
 * Reads the total length, fixed part length and part count from a JSON payload using fastjson.
 * Each value stays 0 when the response failed or the key is missing.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

import com.velmevo.xyaq.school.util.LogUtils;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 计划获取视频
 * 
 *
 */
public class VideoPlanAnswer extends CommonAnswer {
	private int totalLength;//录像长度
	private int fixLength;//分片长度
	private int partCount;//分块数目
	/**
	 * Never filled by parsing; only setErrorInfo writes it.
	 */
	private String errorInfo;

	public VideoPlanAnswer(byte[] receiveData) {
		super(receiveData);
	}

	public int getFixLength() {
		return fixLength;
	}

	public int getTotalLength() {
		return totalLength;
	}

	public int getPartCount() {
		return partCount;
	}

	@Override
	protected void parserData(byte[] data) {
		try {
			// json_str is only logged, because the parse below works on the raw bytes.
			String json_str = new String(data,"UTF-8");
			LogUtils.i("VideoPlanAnswer","json_str:"+json_str);
			// The cast throws ClassCastException when the top-level JSON value is not an object;
			// that exception is not caught here.
			com.alibaba.fastjson.JSONObject jsonobject = (com.alibaba.fastjson.JSONObject) JSONObject.parse(data);
			totalLength = jsonobject.getIntValue("TotalLength");
			fixLength = jsonobject.getIntValue("FixLength");
			partCount = jsonobject.getIntValue("PartCount");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
}
