/*
 * Response that keeps only the header fields and success flag from CommonAnswer, since its payload
 * is ignored.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

public class DeviceInfoAnswer extends CommonAnswer {

	public DeviceInfoAnswer(byte[] receiveData) {
		super(receiveData);
	}

	@Override
	protected void parserData(byte[] data) {
	}

}
