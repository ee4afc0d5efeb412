/*
 * Extracts video bytes that follow a 4-byte length prefix in the payload.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

import com.velmevo.xyaq.school.TY.commonUtil.DataUtil;

/**
 * 收到设备发送的视频数据，解析
 *
 */
public class VideoDataAnswer extends CommonAnswer {
	
	/**
	 * Set to 1 only after videoData is filled; otherwise it stays 0.
	 */
	public int result;
	private byte[] videoData;
	public VideoDataAnswer(byte[] receiveData) {
		super(receiveData);
	}

	public byte[] getVideoData() {
		return videoData;
	}
	
	@Override
	protected void parserData(byte[] data) {
		byte[] len = new byte[4];
		if (data.length < len.length) {
			return;
		}
		System.arraycopy(data, 0, len, 0, len.length);
		int lenJson = DataUtil.getInt(len, 0);
		System.out.println("长度="+data.length+"   json="+lenJson);
		// With a 104-byte payload, lenJson may be at most 100, which copies bytes 4 to 103. Any
		// bytes beyond lenJson are ignored.
		if (lenJson < 0 || lenJson > data.length - 4) {
			return;
		}
		videoData= new byte[lenJson];
		System.arraycopy(data, 4, videoData, 0, lenJson);
		result = 1;
	}

}
