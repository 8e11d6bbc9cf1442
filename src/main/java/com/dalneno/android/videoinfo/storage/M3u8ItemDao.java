/*
 * Stores one row per m3u8 item in m3u8_item, using info_url, filled from the item's download URL,
 * as the key for saving, lookup, update and delete. saveItem upserts by first querying that URL;
 * listAll rebuilds LocalVideoItem objects and rebinds their icon through ImageLoader; the update
 * methods change state and size, and optionally time, in place.
 */
package com.dalneno.android.videoinfo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class M3u8ItemDao {
    private final AMApplication application;
    private DownloadDbHelper dbHelper;
    private SQLiteDatabase database;

    public M3u8ItemDao(AMApplication application) {
        this.application = application;
        dbHelper = new DownloadDbHelper(application);
        database = dbHelper.getWritableDatabase();
    }

    // ------------------------------- 查询插入

    /**
     * 按info_url保存：已存在则替换，否则插入
     */
    public long saveItem(LocalVideoItem localVideoItem) {
        long ret;
        ContentValues values = new ContentValues();
        values.put("name", localVideoItem.getName());
        values.put("save_path", localVideoItem.getLocalPath());
        values.put("state", localVideoItem.getState());
        values.put("size", localVideoItem.getSize());
        values.put("web_url", localVideoItem.getWebUrl());

        values.put("time_stamp", localVideoItem.getTimeStamp());

        values.put("info_url", localVideoItem.getDownloadUrl());
        // Only the media_icon/level1 icon URL is saved, flattened to one column.
        values.put("icon_url", localVideoItem.getImages().getImage("media_icon", "level1").getIconUrl());
        Cursor cursor = database.rawQuery("SELECT * FROM m3u8_item WHERE info_url =?", new String[]{localVideoItem.getDownloadUrl()});

        // info_url is UNIQUE, so at most one row matches. Reusing its _id makes replace overwrite
        // that row instead of adding one; replace rewrites the whole row, so columns not put
        // above, such as current_size, become null.
        if (cursor.moveToNext()) {
            values.put("_id", cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            // Both branches return the row id, or -1 on failure.
            ret = database.replace("m3u8_item", null, values);
        } else {
            ret = database.insert("m3u8_item", null, values);
        }
        cursor.close();

        return ret;
    }

    /**
     * 查询m3u8_item全部数据
     *
     * @return List
     */
    public List listAll() {
        Cursor c = null;
        List items = new ArrayList();
        try {
            String sqlString = "SELECT * FROM m3u8_item";
            // No ORDER BY, so list order is whatever SQLite returns; an empty table gives an empty
            // list.
            c = database.rawQuery(sqlString, null);

            while (c.moveToNext()) {
                LocalVideoItem di = new LocalVideoItem();
                di.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
                di.setName(c.getString(c.getColumnIndexOrThrow("name")));
                di.setStatus(c.getInt(c.getColumnIndexOrThrow("state")));
                di.setSize(c.getLong(c.getColumnIndexOrThrow("size")));
                di.setTimeStamp(c.getLong(c.getColumnIndexOrThrow("time_stamp")));
                di.setWebUrl(c.getString(c.getColumnIndexOrThrow("web_url")));
                di.setDownloadUrl(c.getString(c.getColumnIndexOrThrow("info_url")));
                di.setLocalPath(c.getString(c.getColumnIndexOrThrow("save_path")));
                String iconUrl = c.getString(c.getColumnIndexOrThrow("icon_url"));

                // Attaches the stored icon URL to the item's fresh image set, undoing the
                // flattening saveItem did.
                ImageLoader.bindUrl(di.getImages(),iconUrl);

                items.add(di);
            }
        } catch (Exception e) {
            // Failures propagate unchanged; the finally block still closes the cursor.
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
        return items;
    }

    // ------------------------------- 删除更新

    /**
     * 根据info url获取weburl
     *
     * @param info_url info url
     * @return web_url
     */
    public String queryWebUrl(String info_url) {
        String str = null;
        Cursor cursor = database.query("m3u8_item",
                new String[]{"web_url"},
                "info_url=?",
                new String[]{info_url},
                null, null, null);
        // Because info_url is UNIQUE the loop sees at most one row; str stays null when the URL is
        // not stored.
        while (cursor.moveToNext()) {
            str = cursor.getString(cursor.getColumnIndex("web_url"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return str;
    }

    public void updateStateAndSize(String url, int state, long size) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("size", size);
        // Rows are matched by the bound info_url; nothing changes when the URL is absent, and the
        // affected count is discarded.
        database.update("m3u8_item", values, "info_url=?", new String[]{url});
    }

    public void updateStateSizeAndTime(String url, int state, long size, long time) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("size", size);
        values.put("time_stamp", time);
        database.update("m3u8_item", values, "info_url=?", new String[]{url});
    }

    public int deleteByInfoUrl(String url) {
        // Returns the number of rows deleted, 0 or 1 given the UNIQUE info_url.
        return database.delete("m3u8_item", "info_url= ?", new String[]{url});
    }


}
