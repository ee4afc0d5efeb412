/*
 * Turns a response payload into an Android Bitmap, which getBitmap returns. The bitmap stays null
 * when the response failed or the bytes cannot be decoded.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velmevo.xyaq.school.util.LogUtils;

import java.util.Arrays;

public class DeviceImageAnswer extends CommonAnswer {

	private static final String TAG = "DeviceImageAnswer";
	//解析后的Bitmap
	private Bitmap bitmap;

	public DeviceImageAnswer(byte[] receiveData) {
		super(receiveData);
	}

	@Override
	protected void parserData(byte[] data) {
		
		LogUtils.i(TAG, "原始字节数组="+Arrays.toString(data));
		//取出头四个字节，判断是否正确
		byte[] byte1 = new byte[]{0, 0, 0, 1};
		byte[] byte2 = new byte[4];
		// Needs a payload of at least 4 bytes, or arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(data, 0, byte2, 0, 4);
		
		// Both branches decode the whole payload, prefix included; they differ only in whether a
		// default Options object is passed.
		if(Arrays.equals(byte1, byte2)){//是正确的
			BitmapFactory.Options opts = new BitmapFactory.Options();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,opts);
		}else{//不正确
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
