/*
 * Keeps one lazily opened socket and runs request/reply exchanges over it. sendCmd connects if
 * needed and writes the frame from CommonCMD.getBytes. It then reads frames through readFrame
 * until one echoes the command ID or the time runs out. Any I/O error or end of stream closes the
 * socket, so the next call reconnects. Both instance methods hold the object lock, so only one
 * exchange runs at a time per client.
 */
package com.velmevo.xyaq.school.TY.netconnect;

import android.content.Context;
import android.util.Log;

import com.velmevo.xyaq.school.TY.commonUtil.DataUtil;
import com.velmevo.xyaq.school.TY.netcommand.CommonCMD;
import com.velmevo.xyaq.school.util.Constants;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * 与天眼服务器的一条 TCP 连接（视频服务器地址取登录时设置的 Constants.CAll_URL，端口 PORT）。
 * sendCmd 发出一条命令并等待命令ID相同的回应，返回去掉包头包尾的报文体；其间服务器推送的其它帧被跳过。
 */
public class TcpClient {
    private static final String TAG = "TcpClient";
    /** 天眼服务器端口 */
    public static final int PORT = 8902;

    protected Context context;
    /**
     * Null or closed means the next sendCmd opens a new connection.
     */
    private Socket socket;

    public TcpClient(Context context) {
        this.context = context;
    }

    /**
     * @return 回应的报文体（报文头 + 数据）；连不上、超时或断开时为 null
     */
    public synchronized byte[] sendCmd(CommonCMD cmd, int timeout) {
        try {
            // Reconnection is lazy; the socket is only opened here.
            if (socket == null || socket.isClosed()) {
                if (Constants.CAll_URL == null || Constants.CAll_URL.length() == 0) {
                    Log.i(TAG, "未设置视频服务器地址");
                    return null;
                }
                socket = new Socket();
                // timeout serves both for the connect and, below, as the total wait for the
                // matching reply.
                socket.connect(new InetSocketAddress(Constants.CAll_URL, PORT), timeout);
            }
            OutputStream out = socket.getOutputStream();
            out.write(cmd.getBytes());
            out.flush();
            // One deadline covers every frame read, so skipped pushed frames use up the same
            // budget.
            long end = System.currentTimeMillis() + timeout;
            while (true) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new SocketTimeoutException();
                }
                // Each read waits at most the time still left. A read timeout surfaces as
                // SocketTimeoutException and goes to the catch below.
                socket.setSoTimeout((int) left);
                byte[] body = readFrame(socket.getInputStream());
                // End of stream means the server closed the link, so the socket is dropped.
                if (body == null) {
                    closeSocket();
                    return null;
                }
                // Bytes 10 to 13 of the body hold the command ID, after length 4, login ID 4 and
                // command code 2. Frames with any other ID are discarded.
                if (Arrays.equals(Arrays.copyOfRange(body, 10, 14), cmd.cmdId)) {
                    return body;
                }
            }
        } catch (IOException e) {
            Log.i(TAG, "sendCmd: " + e);
            // Closing on every I/O error keeps a half-read frame from misaligning the stream for
            // the next command.
            closeSocket();
            return null;
        }
    }

    /**
     * 读一帧：找到包头，读 17 字节报文头和其中数据长度所示的数据，再读包尾。流结束时返回 null。
     */
    public static byte[] readFrame(InputStream in) throws IOException {
        // DataInputStream adds no buffering, so wrapping the stream anew on each call does not
        // swallow bytes of the next frame.
        DataInputStream din = new DataInputStream(in);
        // prev keeps the last byte so the two-byte head is found even after stray bytes; in 00 AA
        // 55, the match happens at 55.
        int prev = -1;
        while (true) {
            int b = din.read();
            if (b < 0) {
                // End of stream before any head counts as a closed connection, not an error.
                return null;
            }
            if (prev == (DataUtil.HEAD[0] & 0xff) && b == (DataUtil.HEAD[1] & 0xff)) {
                break;
            }
            prev = b;
        }
        byte[] header = new byte[DataUtil.HEADER_LEN];
        // readFully throws EOFException if the stream ends mid-frame.
        din.readFully(header);
        int len = DataUtil.getInt(header, 0);
        // A negative length, or one above 64 MiB, is rejected before the body is allocated.
        if (len < 0 || len > 64 * 1024 * 1024) {
            throw new IOException("bad frame length " + len);
        }
        // The returned body keeps the header, so callers read fields at header offsets and data
        // from HEADER_LEN.
        byte[] body = new byte[DataUtil.HEADER_LEN + len];
        System.arraycopy(header, 0, body, 0, DataUtil.HEADER_LEN);
        din.readFully(body, DataUtil.HEADER_LEN, len);
        byte[] tail = new byte[2];
        din.readFully(tail);
        // A wrong tail means the frame boundary was lost; throwing makes sendCmd close the socket.
        if (!Arrays.equals(tail, DataUtil.TAIL)) {
            throw new IOException("bad frame tail");
        }
        return body;
    }

    public synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared so the next sendCmd reconnects instead of reusing a closed socket.
            socket = null;
        }
    }
}
