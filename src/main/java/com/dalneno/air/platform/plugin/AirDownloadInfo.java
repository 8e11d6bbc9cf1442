package com.dalneno.air.platform.plugin;

import com.dalneno.base.android.mob.model.MediaWrapper;
import com.dalneno.base.android.mob.model.MediaWrapperHolder;
import com.dalneno.base.android.mob.site.SiteIconInfo;

import lombok.Getter;
import lombok.Setter;

/**
 * A downloaded file (airDownloadLoader) or an advert, whose providers carry the ad's title in
 * url, its text in name, its first screenshot in checksum and its icon in version.
 */
@Getter
@Setter
public class AirDownloadInfo implements MediaWrapperHolder {
    private long id;
    private String url;
    private String name;
    private String description;
    private String checksum;
    private String version;
    private long fileSize;
    private String localPath;
    private final MediaWrapper mediaWrapper = new MediaWrapper();

    /**
     * The icons, never null: the media wrapper's, where the screens look for them.
     */
    public SiteIconInfo getExtraInfo() {
        return getImages();
    }

    /**
     * The id trackAdvert takes.
     */
    public long getNativeAdvert() {
        return getId();
    }

    public long getTrackInfo() {
        return getId();
    }
}
