// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.HCNetSDK (the SDK and its native library
// can't be had here, and it speaks Hikvision's private protocol). Login opens a TCP connection to the
// device's address and port: it succeeds when something answers there, and the device is taken as an NVR
// with IP channels from 33 on. Preview hands the callback a 40-byte stream header (NET_DVR_SYSHEAD) and then,
// as NET_DVR_STREAMDATA, whatever bytes the device sends on that connection; saving real data writes those
// bytes to the file. Errors are the SDK's numbers (7: connect failed, 12: wrong order, 17: bad parameter).
package com.hikvision.netsdk;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class HCNetSDK {
    public static final int NET_DVR_SYSHEAD = 1;
    public static final int NET_DVR_STREAMDATA = 2;

    private static HCNetSDK instance;
    private boolean inited;
    private int lastError;
    private int nextHandle = 0;
    private final Map<Integer, Socket> logins = new HashMap<>();
    private final Map<Integer, Preview> previews = new HashMap<>();

    private static class Preview extends Thread {
        final Socket socket;
        final RealPlayCallBack callBack;
        final int handle;
        volatile FileOutputStream save;
        volatile boolean stopped;

        Preview(int handle, Socket socket, RealPlayCallBack callBack) {
            this.handle = handle;
            this.socket = socket;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            byte[] head = new byte[40];
            head[0] = 'I';
            head[1] = 'M';
            head[2] = 'K';
            head[3] = 'H';
            deliver(NET_DVR_SYSHEAD, head, head.length);
            byte[] buf = new byte[4096];
            try {
                InputStream in = socket.getInputStream();
                int n;
                while (!stopped && (n = in.read(buf)) > 0) {
                    deliver(NET_DVR_STREAMDATA, buf, n);
                }
            } catch (IOException e) {
                // connection closed
            }
        }

        private void deliver(int type, byte[] data, int size) {
            if (stopped) return;
            FileOutputStream out = save;
            if (out != null) {
                try {
                    out.write(data, 0, size);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (callBack != null) {
                callBack.fRealDataCallBack(handle, type, data, size);
            }
        }
    }

    public static synchronized HCNetSDK getInstance() {
        if (instance == null) {
            instance = new HCNetSDK();
        }
        return instance;
    }

    public synchronized boolean NET_DVR_Init() {
        inited = true;
        return true;
    }

    /**
     * Both arguments are ignored and no log file is written, whereas the SDK writes its log to the
     * given directory.
     */
    public boolean NET_DVR_SetLogToFile(int level, String dir, boolean autoDel) {
        return true;
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    /**
     * The callback is neither kept nor ever called, unlike the SDK, which reports device
     * exceptions such as disconnection through it.
     */
    public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        return callBack != null;
    }

    /**
     * The user name and password are never checked, while the SDK's login authenticates with the
     * device.
     */
    public int NET_DVR_Login_V30(String ip, int port, String user, String pwd, NET_DVR_DEVICEINFO_V30 info) {
        if (!inited) {
            return fail(3);
        }
        if (ip == null || ip.length() == 0 || info == null) {
            return fail(17);
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), 5000);
        } catch (IOException e) {
            return fail(7);
        }
        info.byChanNum = 0;
        info.byStartChan = 1;
        info.byIPChanNum = 1;
        info.byStartDChan = 33;
        synchronized (this) {
            int handle = nextHandle++;
            logins.put(handle, socket);
            lastError = 0;
            return handle;
        }
    }

    /**
     * The preview info is ignored: the stream is whatever arrives on the login socket, not the
     * requested channel or stream type.
     */
    public synchronized int NET_DVR_RealPlay_V40(int loginId, NET_DVR_PREVIEWINFO info, RealPlayCallBack callBack) {
        Socket socket = logins.get(loginId);
        if (socket == null) {
            return fail(12);
        }
        int handle = nextHandle++;
        Preview preview = new Preview(handle, socket, callBack);
        previews.put(handle, preview);
        preview.start();
        lastError = 0;
        return handle;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int playId) {
        Preview preview = previews.remove(playId);
        if (preview == null) {
            return fail(12) == 0;
        }
        preview.stopped = true;
        closeSave(preview);
        return true;
    }

    public synchronized boolean NET_DVR_SaveRealData(int playId, String file) {
        Preview preview = previews.get(playId);
        if (preview == null) {
            return fail(12) == 0;
        }
        try {
            preview.save = new FileOutputStream(file);
            return true;
        } catch (IOException e) {
            return fail(34) == 0;
        }
    }

    public synchronized boolean NET_DVR_StopSaveRealData(int playId) {
        Preview preview = previews.get(playId);
        if (preview == null || preview.save == null) {
            return fail(12) == 0;
        }
        closeSave(preview);
        return true;
    }

    public synchronized boolean NET_DVR_Logout_V30(int loginId) {
        Socket socket = logins.remove(loginId);
        if (socket == null) {
            return fail(47) == 0;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    public synchronized boolean NET_DVR_Cleanup() {
        inited = false;
        return true;
    }

    private void closeSave(Preview preview) {
        FileOutputStream out = preview.save;
        preview.save = null;
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized int fail(int error) {
        lastError = error;
        return -1;
    }
}
