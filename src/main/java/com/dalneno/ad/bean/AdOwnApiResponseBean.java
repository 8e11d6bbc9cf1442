package com.dalneno.ad.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * An own API's answer: its items (AdResponseNativeBean) and the creatives' timeout in seconds.
 */
@Getter
@Setter
public class AdOwnApiResponseBean {
    private int ct;
    private List items = new ArrayList();
}
