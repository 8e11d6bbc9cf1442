package com.dalneno.android.videoinfo.model;

import com.dalneno.base.android.mob.model.BaseItem;
import com.dalneno.base.android.mob.model.MediaWrapper;
import com.dalneno.base.android.mob.util.StringHelper;

import java.io.Serializable;

/**
 * Identity is the id field alone, and the class must match exactly. So a LocalVideoItem never
 * equals a VideoItem with the same id. videoId plays no part in equality.
 * The download record (id, videoId, name, downloadUrl, status, size, timeStamp...) is BaseItem's;
 * state, fileSize, title and createTime are other names for status, size, name and timeStamp.
 * BaseItem is not Serializable, so its fields would not travel in a serialized VideoItem.
 */
public class VideoItem extends BaseItem implements com.dalneno.base.android.mob.model.MediaItem, com.dalneno.base.android.mob.model.MediaWrapperHolder, Serializable {
    private String duration;
    private String ext;
    private int width;
    private int height;
    private String webUrl;
    private String localUrl;
    private MediaWrapper mediaWrapper = new MediaWrapper();

    /**
     * getImages is BaseItem's, which wins over MediaWrapperHolder's default; the wrapper's own
     * icon set is not the item's.
     */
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

    @Override
    public long getCreateTime() {
        return getTimeStamp();
    }

    public void setCreateTime(long createTime) {
        setTimeStamp(createTime);
    }

    @Override
    public int getState() {
        return getStatus();
    }

    @Override
    public long getFileSize() {
        return getSize();
    }

    public String getTitle() {
        return getName();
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

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        setName(title);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFileSize(long fileSize) {
        setSize(fileSize);
    }

    public void setDuration(String duration) {
        this.duration = duration;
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
                "status=" + getStatus() +
                ", videoId=" + getVideoId() +
                ", id=" + getId() +
                ", name='" + getName() + '\'' +
                ", duration='" + duration + '\'' +
                ", ext='" + ext + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", size=" + getSize() +
                ", downloadUrl='" + getDownloadUrl() + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", mediaWraper=" + mediaWrapper +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoItem h1 = (VideoItem) o;

        return getId() == h1.getId();

    }

    /**
     * Folds the high 32 bits into the low 32, matching equals on id. For example, id 4294967297
     * gives 1 ^ 1 = 0.
     */
    @Override
    public int hashCode() {
        return (int) (getId() ^ (getId() >>> 32));
    }
}
