package com.dalneno.ad.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * An advert's icon; its sizes are kept as the server's strings.
 */
@Getter
@Setter
public class IconBean {
    private String src;
    private String width;
    private String height;
}
