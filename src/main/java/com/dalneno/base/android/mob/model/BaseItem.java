package com.dalneno.base.android.mob.model;

import com.dalneno.base.android.mob.site.SiteIconInfo;

import lombok.Getter;
import lombok.Setter;

/**
 * A download with its record: what is downloaded from where to where, how far it got, and when it
 * last changed. Its icons start empty.
 */
@Getter
@Setter
public class BaseItem implements DownloadItem {
    private long id;
    private long videoId;
    private String name;
    private String source;
    private String downloadUrl;
    private String filePath;
    private int status;
    private long size;
    private double downloadedSize;
    private long timeStamp;
    private BusinessType businessType;
    private SiteIconInfo images = new SiteIconInfo();
}
