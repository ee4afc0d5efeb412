/*
 * Encodes and decodes the fixed-width fields of the frame format. The request builders and the
 * frame reader both use it, so they agree on byte order.
 */
package com.velmevo.xyaq.school.TY.commonUtil;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * 天眼协议的字节工具。整数一律按网络字节序（高位在前）4 字节存放。
 * 一帧报文：包头 HEAD + 报文体 + 包尾 TAIL；报文体前 17 字节为报文头：
 * 数据长度(4) 登录ID(4) 命令码(2) 命令ID(4) 错误码(1) 保留(2)，其后为数据（数据长度字节）。
 */
public class DataUtil {

    /** 包头、包尾 */
    public static final byte[] HEAD = {(byte) 0xAA, (byte) 0x55};
    public static final byte[] TAIL = {(byte) 0x55, (byte) 0xAA};
    /** 报文头长度，数据从这里开始 */
    public static final int HEADER_LEN = 17;

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /** 从 offset 起的 4 字节读出整数 */
    public static int getInt(byte[] data, int offset) {
        // Masking each byte with 0xff stops sign extension; for example 00 00 01 02 reads as 258.
        // Four bytes must exist from offset, otherwise ArrayIndexOutOfBoundsException is thrown.
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    /** 整数转 4 字节 */
    public static byte[] parserIntToBytes(int value) {
        // Unsigned shifts put the high byte first; 258 becomes 00 00 01 02 and -1 becomes FF FF FF
        // FF.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** 2 字节的命令码 */
    public static byte[] parserShortToBytes(int value) {
        // Only the low 16 bits survive: 0x12 gives 00 12, and 0x10012 also gives 00 12.
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }

    /** 取 offset 起 length 字节；越界或长度不正时返回 null */
    public static byte[] getBytes(byte[] data, int offset, int length) {
        // A zero length also yields null, so callers never get an empty array from here.
        if (data == null || offset < 0 || length <= 0 || offset + length > data.length) {
            return null;
        }
        byte[] out = new byte[length];
        System.arraycopy(data, offset, out, 0, length);
        return out;
    }

    /** 取 offset 起 length 字节按 UTF-8 解出的文字；无内容时为空串 */
    public static String getString(byte[] data, int offset, int length) {
        byte[] bytes = getBytes(data, offset, length);
        if (bytes == null) {
            // Covers out-of-range and zero-length requests alike.
            return "";
        }
        try {
            // trim() drops surrounding whitespace and control characters, including zero padding.
            return new String(bytes, "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** 随机的请求ID（小写字母与数字） */
    public static String getRandomString(int length) {
        // Uses a fresh Random per call. With length 16, each of the 16 characters is picked from
        // the 36 in CHARS.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
