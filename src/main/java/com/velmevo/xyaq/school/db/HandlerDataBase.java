/*
 * SQLite helper for the app's single local database file. It creates five tables on first open,
 * with names taken from DB_Table constants. The caller chooses the schema version, and raising it
 * triggers onUpgrade, which drops and recreates the tables rather than migrating rows, so any
 * records still waiting to upload are discarded.
 */
package com.velmevo.xyaq.school.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：我的应用、全部应用、未传出的巡查记录、应用排序、待上传的隐患。
 * 表名取自 DB_Table，列名即 DBHandler 读写的字段。
 */
public class HandlerDataBase extends SQLiteOpenHelper {

    private static final String DB_NAME = "xyaq_school.db";

    public HandlerDataBase(Context context, int version) {
        // Passing null uses the default cursor factory.
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement uses "if not exists", so onUpgrade can replay onCreate after its drops.
        db.execSQL("create table if not exists " + DB_Table.get_table_my_app
                + " (_id integer primary key autoincrement, app_id text, name text, img text,"
                + " auth integer, pid text)");
        db.execSQL("create table if not exists " + DB_Table.get_table_all_app
                + " (_id integer primary key autoincrement, app_id text, name text, img text,"
                + " auth integer, app_group text)");
        // 图片为 PNG 字节，没拍的不写入，读出为 null
        db.execSQL("create table if not exists " + DB_Table.get_table_safe_patrol
                + " (_id integer primary key autoincrement, insp_id text, ids_arr text, remark text,"
                + " longitude text, latitude text, position text, img1 blob, img2 blob, img3 blob)");
        // The table has no uniqueness constraint, so duplicate index rows are kept.
        db.execSQL("create table if not exists " + DB_Table.get_table_app_index
                + " (_id integer primary key autoincrement, index1 integer, index2 integer)");
        // 照片为以 % 连接的本地路径
        db.execSQL("create table if not exists " + DB_Table.get_table_danger
                + " (_id integer primary key autoincrement, userId text, title text, description text,"
                + " location text, category text, video text, itemid text, taskid text, videourl text,"
                + " leader_id text, leader_name text, photo text, lastTime text, urgency text,"
                + " isaccept text)");
    }

    /**
     * 表里只是缓存和待上传的数据，升级时重建。
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops each DB_Table constant by its string form, the same text onCreate concatenates as
        // table names, so every created table is matched.
        for (DB_Table table : DB_Table.values()) {
            db.execSQL("drop table if exists " + table);
        }
        onCreate(db);
    }
}
