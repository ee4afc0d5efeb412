/*
 * A single-method callback that receives the index of a clicked item.
 */
package com.velmevo.xyaq.school.ui.location.utils;

public interface OnItemClickLisenter {
	/**
	 * item对象
	 * 
	 * @param index
	 */
	 void onItemClick(int index);
}
