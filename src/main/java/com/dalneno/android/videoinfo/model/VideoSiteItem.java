/*
 * Describes a video site entry: name, URL, site and user ids, a source-type byte, extractor and
 * render strings, a matcher list and a MediaWrapper. It implements SiteItem with the site id as
 * the item id. Equality and hashing use only the URL, so two entries with different site ids but
 * the same URL are equal and collapse into one in a HashSet. The remaining fields are plain
 * setters and getters with no checks.
 */
package com.dalneno.android.videoinfo.model;

import com.dalneno.base.android.mob.model.MediaWrapper;

import java.io.Serializable;
import java.util.List;

public class VideoSiteItem implements com.dalneno.base.android.mob.model.SiteItem, com.dalneno.base.android.mob.model.MediaWrapperHolder, Serializable {
    /**
     * These type constants are public and not final, so an assignment anywhere changes them for
     * every reader; setSourceType does not check that its byte is one of them.
     */
    public static byte TYPE_VIDEO = 1;
    public static byte TYPE_AUDIO = 2;
    public static byte TYPE_LIVE = 3;
    private long createTime;
    private String name;
    private long siteId;
    private String url;
    private long userId;
    private byte sourceType;
    private String extractor;
    private String render;
    private MediaWrapper mediaWrapper = new MediaWrapper();
    private List matcherList;

    @Override
    public MediaWrapper getMediaWrapper() {
        return mediaWrapper;
    }

    /**
     * The site id doubles as the SiteItem item id, yet equals ignores it.
     */
    @Override
    public long getItemId() {
        return siteId;
    }

    public void setSourceType(byte sourceType) {
        this.sourceType = sourceType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMatcherList(List matcherList) {
        this.matcherList = matcherList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setExtractor(String extractor) {
        this.extractor = extractor;
    }

    public long getSiteId() {
        return siteId;
    }

    /**
     * The cast keeps only the low 32 bits before widening back to long: 4294967297 becomes 1, and
     * 2147483648 becomes -2147483648.
     */
    public void setSiteIdInt(long siteId) {
        this.siteId = (int) siteId;
    }

    public void setRender(String render) {
        this.render = render;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoSiteItem i = (VideoSiteItem) o;

        // Two null URLs count as equal, and the classes must match exactly, so an instance of a
        // subclass never equals a plain VideoSiteItem.
        return url != null ? url.equals(i.url) : i.url == null;

    }

    public long getUserId() {
        return userId;
    }

    public byte getSourceType() {
        return sourceType;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal URLs give equal hashes, and a null URL hashes to 0.
        return url != null ? url.hashCode() : 0;
    }

    public String getExtractor() {
        return extractor;
    }

    public List getMatcherList() {
        return matcherList;
    }

    public String getRender() {
        return render;
    }

    @Override
    public String toString() {
        // Every field is printed, including render and the wrapper's own string form.
        return "VideoSiteItem{" +
                "createTime=" + createTime +
                ", name='" + name + '\'' +
                ", siteId=" + siteId +
                ", url='" + url + '\'' +
                ", userId=" + userId +
                ", sourceType=" + sourceType +
                ", extractor='" + extractor + '\'' +
                ", matcherList=" + matcherList +
                ", mediaWraper=" + mediaWrapper +
                ", render=" + render +
                '}';
    }
}
