package com.dalneno.air.platform.plugin;

import com.dalneno.base.android.mob.model.MediaWrapper;
import com.dalneno.base.android.mob.model.MediaWrapperHolder;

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
}
