// Stand-in for the Tianyan (天眼) camera server that the app reaches over TCP (TY.netservice.XGPClient, and the
// h264.com player stand-in). It is a stand-in: one fixed device with two channels, no real cameras.
// It speaks the app's frame format: head AA 55, a 17-byte header (data length, login id, command code,
// command id, error code, 2 reserved bytes), the data, tail 55 AA; integers big-endian. Each request is
// answered with the same command code and id. Login takes any non-empty user name and password.
// After a real-time (0x09), 24-hour (0x12) or recording (0x05) request it pushes a few video frames (0x10).
// Every request is appended as one JSON line to the log file.
// Run: java stubs/server/TyServer.java <port> <log file>     (port 0 = any free port; prints "listening on N")
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class TyServer {
    static final String DEVICE = "{\"DeviceNo\":\"TY1001\",\"Version\":\"2.1\",\"ChannelCount\":2,\"ChannelData\":["
            + "{\"ChannelNo\":\"1\",\"ChannelName\":\"校门口\",\"ChannelIp\":\"192.168.1.64\",\"ChannelImage\":\"\"},"
            + "{\"ChannelNo\":\"2\",\"ChannelName\":\"教学楼大厅\",\"ChannelIp\":\"192.168.1.65\",\"ChannelImage\":\"\"}]}";
    static final int FRAMES = 5;
    static Path log;
    static final AtomicInteger nextUser = new AtomicInteger(1001);

    public static void main(String[] args) throws IOException {
        log = Paths.get(args[1]);
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("listening on " + server.getLocalPort());
        System.out.flush();
        while (true) {
            Socket s = server.accept();
            new Thread(() -> serve(s)).start();
        }
    }

    static void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] body = readFrame(in);
                if (body == null) return;
                int loginId = getInt(body, 4);
                int code = ((body[8] & 0xff) << 8) | (body[9] & 0xff);
                byte[] cmdId = {body[10], body[11], body[12], body[13]};
                String json = new String(body, 17, body.length - 17, StandardCharsets.UTF_8);
                record(code, loginId, json);
                answer(out, code, loginId, cmdId, json);
            }
        } catch (IOException e) {
            // connection closed by the app
        }
    }

    static synchronized void record(int code, int loginId, String json) throws IOException {
        String line = String.format("{\"cmd\":\"0x%02x\",\"loginId\":%d,\"data\":%s}%n", code, loginId,
                json.startsWith("{") ? json : "null");
        Files.write(log, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    static void answer(OutputStream out, int code, int loginId, byte[] cmdId, String json) throws IOException {
        String requstId = field(json, "RequstId");
        switch (code) {
            case 0x01: { // login
                String user = field(json, "UserName");
                String pwd = field(json, "UserPwd");
                String userId = field(json, "UserId");
                int id;
                if (!user.isEmpty() && !pwd.isEmpty()) id = nextUser.getAndIncrement();
                else if (!userId.isEmpty() && Integer.parseInt(userId) > 0) id = Integer.parseInt(userId);
                else { send(out, code, 0, cmdId, 1, utf8("用户名或密码错误")); return; }
                send(out, code, id, cmdId, 0, utf8("{\"UserId\":" + id + "}"));
                return;
            }
            case 0x02: // device info
                if (loginId <= 0) { send(out, code, loginId, cmdId, 2, utf8("未登录")); return; }
                send(out, code, loginId, cmdId, 0, utf8("{\"RequstId\":\"" + requstId + "\"," + DEVICE.substring(1)));
                return;
            case 0x04: { // video summary: json length, json, image length, image
                byte[] info = utf8("{\"RequstId\":\"" + requstId + "\",\"Error\":\"\",\"DeviceNo\":\"" + field(json, "DeviceNo")
                        + "\",\"AlarmId\":\"A0001\",\"AlarmType\":1,\"ChannelNo\":1,\"AlarmTime\":\"2026-12-17 08:00:00\",\"Remark\":\"移动侦测\"}");
                byte[] image = png(1);
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(intBytes(info.length)); data.write(info); data.write(intBytes(image.length)); data.write(image);
                send(out, code, loginId, cmdId, 0, data.toByteArray());
                return;
            }
            case 0x05: // recording transfer: plan, then the parts
            case 0x07: // recording plan
                send(out, code, loginId, cmdId, 0, utf8("{\"TotalLength\":" + FRAMES * 64 + ",\"FixLength\":64,\"PartCount\":" + FRAMES + "}"));
                if (code == 0x05) push(out, loginId);
                return;
            case 0x06: { // recording transfer plan: json length, json
                byte[] plan = utf8("{\"AlarmId\":\"" + field(json, "AlarmId") + "\",\"TypeFlag\":" + field(json, "TypeFlag") + "}");
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(intBytes(plan.length)); data.write(plan);
                send(out, code, loginId, cmdId, 0, data.toByteArray());
                return;
            }
            case 0x08: { // channel snapshot
                String channel = field(json, "ChannelNo");
                if (!"TY1001".equals(field(json, "DeviceNo")) || !("1".equals(channel) || "2".equals(channel))) {
                    send(out, code, loginId, cmdId, 4, utf8("通道不存在")); return;
                }
                send(out, code, loginId, cmdId, 0, png(Integer.parseInt(channel)));
                return;
            }
            case 0x09: // real-time video
            case 0x12: // 24-hour recording
                if (loginId <= 0) { send(out, code, loginId, cmdId, 2, utf8("未登录")); return; }
                send(out, code, loginId, cmdId, 0, utf8("{\"RequstId\":\"" + requstId + "\",\"FrameRate\":25"
                        + (code == 0x12 ? ",\"RecoLength\":" + field(json, "Seconds") : "") + "}"));
                push(out, loginId);
                return;
            case 0x11: // stop
                send(out, code, loginId, cmdId, 0, new byte[0]);
                return;
            default:
                send(out, code, loginId, cmdId, 9, utf8("不支持的命令"));
        }
    }

    /** A few video frames: each 0x10 frame carries length + an H.264-style unit (start code, then bytes). */
    static void push(OutputStream out, int loginId) throws IOException {
        for (int i = 0; i < FRAMES; i++) {
            byte[] unit = new byte[64];
            unit[3] = 1;
            unit[4] = (byte) (i == 0 ? 0x67 : 0x41);
            for (int j = 5; j < unit.length; j++) unit[j] = (byte) (i * 31 + j);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(intBytes(unit.length)); data.write(unit);
            send(out, 0x10, loginId, new byte[4], 0, data.toByteArray());
            try { Thread.sleep(40); } catch (InterruptedException e) { return; }
        }
    }

    /** Error frames carry 8 bytes (error code, reserved) before the message, as CommonAnswer reads them. */
    static synchronized void send(OutputStream out, int code, int loginId, byte[] cmdId, int error, byte[] data) throws IOException {
        if (error != 0) {
            ByteArrayOutputStream e = new ByteArrayOutputStream();
            e.write(intBytes(error)); e.write(new byte[4]); e.write(data);
            data = e.toByteArray();
        }
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0xAA); f.write(0x55);
        f.write(intBytes(data.length)); f.write(intBytes(loginId));
        f.write(code >> 8); f.write(code); f.write(cmdId);
        f.write(error); f.write(0); f.write(0);
        f.write(data);
        f.write(0x55); f.write(0xAA);
        out.write(f.toByteArray());
        out.flush();
    }

    static byte[] readFrame(DataInputStream in) throws IOException {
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

    static byte[] png(int channel) throws IOException {
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(channel == 1 ? new Color(0x33, 0x66, 0x99) : new Color(0x66, 0x99, 0x33));
        g.fillRect(0, 0, 64, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|(-?\\d+))").matcher(json);
        if (!m.find()) return "";
        return m.group(2) != null ? m.group(2) : m.group(3);
    }

    static int getInt(byte[] b, int o) {
        return ((b[o] & 0xff) << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff);
    }

    static byte[] intBytes(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
