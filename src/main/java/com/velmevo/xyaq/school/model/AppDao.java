package com.velmevo.xyaq.school.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录(本地数据库):每个下载线程一行(起止位置、已完成字节数),
 * 下完后整条地址标成 state=1 并记下保存路径。
 */
public class AppDao extends SQLiteOpenHelper {

    private static final String DB_NAME = "download.db";
    private static final String TABLE = "download_info";
    private static AppDao instance;

    private AppDao(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized AppDao getInstance(Context context) {
        if (instance == null) {
            instance = new AppDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + "(_id integer primary key autoincrement, thread_id integer, "
                + "start_pos integer, end_pos integer, compelete_size integer, url text, path text, state integer default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 这个地址是否已有分段记录(有则可续传)
     */
    public synchronized boolean isHasInfors(String url) {
        Cursor cursor = getReadableDatabase().rawQuery("select count(*) from " + TABLE + " where url=?", new String[]{url});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void saveInfos(List<DownloadInfo> infos) {
        SQLiteDatabase db = getWritableDatabase();
        for (DownloadInfo info : infos) {
            ContentValues cv = new ContentValues();
            cv.put("thread_id", info.getThreadId());
            cv.put("start_pos", info.getStartPos());
            cv.put("end_pos", info.getEndPos());
            cv.put("compelete_size", info.getCompeleteSize());
            cv.put("url", info.getUrl());
            cv.put("path", info.getPath());
            cv.put("state", info.getState());
            db.insert(TABLE, null, cv);
        }
    }

    /**
     * 某地址的各段记录
     */
    public synchronized List<DownloadInfo> getInfos(String url) {
        return query("url=?", new String[]{url});
    }

    /**
     * 更新某段已下载的字节数
     */
    public synchronized void updataInfos(int threadId, int compeleteSize, String url) {
        ContentValues cv = new ContentValues();
        cv.put("compelete_size", compeleteSize);
        getWritableDatabase().update(TABLE, cv, "thread_id=? and url=?", new String[]{String.valueOf(threadId), url});
    }

    /**
     * 整个文件的完成状态和保存路径
     */
    public synchronized void updataComplete(int state, String url, String path) {
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        cv.put("path", path);
        getWritableDatabase().update(TABLE, cv, "url=?", new String[]{url});
    }

    /**
     * 某状态的所有下载(每个地址一条)
     */
    public synchronized List<DownloadInfo> getAllInfos(int state) {
        List<DownloadInfo> all = query("state=?", new String[]{String.valueOf(state)});
        List<DownloadInfo> list = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (DownloadInfo info : all) {
            if (!urls.contains(info.getUrl())) {
                urls.add(info.getUrl());
                list.add(info);
            }
        }
        return list;
    }

    public synchronized void delete(String url) {
        getWritableDatabase().delete(TABLE, "url=?", new String[]{url});
    }

    private List<DownloadInfo> query(String where, String[] args) {
        List<DownloadInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, where, args, null, null, "thread_id");
        try {
            while (cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo(
                        cursor.getInt(cursor.getColumnIndex("thread_id")),
                        cursor.getInt(cursor.getColumnIndex("start_pos")),
                        cursor.getInt(cursor.getColumnIndex("end_pos")),
                        cursor.getInt(cursor.getColumnIndex("compelete_size")),
                        cursor.getString(cursor.getColumnIndex("url")),
                        cursor.getString(cursor.getColumnIndex("path")));
                info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
