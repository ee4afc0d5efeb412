// Stand-in for the Tianyan player SDK's h264.com.H264MediaPlayer (the SDK and its native H.264 decoder can't
// be had here). It speaks the Tianyan server's frames itself (head AA 55, 17-byte header, data, tail 55 AA):
// logs in, asks for real-time video (0x09) or an alarm recording (0x05) and receives the pushed video
// frames (0x10). It does not decode them: the view shows the channel and the number of frames received.
package h264.com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H264MediaPlayer extends View {
    private static final int TIMEOUT = 10000;
    private byte channel;
    private String deviceCode, ip, name, pwd, alarmId = "";
    private int port, mode, totalLen, partCnt;
    private byte[] sourceData;
    private int sourceLen;
    private String requestId = "";
    private int frameRate = 0;
    private volatile int frames = 0;
    private volatile Socket socket;
    private OnReceiveDataTimeOut listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public H264MediaPlayer(Context context) {
        super(context);
    }

    public H264MediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoInfo(byte channel, String deviceCode, String ip, int port, String name, String pwd,
                             int mode, boolean unused) {
        this.channel = channel;
        this.deviceCode = deviceCode;
        this.ip = ip;
        this.port = port;
        this.name = name;
        this.pwd = pwd;
        this.mode = mode;
    }

    public void setPlanVideoInfo(String alarmId, int totalLen, int partCnt, String ip, int port, String name,
                                 String pwd, int mode, boolean unused) {
        this.alarmId = alarmId;
        this.totalLen = totalLen;
        this.partCnt = partCnt;
        this.ip = ip;
        this.port = port;
        this.name = name;
        this.pwd = pwd;
        this.mode = mode;
    }

    public void setSourVideoDataInfo(byte[] data, int len, int mode, boolean unused) {
        this.sourceData = data;
        this.sourceLen = len;
        this.mode = mode;
    }

    public void setOnReceiveDataTimeOut(OnReceiveDataTimeOut listener) {
        this.listener = listener;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getFrameRate() {
        return frameRate;
    }

    /** 实时视频：连接失败时抛出异常；之后收帧，超时回调 onTimeOut */
    public void playVideo() throws Exception {
        String answer = request(0x09, "{\"RequstId\":\"" + System.nanoTime() + "\",\"DeviceNo\":\"" + deviceCode
                + "\",\"ChannelNo\":" + channel + "}");
        requestId = field(answer, "RequstId");
        String rate = field(answer, "FrameRate");
        frameRate = rate.isEmpty() ? 0 : Integer.parseInt(rate);
        new Thread(() -> receive(-1)).start();
    }

    /** 报警录像：按分片数收帧，收完回调 onEndPlay */
    public void playVideoPlan() {
        try {
            request(0x05, "{\"AlarmId\":\"" + alarmId + "\"}");
            receive(partCnt);
        } catch (Exception e) {
            if (listener != null) listener.onTimeOut();
        }
    }

    /** 内存中的录像数据：没有解码器，只显示数据量后结束 */
    public void playVideoData() {
        frames = sourceData == null ? 0 : 1;
        postInvalidate();
        if (listener != null) {
            if (frames > 0) listener.onStartDraw();
            listener.onEndPlay();
        }
    }

    public void stopVideo() throws Exception {
        Socket s = socket;
        if (s != null && !s.isClosed()) {
            try {
                write(s.getOutputStream(), 0x11, 0, "{}");
            } finally {
                s.close();
                socket = null;
            }
        }
    }

    private int loginId;

    /** 登录并发出一条请求，返回回应的 JSON；失败时抛出异常 */
    private String request(int code, String json) throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(ip, port), TIMEOUT);
        s.setSoTimeout(TIMEOUT);
        socket = s;
        DataInputStream in = new DataInputStream(s.getInputStream());
        write(s.getOutputStream(), 0x01, 0, "{\"UserName\":\"" + name + "\",\"UserPwd\":\"" + pwd + "\"}");
        byte[] login = readAnswer(in, 0x01);
        loginId = getInt(login, 4);
        write(s.getOutputStream(), code, loginId, json);
        return text(readAnswer(in, code));
    }

    private byte[] readAnswer(DataInputStream in, int code) throws IOException {
        while (true) {
            byte[] body = readFrame(in);
            if (body == null) throw new IOException("connection closed");
            int c = ((body[8] & 0xff) << 8) | (body[9] & 0xff);
            if (c != code) continue;
            if (body[14] != 0) throw new IOException(new String(body, 25, Math.max(0, body.length - 25), StandardCharsets.UTF_8));
            return body;
        }
    }

    private static String text(byte[] body) {
        return new String(body, 17, body.length - 17, StandardCharsets.UTF_8);
    }

    /** 收 0x10 视频帧；count < 0 时一直收到断开或停止 */
    private void receive(int count) {
        Socket s = socket;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (count < 0 || frames < count) {
                byte[] body = readFrame(in);
                if (body == null) break;
                int c = ((body[8] & 0xff) << 8) | (body[9] & 0xff);
                if (c != 0x10) continue;
                frames++;
                postInvalidate();
                if (frames == 1 && listener != null) listener.onStartDraw();
            }
            if (count >= 0 && listener != null) listener.onEndPlay();
        } catch (SocketTimeoutException e) {
            if (listener != null) listener.onTimeOut();
        } catch (IOException e) {
            // stopped
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (frames > 0) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(36);
            String label = (mode == 1 ? deviceCode + " 通道" + channel : alarmId) + "  已接收 " + frames + " 帧";
            canvas.drawText(label, 24, getHeight() / 2f, paint);
        }
    }

    private static synchronized void write(OutputStream out, int code, int loginId, String json) throws IOException {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0xAA);
        f.write(0x55);
        f.write(intBytes(data.length));
        f.write(intBytes(loginId));
        f.write(code >> 8);
        f.write(code);
        f.write(intBytes((int) (System.nanoTime() & 0x7fffffff)));
        f.write(new byte[3]);
        f.write(data);
        f.write(0x55);
        f.write(0xAA);
        out.write(f.toByteArray());
        out.flush();
    }

    private static byte[] readFrame(DataInputStream in) throws IOException {
        int prev = -1;
        while (true) {
            int b = in.read();
            if (b < 0) return null;
            if (prev == 0xAA && b == 0x55) break;
            prev = b;
        }
        byte[] header = new byte[17];
        in.readFully(header);
        int len = getInt(header, 0);
        byte[] body = new byte[17 + len];
        System.arraycopy(header, 0, body, 0, 17);
        in.readFully(body, 17, len);
        in.readFully(new byte[2]);
        return body;
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|(-?\\d+))").matcher(json);
        if (!m.find()) return "";
        return m.group(2) != null ? m.group(2) : m.group(3);
    }

    private static int getInt(byte[] b, int o) {
        return ((b[o] & 0xff) << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff);
    }

    private static byte[] intBytes(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
