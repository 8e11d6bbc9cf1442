package com.dalneno.ad.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A response item holding its creatives (AdResponseBaseBean) itself.
 */
@Getter
@Setter
public class AdResponseNativeBean {
    private List ads = new ArrayList();
}
