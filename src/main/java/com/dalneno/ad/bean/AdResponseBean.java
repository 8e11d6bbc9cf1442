package com.dalneno.ad.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The ad server's answer for a position: its items in priority order (AdResponseNativeBean,
 * AdResponseSdkBean, AdResponseOwnApiBean) and, in seconds, the delay between item starts (pt),
 * each item's deadline (lt), the creatives' timeout (ct) and the banner refresh (rt).
 */
@Getter
@Setter
public class AdResponseBean {
    private int pt;
    private int lt;
    private int ct;
    private int rt;
    private List items = new ArrayList();
}
