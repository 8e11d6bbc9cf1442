/*
 * Creates and opens the SQLite file behind the download DAOs, defining four tables: single-file
 * downloads, video sites, m3u8 download rows and the m3u8 items above them. Each shown DAO builds
 * its own helper and calls getWritableDatabase in its constructor, since this helper refuses
 * getReadableDatabase. Close errors are swallowed so callers can close without a try block.
 */
package com.dalneno.android.videoinfo.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalneno.base.android.mob.AMApplication;

public class DownloadDbHelper extends SQLiteOpenHelper {
    private AMApplication application;

    public DownloadDbHelper(Context context) {
        // Version 1 of videodownload.db. onCreate runs only when the file does not exist yet, so
        // new tables or columns reach existing installs only through onUpgrade once this number is
        // raised.
        super(context, "videodownload.db", null, 1);
        // The context passed in must be the AMApplication itself; any other context type throws
        // ClassCastException here.
        this.application = (AMApplication) context;
    }

    /**
     * 不支持，统一使用getWritableDatabase()
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Throws on every call, so reads must go through getWritableDatabase, as the DAO
        // constructors do.
        throw new UnsupportedOperationException("！！！！！！不支持这个操作，请统一用getWritableDatabase()。");
    }

    /**
     * 关闭时忽略异常
     */
    @Override
    public synchronized void close() {
        try {
            super.close();
        } catch (Exception e) {
            // Exceptions from closing are printed and dropped rather than passed to the caller.
            e.printStackTrace();
        }
    }

    /**
     * 在第一次创建的时候，DownloadDbHelper的onCreate被调用
     *
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // 创建表 video_download
        db.execSQL("CREATE TABLE video_download ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "video_id" + " REAL,"
                + "name" + " TEXT,"
                + "save_path" + " TEXT,"
                + "durl" + " TEXT,"
                + "web_url" + " TEXT,"
                + "state" + " INTEGER,"
                + "dsize" + " REAL,"
                + "size" + " REAL,"
                + "icon_url" + " TEXT,"
                + "time_stamp" + " INTEGER" + ")");

        // 创建表 video_site
        db.execSQL("CREATE TABLE video_site ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "site_id" + " REAL,"
                + "icon_url" + " TEXT,"
                + "source_type" + " INTEGER,"
                + "name" + " TEXT,"
                + "extractor" + " TEXT,"
                + "url" + " TEXT,"
                + "create_time" + " INTEGER" + ")");

        //  创建表 m3u8-下载列表
        db.execSQL("CREATE TABLE m3u8_download ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "video_id" + " REAL,"
                + "m3u8_id" + " REAL,"
                + "name" + " TEXT,"
                + "save_path" + " TEXT,"
                + "durl" + " TEXT,"
                + "state" + " INTEGER,"
                + "current_size" + " REAL,"
                + "size" + " REAL,"
                + "time_stamp" + " INTEGER" + ")");

        // 创建表 m3u8-下载列表 上级
        db.execSQL("CREATE TABLE m3u8_item ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name" + " TEXT,"
                + "save_path" + " TEXT,"
                + "info_url" + " TEXT UNIQUE,"
                + "state" + " INTEGER,"
                + "current_size" + " REAL,"
                + "size" + " REAL,"
                + "web_url" + " TEXT,"
                + "icon_url" + " TEXT,"
                + "time_stamp" + " INTEGER" + ")");
    }

    /**
     * 当更新数据库的时候被调用
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
