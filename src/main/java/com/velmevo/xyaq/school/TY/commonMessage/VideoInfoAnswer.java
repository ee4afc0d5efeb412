/*
 * Response that keeps only the header fields from CommonAnswer, since its payload is ignored.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

public class VideoInfoAnswer extends CommonAnswer {
	
	public VideoInfoAnswer(byte[] receiveData) {
		super(receiveData);
	}

	@Override
	protected void parserData(byte[] data) {
	}

}
