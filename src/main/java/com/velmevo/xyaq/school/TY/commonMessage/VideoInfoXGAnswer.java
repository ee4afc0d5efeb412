/*
 * Parses a payload laid out as a 4-byte JSON length, the JSON, another 4-byte field, and image
 * bytes. The JSON becomes a VideoInfoBean, and the image bytes plus a timestamp-based file name
 * are attached to it.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

import com.velmevo.xyaq.school.TY.bean.VideoInfoBean;
import com.velmevo.xyaq.school.TY.commonUtil.DataUtil;
import com.velmevo.xyaq.school.util.DateUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalHttp;

/**
 * 请求异常视频信息
 */
public class VideoInfoXGAnswer extends CommonAnswer {
	private static final String TAG = "VideoInfoXGAnswer\t";
	private FinalHttp fh = new FinalHttp();
	/**
	 * Stays null unless the payload passes both length checks and parses.
	 */
	public VideoInfoBean info;
	public VideoInfoXGAnswer(byte[] receiveData) {
		super(receiveData);
	}

	@Override
	protected void parserData(byte[] data) {
		
		byte[] len = new byte[4];
		// Both 4-byte fields must be present, so at least 8 bytes are needed.
		if (data.length < len.length + 4) {
			return;
		}
		System.arraycopy(data, 0, len, 0, len.length);
		int lenJson = DataUtil.getInt(len, 0);
		System.out.println("长度="+data.length+"   json="+lenJson);
		// Guarantees that the JSON and the second 4-byte field fit inside the payload.
		if (lenJson < 0 || lenJson > data.length - 4 - 4) {
			return;
		}
		byte[] json = new byte[lenJson];
		System.arraycopy(data, 4, json, 0, lenJson);
		byte[] lenImage = new byte[4];
		System.arraycopy(data, lenJson+4, lenImage, 0, 4);
		// The image is every byte after the second 4-byte field. With data of 1000 bytes and
		// lenJson of 200, the JSON is bytes 4 to 203, the field is 204 to 207, and the image is
		// 208 to 999 (792 bytes).
		byte[] lenData = new byte[data.length-lenJson-4-4];
		System.arraycopy(data, lenJson+4+4, lenData, 0, data.length-lenJson-4-4);
		try {
			String json_str = new String(json,"UTF-8");
			System.out.println(TAG+json_str);
			Gson gson = new Gson();
			info = gson.fromJson(json_str, VideoInfoBean.class);
			info.setImage(lenData);
			// The file name is the current time in yyyy-MM-dd HH:mm:ss format plus .png.
			info.setAlarmImage(DateUtils.getToDate("yyyy-MM-dd HH:mm:ss")+".png");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
