/*
 * Downloads one URL into a local file with several threads, each fetching its own byte range, and
 * stores per-range progress in AppDao so a later run resumes where it stopped. Callers first run
 * getDownloaderInfors off the main thread. That call either probes the size, preallocates the
 * file, splits it into ranges and saves them, or reloads the saved ranges. download then starts
 * one MyThread per range. The volatile state field is shared by all threads: pause, or an error in
 * any thread, sets PAUSE, and every thread checks it after each chunk.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velmevo.xyaq.school.model.AppDao;
import com.velmevo.xyaq.school.model.DownloadInfo;
import com.velmevo.xyaq.school.model.LoadInfo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 多线程断点下载:文件按线程数分段,各段用 Range 请求写进本地文件的对应位置,
 * 进度记在 AppDao 里(暂停后再开从断点接着下)。每读到一块给 handler 发 what=1,
 * arg1 为这块的字节数,data 里带 url 和 path。
 */
public class Downloader {
    /**
     * download() ignores repeat calls while the state is DOWNLOADING.
     */
    private static final int INIT = 1;
    private static final int DOWNLOADING = 2;
    private static final int PAUSE = 3;

    private final String urlstr;
    private final String localfile;
    private final int threadcount;
    private final Handler mHandler;
    private final AppDao dao;
    private int fileSize;
    /**
     * Null until getDownloaderInfors fills it, and download() does nothing while it is null.
     */
    private List<DownloadInfo> infos;
    private volatile int state = INIT;

    public Downloader(String urlstr, String localfile, int threadcount, Context context, Handler mHandler) {
        this.urlstr = urlstr;
        this.localfile = localfile;
        this.threadcount = threadcount;
        this.mHandler = mHandler;
        this.dao = AppDao.getInstance(context);
    }

    public boolean isdownloading() {
        return state == DOWNLOADING;
    }

    /**
     * 取得下载信息:第一次下载时取文件大小、建本地文件、分段并存库;否则读库里的断点。
     * 在子线程里调用(要联网)。取不到大小时 fileSize 为 -1。
     */
    public LoadInfo getDownloaderInfors() {
        if (!dao.isHasInfors(urlstr)) {
            init();
            // Nothing is saved to the dao on this path, so the next call probes the server again.
            if (fileSize <= 0) {
                LoadInfo none = new LoadInfo();
                none.setFileSize(-1);
                none.setUrlstring(urlstr);
                return none;
            }
            // For example, 10 bytes over 3 threads gives range 3 and segments 0–2, 3–5, 6–9, with
            // the last segment taking the remainder. If fileSize is smaller than threadcount,
            // range is 0 and the earlier segments end at -1, so their threads return at once.
            int range = fileSize / threadcount;
            infos = new ArrayList<>();
            for (int i = 0; i < threadcount; i++) {
                int end = i == threadcount - 1 ? fileSize - 1 : (i + 1) * range - 1;
                infos.add(new DownloadInfo(i, i * range, end, 0, urlstr, localfile));
            }
            dao.saveInfos(infos);
            LoadInfo loadInfo = new LoadInfo();
            loadInfo.setFileSize(fileSize);
            loadInfo.setComplete(0);
            loadInfo.setUrlstring(urlstr);
            return loadInfo;
        }
        // On resume, size is rebuilt by summing the saved range lengths, and complete sums the
        // saved progress.
        infos = dao.getInfos(urlstr);
        int size = 0;
        int complete = 0;
        for (DownloadInfo info : infos) {
            complete += info.getCompeleteSize();
            size += info.getEndPos() - info.getStartPos() + 1;
        }
        fileSize = size;
        LoadInfo loadInfo = new LoadInfo();
        loadInfo.setFileSize(size);
        loadInfo.setComplete(complete);
        loadInfo.setUrlstring(urlstr);
        return loadInfo;
    }

    private void init() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlstr).openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // getContentLength returns -1 when the server sends no length, which the check below
            // treats as failure.
            fileSize = conn.getContentLength();
            conn.disconnect();
            if (fileSize <= 0) {
                return;
            }
            File file = new File(localfile);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // The file is preallocated to the full size so each thread can seek to its own offset
            // and write there.
            RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
            accessFile.setLength(fileSize);
            accessFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            fileSize = -1;
        }
    }

    /**
     * 各段各开一个线程下载
     */
    public void download() {
        if (infos == null || state == DOWNLOADING) {
            return;
        }
        state = DOWNLOADING;
        for (DownloadInfo info : infos) {
            new MyThread(info.getThreadId(), info.getStartPos(), info.getEndPos(), info.getCompeleteSize()).start();
        }
    }

    public void pause() {
        // Threads only see this after their current chunk, so one more chunk may be written and
        // reported after pause.
        state = PAUSE;
    }

    /**
     * 下完后回到初始状态
     */
    public void reset() {
        // Threads never change state when they finish, so without reset, isdownloading stays true
        // and download() refuses to start again.
        state = INIT;
    }

    private class MyThread extends Thread {
        private final int threadId;
        private final int startPos;
        private final int endPos;
        private int compeleteSize;

        MyThread(int threadId, int startPos, int endPos, int compeleteSize) {
            this.threadId = threadId;
            this.startPos = startPos;
            this.endPos = endPos;
            this.compeleteSize = compeleteSize;
        }

        @Override
        public void run() {
            // The range is already complete according to the saved progress.
            if (startPos + compeleteSize > endPos) {
                return;
            }
            HttpURLConnection conn = null;
            RandomAccessFile file = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) new URL(urlstr).openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // Resumes at the first unwritten byte; for example, range 3–5 with 1 byte done
                // requests "bytes=4-5".
                conn.setRequestProperty("Range", "bytes=" + (startPos + compeleteSize) + "-" + endPos);
                boolean partial = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                is = conn.getInputStream();
                if (!partial) {
                    // 服务器不支持 Range:跳过这段之前的内容
                    long skip = startPos + compeleteSize;
                    while (skip > 0) {
                        long n = is.skip(skip);
                        if (n <= 0) break;
                        skip -= n;
                    }
                }
                file = new RandomAccessFile(localfile, "rwd");
                file.seek(startPos + compeleteSize);
                byte[] buffer = new byte[4096];
                // Caps the reads so a full-file response cannot overwrite the next range. For
                // example, range 4–5 with nothing done allows 2 bytes.
                int remaining = endPos - startPos - compeleteSize + 1;
                int length;
                while (remaining > 0 && (length = is.read(buffer, 0, Math.min(buffer.length, remaining))) != -1) {
                    file.write(buffer, 0, length);
                    compeleteSize += length;
                    remaining -= length;
                    // Progress is saved after every write, so a restart resumes at the last
                    // written byte.
                    dao.updataInfos(threadId, compeleteSize, urlstr);
                    Message message = Message.obtain();
                    message.what = 1;
                    // arg1 carries only this chunk's size, so the handler adds chunks up to track
                    // the total.
                    message.arg1 = length;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", urlstr);
                    bundle.putString("path", localfile);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                    if (state == PAUSE) {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An error pauses every other thread after its next chunk; the saved progress lets
                // a later run resume.
                state = PAUSE;
            } finally {
                try {
                    if (is != null) is.close();
                    if (file != null) file.close();
                    if (conn != null) conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
