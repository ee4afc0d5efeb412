/*
 * Builds the byte frame for one outgoing command. A subclass supplies the command code and its
 * JSON body. The constructor fixes the command ID from a process-wide counter. getBytes then lays
 * out head, 17-byte header, UTF-8 JSON and tail, in the order TcpClient.readFrame parses them.
 */
package com.velmevo.xyaq.school.TY.netcommand;

import com.velmevo.xyaq.school.TY.commonUtil.DataUtil;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求报文基类：包头 + 报文头（数据长度、登录ID、命令码、命令ID、错误码 0、保留）+ JSON 数据 + 包尾，
 * 与 commonMessage.CommonAnswer 解析的回应同一格式（见 DataUtil）。
 */
public abstract class CommonCMD {

    /** 命令码 */
    public static final int LOGIN = 0x01;
    public static final int DEVICE_INFO = 0x02;
    public static final int VIDEO_INFO = 0x04;
    public static final int VIDEO_SEND = 0x05;
    public static final int VIDEO_SEND_PLAN = 0x06;
    public static final int VIDEO_PLAN = 0x07;
    public static final int DEVICE_IMAGE = 0x08;
    public static final int VIDEO_REAL_TIME = 0x09;
    /** 服务器推送的视频数据 */
    public static final int VIDEO_DATA = 0x10;
    public static final int VIDEO_STOP = 0x11;
    public static final int VIDEO_24 = 0x12;

    /**
     * Shared by all command types, so each instance created in this process gets its own ID,
     * counting up from 1 until the int wraps.
     */
    private static final AtomicInteger SEQ = new AtomicInteger(1);

    /** 登录ID，由 XGPClient 在发送前填入 */
    public byte[] loginId = new byte[4];
    /**
     * Two bytes, written straight into the header.
     */
    public byte[] cmdCode;
    /** 命令ID，回应带回同一个值 */
    public byte[] cmdId;
    /** 请求ID，写进 JSON 的 RequstId */
    protected String requstId = DataUtil.getRandomString(16);

    /**
     * The command ID is taken once here, so sending the same object again reuses it.
     */
    protected CommonCMD(int code) {
        cmdCode = DataUtil.parserShortToBytes(code);
        cmdId = DataUtil.parserIntToBytes(SEQ.getAndIncrement());
    }

    /** 数据部分的 JSON */
    protected abstract JSONObject getJson() throws JSONException;

    /** 整帧字节 */
    public byte[] getBytes() {
        byte[] data;
        try {
            // The length field counts bytes, not characters, so it is measured after UTF-8
            // encoding.
            data = getJson().toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            // A JSON failure still produces a well-formed frame with length 0 and no data.
            data = new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(DataUtil.HEAD, 0, 2);
        out.write(DataUtil.parserIntToBytes(data.length), 0, 4);
        out.write(loginId, 0, 4);
        out.write(cmdCode, 0, 2);
        out.write(cmdId, 0, 4);
        // Three zero bytes: the one-byte error code and the two reserved bytes, which complete the
        // 17-byte header.
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(data, 0, data.length);
        out.write(DataUtil.TAIL, 0, 2);
        // Example: a 2-byte body {} gives 2 + 17 + 2 + 2 = 23 bytes.
        return out.toByteArray();
    }
}
