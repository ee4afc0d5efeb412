/*
 * Builds byte frames for outgoing commands, either with a sequence-and-session header or with a
 * fixed text tag and device id, plus big- and little-endian int-to-byte helpers. Callers share one
 * instance through getIns, so the sequence counter runs across all of them until reset drops it.
 */
package com.velmevo.xyaq.school.util;

public class MiddleCMD {
	/**
	 * 12 extra bytes are allocated, but the head and session fill only 8, so the last four bytes
	 * of each frame stay zero.
	 */
	static final int LENEMPTY = 12;// 前面空多少长度
	public MiddleCMD() {
		sequenceNum = 0;
	}

	public static MiddleCMD getIns() {
		if (ins == null) {
			synchronized (MiddleCMD.class) {
				if (ins == null) {
					ins = new MiddleCMD();
				}
			}
		}
		return ins;
	}

	/**
	 * Clearing the static reference makes the next getIns build a new instance whose sequenceNum
	 * starts again at 0.
	 */
	public void reset() {
		if (ins != null) {
			ins = null;
		}
	}

	public static MiddleCMD ins = null;
	public int sequenceNum = 0;

	public byte[] getData(int sessionID, byte[] sendData) {
		int index = 0;
		byte[] sData = new byte[sendData.length + LENEMPTY];
		// Only the low 8 bits of the counter are sent, so it wraps every 256 frames: sequenceNum
		// 257 goes out as 1.
		byte[] head = { 0, 1, 0, (byte) (sequenceNum & 0xff) };
		sequenceNum++;
		System.arraycopy(head, 0, sData, index, head.length);
		index = index + head.length;
		byte[] session = toBytesArray(sessionID, 4);
		System.arraycopy(session, 0, sData, index, session.length);
		index = index + session.length;
		System.arraycopy(sendData, 0, sData, index, sendData.length);
		return sData;
	}

	/**
	 * The frame is a 36-byte header ("CMD_02" at bytes 0-5, the deviceId bytes from byte 6, zeros
	 * after) followed by the payload; a deviceId longer than 30 bytes overflows the header and
	 * throws.
	 */
	public byte[] getData(String deviceId, byte[] sendData) {
		byte[] header = new byte[12 + 24];
		byte[] byteType = "CMD_02".getBytes();
		System.arraycopy(byteType, 0, header, 0, byteType.length);
		byte[] byteId = deviceId.getBytes();
		System.arraycopy(byteId, 0, header, byteType.length, byteId.length);
		byte[] data = new byte[header.length + sendData.length];
		System.arraycopy(header, 0, data, 0, header.length);
		System.arraycopy(sendData, 0, data, header.length, sendData.length);
		return data;
	}
	/**
	 * Writes the lowest bsArrLen bytes most significant first: 0x01020304 with length 4 gives
	 * {1,2,3,4}, and with length 2 gives {3,4}.
	 */
	public static final byte[] toBytesArray(int i, int bsArrLen) {
		byte[] result = new byte[bsArrLen];
		for (int j = 0; j < bsArrLen; j++) {
			result[j] = (byte) ((i >> (bsArrLen - 1 - j) * 8) & 0xFF);
		}
		return result;
	}

	/**
	 * Same bytes in little-endian order: 0x01020304 with length 4 gives {4,3,2,1}.
	 */
	public static final byte[] toBytesArrayReverse(int i, int bsArrLen) {
		byte[] result = new byte[bsArrLen];
		for (int j = 0; j < bsArrLen; j++) {
			result[j] = (byte) ((i >> j * 8) & 0xFF);
		}
		return result;
	}
}
