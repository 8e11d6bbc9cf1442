package com.dalneno.ad.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A response item naming a third-party SDK adapter (className) and its placement (adPid).
 */
@Getter
@Setter
public class AdResponseSdkBean {
    private int creativeType;
    private String adPid;
    private String className;
    private List<TrackBean> tracks = new ArrayList<TrackBean>();
}
