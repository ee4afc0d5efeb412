/*
 * Screen contract: getTitleName returns an int, and initView and initData are separate setup
 * hooks.
 */
package com.velmevo.xyaq.school.core;

public interface IActivity {

	public int getTitleName();

	public void initView();

	public void initData();

}
