/*
 * Robolectric tests of the JSON and playlist parsers, fed literal byte arrays and checked through
 * their getters. They cover reuse of one parser on a second answer, missing or empty sections, a
 * refused non-zero code, and the resolution of relative URIs in an M3U8 playlist.
 */
package com.dalneno.android.videoinfo.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalneno.android.videoinfo.model.MediaProgress;
import com.dalneno.android.videoinfo.model.VideoSiteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {
    /**
     * Passes only when the parse throws an unchecked exception; fail() throws an AssertionError,
     * which is an Error, so the catch does not swallow it.
     */
    private static void assertRefused(Runnable parse) {
        try {
            parse.run();
            fail("the answer must be refused");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void theCloudConfigKeepsItsAdvertIdsAndParsesWithoutThem() {
        final ConfigParser parser = new ConfigParser();
        parser.parserJson(("{\"code\":0,\"result\":{\"privacy\":\"p\",\"ad\":{\"key\":\"k\",\"loading\":\"l\"}}}").getBytes());
        assertEquals("p", parser.getConfig().getPrivacyUrl());
        assertEquals("k", parser.getConfig().getParams().get("key"));

        // The same parser, given an answer without an ad block, must return empty params, so
        // nothing from the first parse carries over.
        parser.parserJson("{\"code\":0,\"result\":{\"privacy\":\"q\"}}".getBytes());
        assertEquals("q", parser.getConfig().getPrivacyUrl());
        assertTrue(parser.getConfig().getParams().isEmpty());
    }

    @Test
    public void aSiteListKeepsEachSitesFieldsAndMayBeEmpty() {
        SiteListParser parser = new SiteListParser();
        parser.parserJson(("{\"code\":0,\"result\":{\"sitelist\":[{\"name\":\"A\",\"siteId\":7,\"url\":\"http://a\","
                + "\"matchers\":\"a.com,b.com\",\"icon\":\"http://a/i.png\"}]}}").getBytes());
        VideoSiteItem site = (VideoSiteItem) parser.getSites().get(0);
        assertEquals("A", site.getName());
        assertEquals(7, site.getSiteId());
        // The comma-separated matchers string splits into two entries.
        assertEquals(2, site.getMatcherList().size());
        assertEquals("http://a/i.png", site.getImages().getImage("media_icon", "level1").getIconUrl());

        // A result without a sitelist gives an empty list, not null.
        parser.parserJson("{\"code\":0,\"result\":{}}".getBytes());
        assertTrue(parser.getSites().isEmpty());
        assertRefused(new Runnable() {
            public void run() {
                // An answer with code 3 and a message must make the parser throw.
                new SiteListParser().parserJson("{\"code\":3,\"msg\":\"no\"}".getBytes());
            }
        });
    }

    @Test
    public void aBannerAnswerWithoutResultOrEditorsGivesNoBanners() {
        BannerParser parser = new BannerParser();
        parser.parserJson("{\"code\":0}".getBytes());
        // With no result at all the items stay null; with banners present but no editors they
        // become an empty list.
        assertNull(parser.getResult().getItems());
        parser.parserJson("{\"code\":0,\"result\":{\"banners\":[{\"title\":\"t\"}]}}".getBytes());
        assertTrue(parser.getResult().getItems().isEmpty());
    }

    @Test
    public void anM3u8sUrisAreResolvedAgainstThePlaylist() throws Exception {
        M3u8Parser parser = new M3u8Parser("http://h/a/b");
        parser.parseM3u8(("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nlow/index.m3u8\n#EXTINF:4.5,\n/root/s1.ts\n"
                + "#EXTINF:4,\n../up/s2.ts\n#EXTINF:4,\nhttp://cdn/s3.ts\n").getBytes());
        String[] urls = {"http://h/a/b/low/index.m3u8", "http://h/root/s1.ts", "http://h/a/up/s2.ts", "http://cdn/s3.ts"};
        for (int i = 0; i < urls.length; i++) {
            // The stream variant and the media segments land in one list, in playlist order.
            MediaProgress entry = (MediaProgress) parser.getSegments().get(i);
            assertEquals(urls[i], entry.getDownloadUrl());
        }
        // The name is the last path segment of the resolved URL.
        assertEquals("s2.ts", ((MediaProgress) parser.getSegments().get(2)).getName());
    }
}
