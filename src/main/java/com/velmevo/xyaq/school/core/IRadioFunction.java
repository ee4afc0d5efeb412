/*
 * Declares radio operations: device setup from an access array, starting and stopping a radio
 * call, and getting, querying, opening and closing AreaXhd. Every method is void, so results must
 * come back by other means.
 */
package com.velmevo.xyaq.school.core;

public interface IRadioFunction {

	public void initRadioCloudView();
	
	public void initDevice(String[] access_array);
	
	public void startRadioCall();

	public void stopRadioCall();

	public void getRadioBoxXhd();

	public void openPowerSupply();

	public void getRadioType();
	
	public void getRadioAreaXhd();

	public void queryAreaXhd();

	public void closeAreaXhd();
	
	public void getRadioCloudArea(String event_channel);
	
	public void openAreaXhd();
	
}
