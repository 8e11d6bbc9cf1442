/*
 * Accesses the video_download and video_site tables: inserts new downloads and sites, reads them
 * back as VideoDownloadItem and VideoSiteItem objects, and updates or deletes downloads by
 * video_id and sites by site_id. Downloads are read all at once and split into lists by state,
 * while icons are saved as a single URL and rebound through ImageLoader on read. Both tables live
 * in the file created by DownloadDbHelper.
 */
package com.dalneno.android.videoinfo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalneno.android.videoinfo.model.VideoDownloadItem;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.site.SiteIcon;
import com.dalneno.base.android.mob.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDownloadDao {
    private final AMApplication application;
    private DownloadDbHelper dbHelper;
    private SQLiteDatabase database;

    public VideoDownloadDao(AMApplication application) {
        this.application = application;
        dbHelper = new DownloadDbHelper(application);
        database = dbHelper.getWritableDatabase();
    }

    // ---------------------------------------- 查询插入

    /**
     * 插入 video_download
     */
    public synchronized long insertVideoDownload(VideoDownloadItem vd) {
        ContentValues values = new ContentValues();
        // The item's id becomes video_id, and mapByState copies video_id back into both id and
        // videoId, so the two match after a reload.
        values.put("video_id", vd.getId());
        values.put("name", vd.getName());
        values.put("save_path", vd.getFilePath());
        values.put("durl", vd.getDownloadUrl());
        values.put("web_url", vd.getWebUrl());
        values.put("state", vd.getStatus());
        values.put("size", vd.getSize());
        // dsize is not written, so a new row has no progress until updateDsize or
        // updateStateDsizeAndTime sets it.
        values.put("time_stamp", vd.getTimeStamp());
        values.put("icon_url", vd.getImages().getImage("media_icon", "level1").getIconUrl());
        // Returns the new _id, or -1 on failure.
        return database.insert("video_download", null, values);
    }

    /**
     * 站点数据 插入
     *
     * @param site 站点数据
     */
    public synchronized long insertVideoSite(VideoSiteItem site) {
        ContentValues values = new ContentValues();
        values.put("source_type", site.getSourceType());
        values.put("site_id", site.getSiteId());
        values.put("name", site.getName());
        values.put("url", site.getUrl());
        // create_time is stamped here in epoch milliseconds; any create time already on the item
        // is not used.
        values.put("create_time", System.currentTimeMillis());
        SiteIcon image = site.getImages().getImage("media_icon", "level1");
        // Without a media_icon/level1 image the icon_url column stays null, and listSites then
        // passes null to ImageLoader.bindUrl.
        if (image != null) {
            values.put("icon_url", image.getIconUrl());
        }

        return database.insert("video_site", null, values);
    }

    // ---------------------------------------- 查询

    /**
     * 查询video_download，按状态(4、5、6)分组
     */
    public Map mapByState() {
        Cursor c = null;
        Map map = new HashMap<>();
        // Lists exist only for states 4, 5 and 6, so a returned map has exactly those three keys,
        // empty or not.
        map.put(4, new ArrayList<>());
        map.put(5, new ArrayList<>());
        map.put(6, new ArrayList<>());

        try {
            String sqlString = "SELECT * FROM video_download";
            c = database.rawQuery(sqlString, null);

            // Each row goes into the list for its state; a row with any other state gets null from
            // map.get, so the add throws and the error propagates after the cursor closes.
            while (c.moveToNext()) {
                VideoDownloadItem di = new VideoDownloadItem();
                di.setId(c.getLong(c.getColumnIndexOrThrow("video_id")));
                di.setVideoId(c.getLong(c.getColumnIndexOrThrow("video_id")));
                di.setName(c.getString(c.getColumnIndexOrThrow("name")));
                di.setFilePath(c.getString(c.getColumnIndexOrThrow("save_path")));
                di.setDownloadUrl(c.getString(c.getColumnIndexOrThrow("durl")));
                di.setStatus(c.getInt(c.getColumnIndexOrThrow("state")));
                di.setDownloadedSize(c.getDouble(c.getColumnIndexOrThrow("dsize")));
                di.setSize(c.getLong(c.getColumnIndexOrThrow("size")));
                di.setTimeStamp(c.getLong(c.getColumnIndexOrThrow("time_stamp")));
                String icon_url = c.getString(c.getColumnIndexOrThrow("icon_url"));

                ImageLoader.bindUrl(di.getImages(),icon_url);

                ((List) map.get(di.getStatus())).add(di);
            }
        } catch (Exception e) {
            // Errors propagate unchanged; the finally block closes the cursor either way.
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
        return map;
    }

    /**
     * 站点数据 查询
     *
     * @return List
     */
    public List listSites() {
        Cursor c = null;
        List items = new ArrayList();
        try {
            String sqlString = "SELECT * FROM video_site";
            c = database.rawQuery(sqlString, null);

            while (c.moveToNext()) {
                VideoSiteItem site = new VideoSiteItem();
                // The int is narrowed to byte, so only values from -128 to 127 survive intact;
                // 300, for example, comes back as 44.
                site.setSourceType((byte) c.getInt(c.getColumnIndexOrThrow("source_type")));
                site.setSiteId(c.getLong(c.getColumnIndexOrThrow("site_id")));
                site.setName(c.getString(c.getColumnIndexOrThrow("name")));
                site.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                site.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));

                String iconUrl = c.getString(c.getColumnIndexOrThrow("icon_url"));

                ImageLoader.bindUrl(site.getImages(),iconUrl);


                items.add(site);
            }
        } catch (Exception e) {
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

    /**
     * 查询web_url
     */
    public String queryWebUrlById(long id) {
        // Matches video_id, the item's id. Returns null when no row has that id.
        String webUrl = null;
        Cursor cursor = database.query("video_download",
                new String[]{"web_url"},
                "video_id=?",
                new String[]{String.valueOf(id)},
                null, null, null);
        // video_id is not unique in the schema, so with several matching rows the last one read
        // wins.
        while (cursor.moveToNext()) {
            webUrl = cursor.getString(cursor.getColumnIndex("web_url"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return webUrl;
    }

    // ---------------------------------------- 删除更新

    /**
     * 按video_id删除
     */
    public int deleteByVideoId(long videoId) {
        // Returns the number removed; the quoted id still matches because SQLite gives the text
        // the REAL column's numeric affinity.
        return database.delete("video_download", "video_id='" + videoId + "'", null);
    }

    /**
     * 删除 video_download表全部数据
     */
    public int deleteAll() {
        // Clears every download row; video_site is untouched.
        return database.delete("video_download", null, null);
    }

    /**
     * 站点数据 删除
     */
    public int deleteSiteById(long id) {
        // Matches site_id, not the _id primary key.
        return database.delete("video_site", "site_id='" + id + "'", null);
    }

    /**
     * 更新 进度
     */
    public int updateDsize(long videoId, double dsize) {
        ContentValues values = new ContentValues();
        values.put("dsize", dsize);
        // Changes only dsize, leaving state and time as they were; returns rows changed, 0 for an
        // unknown id.
        return database.update("video_download", values, "video_id='" + videoId + "'", null);
    }

    /**
     * 更新 状态
     */
    public int updateStateDsizeAndTime(long videoId, int state, double dsize, long timeStamp) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("dsize", dsize);
        values.put("time_stamp", timeStamp);
        // State, progress and time change in one UPDATE statement, so a reader never sees the new
        // state with the old time.
        return database.update("video_download", values, "video_id='" + videoId + "'", null);
    }

    /**
     * 更新总大小
     */
    public int updateSize(long videoId, long size) {
        ContentValues values = new ContentValues();
        values.put("size", size);
        // Sets the total size only, leaving dsize and state as they are.
        return database.update("video_download", values, "video_id='" + videoId + "'", null);
    }

}
