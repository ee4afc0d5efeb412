/*
 * Base class for parsing a device response whose outer header and trailer are already removed. The
 * constructor runs parser, which reads the fixed header fields and the error code at offset 14. It
 * then either stores the error text or passes the payload from offset DPOS to the subclass's
 * parserData. Because parserData runs inside this constructor, subclass fields it assigns must not
 * have initializers, or those would overwrite the parsed values afterwards.
 */
package com.velmevo.xyaq.school.TY.commonMessage;

import android.util.Log;

import com.velmevo.xyaq.school.TY.commonUtil.DataUtil;

/**
 * 通用回应报文基类
 *
 */
public abstract  class CommonAnswer {

/**
 * Becomes true only when the error-code byte is 0; stays false otherwise.
 */
public  boolean success = false;//是否成功
public int dataLen;
public String error;
public byte[] codeError;
public byte[] cmdCode;
public byte[] cmdId;
public byte[] loginId;
/**
 * Offset where the payload starts on success.
 */
static final int DPOS = 17;

	public CommonAnswer(byte[] receiveData) {
		parser(receiveData);
	}
	
	protected abstract void parserData(byte[] data);
	
	/**
	 * Needs at least 15 bytes to reach the error-code byte; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean parser(byte[] receiveData){
		Log.i("去除了包头包尾的数据包长度", receiveData.length+"");
		 dataLen = DataUtil.getInt(receiveData, 0);
		 cmdCode =  new byte[]{receiveData[8],receiveData[9]};
	     cmdId=  new byte[]{receiveData[10],receiveData[11],receiveData[12],receiveData[13]};
	     if(receiveData[14] == 0){//错误码，0为无错误
	    	 success = true;
	     }
	     if(!success){//如果失败
	    	 // The length receiveData.length-DPOS-8 equals length-25, so this reads from offset 25
	    	 // to the end; a 40-byte packet yields 15 bytes of error text.
	    	 error = DataUtil.getString(receiveData, 25, receiveData.length-DPOS-8);
	    	 Log.i("错误描述",error );
	     }else{//无错误
	         // For a 40-byte packet the payload is bytes 17 to 39, 23 bytes.
	         byte[] data = DataUtil.getBytes(receiveData,DPOS,receiveData.length-DPOS);
	         if(data!=null){
	        	 parserData(data);
	         }
	     }
		return success;
	}
}
