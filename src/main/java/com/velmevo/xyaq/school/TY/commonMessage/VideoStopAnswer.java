/*
 * Response that keeps only the header fields and success flag from CommonAnswer, since its payload
 * is ignored.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

/**
 * 停止接收视频数据
 *
 */
public class VideoStopAnswer extends CommonAnswer {

	public VideoStopAnswer(byte[] receiveData) {
		super(receiveData);
	}

	@Override
	protected void parserData(byte[] data) {
	}

}
