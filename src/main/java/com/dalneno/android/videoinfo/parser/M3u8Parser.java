/*
 * Turns M3U8 playlist bytes into a list of MediaProgress segments, one per playlist entry.
 * Relative entry URLs are resolved against the base URL given at construction. getSegments returns
 * null until parseM3u8 has run.
 */
package com.dalneno.android.videoinfo.parser;

import com.m3u8.parser.M3u8Entry;
import com.m3u8.parser.M3u8Reader;
import com.dalneno.android.videoinfo.model.MediaProgress;
import com.dalneno.android.videoinfo.util.AppUtils;
import com.dalneno.base.android.mob.service.ActionException;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class M3u8Parser {

    private final String baseUrl;

    private List segments;

    public M3u8Parser(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public List getSegments() {
        return segments;
    }

    /**
     * 解析分段视频
     *
     * @param response
     * @throws ActionException
     */
    public void parseM3u8(byte[] response) throws ActionException {
        try {
            // The list is replaced before parsing starts, so a parse that fails midway leaves a
            // partial list behind.
            segments = new ArrayList();
            for (M3u8Entry entry : M3u8Reader.parse(new ByteArrayInputStream(response)).getEntries()) {
                String url = entry.getUrl().toString();
                if (!AppUtils.isAbsoluteUrl(url)) {
                    url = URI.create(baseUrl + "/").resolve(url).toString();
                }
                String fileName = AppUtils.getFileName(url);
                MediaProgress segment = new MediaProgress();
                segment.setDownloadUrl(url);
                segment.setName(fileName);
                segment.setPosition((long) entry.getPosition());
                segment.setFinished(entry.isFinished());
                segments.add(segment);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether a playlist parse error or a malformed URI, is reported as
            // ActionException with code 5.
            throw new ActionException(5, "parse M3u8 failed");
        }
    }

}
