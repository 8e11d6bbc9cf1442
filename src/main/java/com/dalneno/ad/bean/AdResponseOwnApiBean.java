package com.dalneno.ad.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A response item whose creatives come from a second request, to apiUrl.
 */
@Getter
@Setter
public class AdResponseOwnApiBean {
    private int creativeType;
    private String apiUrl;
}
