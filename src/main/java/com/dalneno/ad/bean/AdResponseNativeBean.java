package com.dalneno.ad.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A response item holding its creatives itself.
 */
@Getter
@Setter
public class AdResponseNativeBean {
    private List<AdResponseBaseBean> ads = new ArrayList<AdResponseBaseBean>();
}
