/*
 * Reads and writes rows of the m3u8_download table as MediaProgress objects, listed by m3u8_id and
 * changed by video_id. The MediaProgress duration field carries the m3u8 id: insertDownload stores
 * getDuration in m3u8_id and listByM3u8Id reads it back with setDuration. Progress written by
 * updateProgress goes to current_size, a column listByM3u8Id does not read.
 */
package com.dalneno.android.videoinfo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalneno.android.videoinfo.model.MediaProgress;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.site.SiteIconInfo;

import java.util.ArrayList;
import java.util.List;

public class M3u8DownloadDao {
    private final AMApplication application;
    private DownloadDbHelper dbHelper;
    private SQLiteDatabase database;


    public M3u8DownloadDao(AMApplication application) {
        this.application = application;
        dbHelper = new DownloadDbHelper(application);
        // The DAO keeps its own helper and writable handle for its whole life; nothing in this
        // class closes them.
        database = dbHelper.getWritableDatabase();
    }

    // ------------------------------- 查询插入

    public List listByM3u8Id(long m3u8Id) {
        Cursor c = null;
        List downloads = new ArrayList();
        try {
            // m3u8Id is a long, so concatenation yields plain digits; with no ORDER BY, rows come
            // back in whatever order SQLite returns.
            String sqlString = "SELECT * FROM m3u8_download WHERE m3u8_id = " + m3u8Id;
            c = database.rawQuery(sqlString, null);

            while (c.moveToNext()) {
                MediaProgress mp = new MediaProgress();
                mp.setDuration(c.getInt(c.getColumnIndexOrThrow("m3u8_id")));
                mp.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
                mp.setVideoId(c.getLong(c.getColumnIndexOrThrow("video_id")));
                mp.setName(c.getString(c.getColumnIndexOrThrow("name")));
                mp.setFilePath(c.getString(c.getColumnIndexOrThrow("save_path")));
                mp.setDownloadUrl(c.getString(c.getColumnIndexOrThrow("durl")));
                mp.setStatus(c.getInt(c.getColumnIndexOrThrow("state")));
                mp.setSize(c.getLong(c.getColumnIndexOrThrow("size")));
                mp.setTimeStamp(c.getLong(c.getColumnIndexOrThrow("time_stamp")));
                // The table keeps no icon, so each item gets a fresh image set.
                mp.setImages(SiteIconInfo.create());
                downloads.add(mp);
            }
        } catch (Exception e) {
            // Any failure propagates unchanged while the finally block still closes the cursor; no
            // matching rows gives an empty list.
            throw e;
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return downloads;
    }

    public synchronized long insertDownload(MediaProgress mp) {
        ContentValues values = new ContentValues();
        values.put("video_id", mp.getVideoId());
        values.put("name", mp.getName());
        values.put("save_path", mp.getFilePath());
        values.put("state", mp.getStatus());
        values.put("size", mp.getSize());
        values.put("durl", mp.getDownloadUrl());
        values.put("m3u8_id", mp.getDuration());
        values.put("time_stamp", mp.getTimeStamp());
        // Returns the new _id, or -1 when the insert fails; current_size is left unset on a new
        // row.
        return database.insert("m3u8_download", null, values);
    }

    // ------------------------------- 删除更新

    public int deleteByVideoId(long videoId) {
        // Removes every row with this video_id and returns how many went; the quoted number still
        // matches the REAL column because SQLite converts the text to a number before comparing.
        return database.delete("m3u8_download", "video_id='" + videoId + "'", null);
    }

    public int updateSize(long videoId, long size) {
        ContentValues values = new ContentValues();
        values.put("size", size);
        // Returns the number of rows changed, 0 when no row has this video_id.
        return database.update("m3u8_download", values, "video_id='" + videoId + "'", null);
    }

    public int updateProgress(long videoId, double current_size) {
        ContentValues values = new ContentValues();
        values.put("current_size", current_size);
        return database.update("m3u8_download", values, "video_id=?", new String[]{String.valueOf(videoId)});
    }

    public int updateStateAndTime(long videoId, int download_state, double current_size, long time_stamp) {
        ContentValues values = new ContentValues();
        values.put("state", download_state);
        values.put("time_stamp", time_stamp);
        return database.update("m3u8_download", values, "video_id='" + videoId + "'", null);
    }

}
