/*
 * Helpers that write image data to disk, turn bytes into a Base64 data URI, and format the current
 * time. Both saveToImgByBytes overloads report 1 for success or 0 for failure instead of throwing.
 */
package com.velmevo.xyaq.school.TY.commonUtil;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyUtils {

	/**
	 * 把源文件复制保存为一个文件
	 * 
	 * @param imgFile  需要保存的源文件
	 * @param imgPath  保存的路径
	 * @param imgName   保存的文件名
	 * @return 1:成功，0:失败
	 */
	public static int saveToImgByBytes(File imgFile, String imgPath, String imgName) {
		// Because this starts at 1, an empty or nonexistent source, whose length is 0, returns
		// success without creating any output file.
		int stateInt = 1;
		// 源文件非空时才保存
		if (imgFile.length() > 0) {
			try {
				File file = new File(imgPath, imgName);//需要保存的文件
				FileOutputStream fos = new FileOutputStream(file);
				try {
					FileInputStream fis = new FileInputStream(imgFile);
					try {
						// The copy works in 1 KB chunks: a 2500-byte file takes reads of 1024,
						// 1024 and 452 bytes, then read returns -1.
						byte[] b = new byte[1024];
						int nRead = 0;
						while ((nRead = fis.read(b)) != -1) {
							fos.write(b, 0, nRead);
						}
						fos.flush();
					} finally {
						// Nested finally blocks close the input before the output, and still close
						// the output when opening the input throws.
						fis.close();
					}
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				stateInt = 0;
				e.printStackTrace();
			}
		}
		return stateInt;
	}

	/**
	 * 将byte数组转换成字符串（Base64转码）
	 * 
	 * @param btyes
	 * @return
	 */
	public static String getImageContent(byte[] btyes) {
		// Base64.DEFAULT wraps lines at 76 characters and ends with a newline, and those breaks
		// are carried into the returned string.
		String uploadBuffer = new String(Base64.encodeToString(btyes, Base64.DEFAULT));
		// The prefix labels the content as JPEG whatever the bytes actually are.
		String newBuffer = "data:image/jpg;base64,";
		return newBuffer += uploadBuffer;
	}

	/**
	 * 将字节数组保存为文件
	 * 
	 * @param bytes  需要保存的数据
	 * @param imgPath  保存的路径
	 * @param imgName   保存的文件名
	 * @return 1:成功，0:失败
	 */
	public static int saveToImgByBytes(byte[] bytes, String imgPath, String imgName) {
		int stateInt = 1;
		try {
			File file = new File(imgPath, imgName);//需要保存的文件
			// An existing file is overwritten; a missing directory makes this constructor throw,
			// which ends in a return of 0.
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bytes);
				fos.flush();
			} finally {
				fos.close();
			}
			
		} catch (Exception e) {
			stateInt = 0;
			e.printStackTrace();
		}
		return stateInt;
	}

	/**
	 * 获取当前时间，并格式化
	 */
	public static String getToDate(String pattern) {
		// A new formatter is built on each call, using the default locale and time zone; an
		// invalid pattern throws IllegalArgumentException, which is not caught.
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(new Date());
	}

}
