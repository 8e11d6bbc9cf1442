package com.dalneno.ad.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * An advert's picture; its sizes are kept as the server's strings.
 */
@Getter
@Setter
public class ScreenshotBean {
    private String src;
    private String width;
    private String height;
}
