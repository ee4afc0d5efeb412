// Stand-in for Hikvision's PlayM4 decoder, org.MediaPlayer.PlayM4.Player (the native decoder can't be had
// here). It keeps the state of each port (stream opened, playing, window) and counts the bytes fed in, but
// decodes nothing: the picture size is that of the window it plays into (CIF, 352x288, while the window has
// no size yet), and a snapshot (getBMP) is a plain black 24-bit BMP of that size.
package org.MediaPlayer.PlayM4;

import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

public class Player {
    public static final int STREAM_REALTIME = 0;
    public static final int STREAM_FILE = 1;

    /** 整数出参 */
    public static class MPInteger {
        public int value;
    }

    private static class Port {
        boolean open;
        boolean playing;
        SurfaceHolder holder;
        long bytes;
    }

    private static Player instance;
    private final Map<Integer, Port> ports = new HashMap<>();
    private int nextPort = 0;
    private int lastError;

    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    public synchronized int getPort() {
        int port = nextPort++;
        ports.put(port, new Port());
        return port;
    }

    public synchronized int getLastError(int port) {
        return lastError;
    }

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        return ports.containsKey(port) || fail(2);
    }

    public synchronized boolean openStream(int port, byte[] head, int size, int bufSize) {
        Port p = ports.get(port);
        if (p == null || head == null || size <= 0) {
            return fail(2);
        }
        p.open = true;
        return true;
    }

    public synchronized boolean play(int port, SurfaceHolder holder) {
        Port p = ports.get(port);
        if (p == null || !p.open) {
            return fail(3);
        }
        p.playing = true;
        p.holder = holder;
        return true;
    }

    public synchronized boolean playSound(int port) {
        return ports.containsKey(port) || fail(2);
    }

    public synchronized boolean stopSound() {
        return true;
    }

    public synchronized boolean inputData(int port, byte[] data, int size) {
        Port p = ports.get(port);
        if (p == null || !p.open) {
            return fail(3);
        }
        p.bytes += size;
        return true;
    }

    public synchronized boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        Port p = ports.get(port);
        if (p == null) {
            return fail(2);
        }
        p.holder = holder;
        return true;
    }

    public synchronized boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = ports.get(port);
        if (p == null || !p.playing || p.bytes == 0 || p.holder == null) {
            return fail(4);
        }
        Rect frame = p.holder.getSurfaceFrame();
        boolean sized = frame != null && !frame.isEmpty();
        width.value = sized ? frame.width() : 352;
        height.value = sized ? frame.height() : 288;
        return true;
    }

    /** 24 位 BMP：54 字节文件头 + 每行按 4 字节对齐的像素 */
    public synchronized boolean getBMP(int port, byte[] buf, int bufSize, MPInteger size) {
        MPInteger w = new MPInteger();
        MPInteger h = new MPInteger();
        if (!getPictureSize(port, w, h)) {
            return false;
        }
        int row = (w.value * 3 + 3) / 4 * 4;
        int total = 54 + row * h.value;
        if (total > bufSize) {
            return fail(5);
        }
        java.util.Arrays.fill(buf, 0, total, (byte) 0);
        buf[0] = 'B';
        buf[1] = 'M';
        putInt(buf, 2, total);
        putInt(buf, 10, 54);
        putInt(buf, 14, 40);
        putInt(buf, 18, w.value);
        putInt(buf, 22, h.value);
        buf[26] = 1;
        buf[28] = 24;
        putInt(buf, 34, row * h.value);
        size.value = total;
        return true;
    }

    public synchronized boolean stop(int port) {
        Port p = ports.get(port);
        if (p == null) {
            return fail(2);
        }
        p.playing = false;
        return true;
    }

    public synchronized boolean closeStream(int port) {
        Port p = ports.get(port);
        if (p == null) {
            return fail(2);
        }
        p.open = false;
        return true;
    }

    public synchronized boolean freePort(int port) {
        return ports.remove(port) != null || fail(2);
    }

    private static void putInt(byte[] b, int o, int v) {
        b[o] = (byte) v;
        b[o + 1] = (byte) (v >> 8);
        b[o + 2] = (byte) (v >> 16);
        b[o + 3] = (byte) (v >> 24);
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }
}
