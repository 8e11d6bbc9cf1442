package com.dalneno.ad.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One creative: creativeType 1 banner, 2 interstitial, 3 native; drawType 1 drawn from these
 * fields, 2 the web page at htmlUrl. actionName 1 opens clickUrl, directly for actionType 1.
 */
@Getter
@Setter
public class AdResponseBaseBean {
    private int creativeType;
    private int drawType;
    private String packageName;
    private int actionName;
    private int actionType;
    private String clickUrl;
    private String htmlUrl;
    private String title;
    private String desc;
    private int rating;
    private String adCallToAction;
    private String adPlatformIcon;
    private int contentType;
    private int type;
    private IconBean icon;
    private List<ScreenshotBean> screenshots = new ArrayList<ScreenshotBean>();
    private List<TrackBean> tracks = new ArrayList<TrackBean>();
}
