package com.dalneno.android.videoinfo.model;

import com.dalneno.base.android.mob.model.MediaWrapper;
import com.dalneno.base.android.mob.util.StringHelper;

import java.io.Serializable;

/**
 * Identity is the id field alone, and the class must match exactly. So a LocalVideoItem never
 * equals a VideoItem with the same id. videoId plays no part in equality.
 */
public class VideoItem implements com.dalneno.base.android.mob.model.MediaItem, com.dalneno.base.android.mob.model.MediaWrapperHolder, Serializable {
    private int state;
    private long videoId;
    private long id;
    private String title;
    private String duration;
    private String ext;
    private int width;
    private int height;
    private long fileSize;
    private String downloadUrl;
    private String webUrl;
    private String localUrl;
    private MediaWrapper mediaWrapper = new MediaWrapper();

    public VideoItem() {
        state = 0;
    }

    @Override
    public MediaWrapper getMediaWrapper() {
        return mediaWrapper;
    }

    /**
     * Always null here, and setSubtitle discards its argument. Subclasses that need a subtitle
     * must override both.
     */
    @Override
    public String getSubtitle() {
        return null;
    }

    public void setSubtitle(String subtitle) {

    }

    /**
     * Always 0 here, and setCreateTime discards its argument.
     */
    @Override
    public long getCreateTime() {
        return 0;
    }

    public void setCreateTime(long createTime) {

    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }


    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getExt() {
        return ext;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * ext is matched as a substring, so any value that contains m3u8 counts. An empty ext returns
     * false without calling contains.
     */
    public boolean isM3u8Stream() {
        return StringHelper.isEmpty(ext) ? false : ext.contains("m3u8");
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    /**
     * localUrl is not printed.
     */
    @Override
    public String toString() {
        return "VideoItem{" +
                "state=" + state +
                ", videoId=" + videoId +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", duration='" + duration + '\'' +
                ", ext='" + ext + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", fileSize=" + fileSize +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", mediaWraper=" + mediaWrapper +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoItem h1 = (VideoItem) o;

        return id == h1.id;

    }

    /**
     * Folds the high 32 bits into the low 32, matching equals on id. For example, id 4294967297
     * gives 1 ^ 1 = 0.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
