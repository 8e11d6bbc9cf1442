package com.dalneno.ad.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * One tracking entry of an advert: the URLs its impression and its click are reported to.
 */
@Getter
@Setter
public class TrackBean {
    private int type;
    private String imptrackUrl;
    private String ctrackUrl;
    private String contextCode;
}
